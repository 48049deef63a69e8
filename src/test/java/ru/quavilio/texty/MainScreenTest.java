package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsTheMainPanelOnly() {
        MainActivity activity = EditorTestSupport.start();
        assertNotNull(Prefs.instance);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_create).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_editor).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_profile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_view).getVisibility());
    }

    @Test
    public void createOpensTheEditorOnACanvasOfTheChosenSize() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(300, editor.targetSize.width);
        assertEquals(200, editor.targetSize.height);
        assertNotNull(editor.workingBitmap);
        assertEquals(3 * editor.workingBitmap.getHeight(), 2 * editor.workingBitmap.getWidth(), 2);
    }
}
