/*
 * Robolectric tests that drive the draw and eraser tools through clicks, seek-bar drags and
 * swipes, then check the overlay's item and erase-stroke lists, the pen and eraser paints, the
 * values kept in Prefs, the pixels of the rendered graphics viewer and the saved picture. Each
 * test starts the activity and opens a 300 x 300 blank canvas with the draw tool and a 20 px pen
 * through drawTool. Swipe coordinates are viewer pixels. Saved pixels are picture pixels, which is
 * why one test scales by 300 / canvasWidth.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.overlay.StrokeItem;
import colors.ColorMixer;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorDraw;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class DrawEraserTest {
    /**
     * The colour that a stroke renders in when no swatch or picker colour has been chosen before
     * it, as the stroke assertions below show.
     */
    private static final int CYAN = 0xFF00FFFF;

    /** A square blank canvas with the draw tool on and a 20 px pen. */
    private static ImageEditor drawTool(MainActivity activity) throws InterruptedException {
        // Switching the tool menu takes effect only after pending work, so the panel is settled
        // before its seek bar is touched.
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 300);
        editor.findViewById(R.id.btn_image_editor_menu_draw).performClick();
        EditorTestSupport.settle(editor);
        // For the pen, seek-bar progress is the width in pixels: 20 gives a 20 px stroke and the
        // label "20". The eraser bar is one higher, as shown later.
        EditorTestSupport.drag(editor.drawEditor.findViewById(R.id.seek_draw_pen_size), 20);
        return editor;
    }

    /**
     * Renders the viewer afresh on each call, so every read reflects the current items, erase
     * strokes and pan.
     */
    private static int pixel(GraphicsViewer viewer, int x, int y) {
        return EditorTestSupport.render(viewer).getPixel(x, y);
    }

    @Test
    public void aPenStrokeShowsInTheSavedPictureInThePickedColour() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        ImageEditorDraw draw = editor.drawEditor;
        // The draw panel's add-colour button opens the shared picker with target 4. The photo
        // panel's button uses 0.
        draw.findViewById(R.id.iv_image_editor_draw_add_color).performClick();
        assertEquals(4, editor.selectedColor);
        ShadowLooper.idleMainLooper();
        // A touch at the picker's top-left corner picks pure red, the same point the shell test
        // reads as "#FF0000".
        EditorTestSupport.touch(editor.colorPicker, MotionEvent.ACTION_DOWN, 0, 0);
        activity.findViewById(R.id.tv_color_picker_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, draw.penColor);
        // Select applies the colour in four places: the pen, the stored current colour, the head
        // of the stored colour list and the first swatch's background.
        assertEquals(Color.RED, Prefs.instance.getInt(0, "PREF_DRAW_CURRENT_COLOR"));
        assertEquals(Color.RED, (int) Prefs.instance.getList("PREF_DRAW_COLORS").get(0));
        assertEquals(Color.RED, ((android.graphics.drawable.ColorDrawable) draw.colorItems.getChildAt(0).getBackground()).getColor());

        float y = editor.canvasHeight / 2f;
        // The stroke runs from the left edge to the horizontal middle along the mid line. On the
        // 300 px picture, (75,150) lies on it, while (225,150) and (75,250) keep the blank canvas
        // grey.
        EditorTestSupport.swipe(editor.graphicsViewer, 0, y, editor.canvasWidth / 2f, y);
        assertTrue(editor.graphicsViewer.items.get(0) instanceof StrokeItem);
        Bitmap saved = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "pen.png"));
        assertEquals(Color.RED, saved.getPixel(75, 150));
        assertEquals(0xFF888888, saved.getPixel(225, 150));
        assertEquals(0xFF888888, saved.getPixel(75, 250));
    }

    @Test
    public void penSizeAndOpacityAgreeBetweenBarPenAndSavedValueAndSwatchesSetTheColour() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        ImageEditorDraw draw = editor.drawEditor;
        GraphicsViewer viewer = editor.graphicsViewer;
        SeekBar opacity = draw.findViewById(R.id.seek_draw_opacity);
        EditorTestSupport.drag(opacity, 128);
        assertEquals(20f, viewer.penPaint.getStrokeWidth(), 0f);
        assertEquals("20", ((TextView) draw.findViewById(R.id.tv_draw_pen_size)).getText().toString());
        assertEquals(128, Prefs.instance.getInt(0, "PREF_DRAW_PEN_OPACITY"));
        // The pen paint and the preview both carry the picked colour blended with opacity 128, not
        // the raw colour.
        assertEquals(ColorMixer.blend(CYAN, 128), viewer.penPaint.getColor());
        assertEquals(ColorMixer.blend(CYAN, 128), ((BitmapDrawable) draw.penColorPreview.getDrawable()).getBitmap().getPixel(1, 1));

        int swatch = (Integer) draw.colors.get(2);
        // A swatch click replaces the colour but keeps the opacity, so the paint becomes
        // blend(swatch, 128).
        draw.colorItems.getChildAt(2).performClick();
        assertEquals(swatch, draw.penColor);
        assertEquals(swatch, Prefs.instance.getInt(0, "PREF_DRAW_CURRENT_COLOR"));
        assertEquals(ColorMixer.blend(swatch, 128), viewer.penPaint.getColor());

        // The stored pen size may not read 20 at once, so this polls up to 100 times, 10 ms apart,
        // before asserting it.
        for (int i = 0; i < 100 && Prefs.instance.preferences.getFloat("PREF_DRAW_PEN_SIZE", 0f) != 20f; i++) {
            Thread.sleep(10);
        }
        assertEquals(20f, Prefs.instance.preferences.getFloat("PREF_DRAW_PEN_SIZE", 0f), 0f);
        // The next start opens the panel on the saved values.
        MainActivity again = EditorTestSupport.start();
        // A second start reads the stored size, opacity and colour back into both the seek bars
        // and the pen paint.
        ImageEditor reopened = again.findViewById(R.id.image_editor);
        assertEquals(20, ((SeekBar) reopened.drawEditor.findViewById(R.id.seek_draw_pen_size)).getProgress());
        assertEquals(20f, reopened.graphicsViewer.penPaint.getStrokeWidth(), 0f);
        assertEquals(128, ((SeekBar) reopened.drawEditor.findViewById(R.id.seek_draw_opacity)).getProgress());
        assertEquals(ColorMixer.blend(swatch, 128), reopened.graphicsViewer.penPaint.getColor());
    }

    @Test
    public void strokesKeepTheLookTheyWereDrawnWith() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        GraphicsViewer viewer = editor.graphicsViewer;
        // This first stroke uses the 20 px cyan pen. The size, colour and opacity changes after it
        // apply only to the second stroke.
        EditorTestSupport.swipe(viewer, 20, 50, 180, 50);
        editor.drawEditor.colorItems.getChildAt(2).performClick();
        EditorTestSupport.drag(editor.drawEditor.findViewById(R.id.seek_draw_pen_size), 40);
        EditorTestSupport.drag(editor.drawEditor.findViewById(R.id.seek_draw_opacity), 120);
        EditorTestSupport.swipe(viewer, 20, 150, 180, 150);
        assertEquals(CYAN, pixel(viewer, 100, 50));
        // A 20 px stroke on y = 50 covers about 40..60, so 65 stays empty. At the later 40 px
        // width it would reach 70, which shows the first stroke kept its own width.
        assertEquals(0, Color.alpha(pixel(viewer, 100, 65)));
        editor.findViewById(R.id.btn_image_editor_menu_eraser).performClick();
        // Progress 29 gives a 30 px eraser, so the vertical swipe at x = 60 clears about 45..75.
        EditorTestSupport.drag(editor.eraserEditor.findViewById(R.id.seek_eraser_size), 29);
        EditorTestSupport.swipe(viewer, 60, 10, 60, 90);
        EditorTestSupport.drag(editor.eraserEditor.findViewById(R.id.seek_eraser_size), 3);
        // After the eraser shrinks to 3 px, (48,50) is still clear. A stroke that is already made
        // keeps the width it was drawn with.
        assertEquals(0, Color.alpha(pixel(viewer, 48, 50)));
    }

    @Test
    public void thePenEraserClearsTheStrokesUnderIt() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        GraphicsViewer viewer = editor.graphicsViewer;
        EditorTestSupport.swipe(viewer, 20, 50, 180, 50);
        // The eraser button inside the draw panel makes the next swipe erase stroke pixels under
        // it instead of drawing.
        editor.drawEditor.eraserButton.performClick();
        EditorTestSupport.swipe(viewer, 100, 10, 100, 90);
        assertEquals(0, Color.alpha(pixel(viewer, 100, 50)));
        // Only the pixels under the erasing swipe go. Further along the line at x = 40, the stroke
        // stays.
        assertEquals(CYAN, pixel(viewer, 40, 50));
        editor.drawEditor.penButton.performClick();
        // Back in pen mode, the same swipe draws again, refilling the gap in cyan.
        EditorTestSupport.swipe(viewer, 100, 10, 100, 90);
        assertEquals(CYAN, pixel(viewer, 100, 50));
    }

    @Test
    public void undoRemovesTheLastStrokeAndClearRemovesAll() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        GraphicsViewer viewer = editor.graphicsViewer;
        // Draws three horizontal strokes, at y = 30, 60 and 90.
        for (int y = 30; y <= 90; y += 30) {
            EditorTestSupport.swipe(viewer, 20, y, 180, y);
        }
        // Undo drops the newest stroke (y = 90), leaving two items, and the y = 60 stroke still
        // renders.
        editor.drawEditor.findViewById(R.id.iv_image_editor_draw_undo).performClick();
        assertEquals(2, viewer.items.size());
        assertEquals(CYAN, pixel(viewer, 100, 60));
        assertEquals(0, Color.alpha(pixel(viewer, 100, 90)));
        editor.drawEditor.findViewById(R.id.iv_image_editor_draw_clear).performClick();
        assertTrue(viewer.items.isEmpty());
        assertEquals(0, Color.alpha(pixel(viewer, 100, 30)));
    }

    @Test
    public void anEraserStrokeMakesPixelsTransparentAndUndoRedoBringThemBackAndGoAgain() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        GraphicsViewer viewer = editor.graphicsViewer;
        EditorTestSupport.swipe(viewer, 20, 50, 180, 50);
        editor.findViewById(R.id.btn_image_editor_menu_eraser).performClick();
        EditorTestSupport.drag(editor.eraserEditor.findViewById(R.id.seek_eraser_size), 29);
        // Progress 29 is stored and applied as 30, one more than the bar value.
        assertEquals(30, Prefs.instance.getInt(0, "PREF_ERASER_PEN_SIZE"));
        assertEquals(30f, viewer.eraserPaint.getStrokeWidth(), 0f);
        EditorTestSupport.swipe(viewer, 100, 10, 100, 90);
        assertEquals(0, Color.alpha(pixel(viewer, 100, 50)));
        // The 30 px eraser on x = 100 clears about 85..115, so 88 is inside it.
        assertEquals(0, Color.alpha(pixel(viewer, 88, 50)));
        // Undo and redo on the eraser panel remove and restore the erase stroke while the pen
        // stroke stays.
        editor.eraserEditor.findViewById(R.id.btn_image_editor_eraser_undo).performClick();
        assertEquals(CYAN, pixel(viewer, 100, 50));
        editor.eraserEditor.findViewById(R.id.btn_image_editor_eraser_redo).performClick();
        assertEquals(0, Color.alpha(pixel(viewer, 100, 50)));
        Bitmap saved = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "erased.png"));
        // The erase clears only the overlay, so the saved picture shows the canvas grey there.
        // Viewer coordinates are scaled to the 300 px picture; for example, with canvasWidth 600,
        // x = 100 becomes 50.
        assertEquals(0xFF888888, saved.getPixel(100 * 300 / editor.canvasWidth, 50 * 300 / editor.canvasHeight));
        assertEquals(CYAN, saved.getPixel(40 * 300 / editor.canvasWidth, 50 * 300 / editor.canvasHeight));
    }

    @Test
    public void theEraserMoveToggleMakesADragPanInsteadOfErase() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = drawTool(activity);
        GraphicsViewer viewer = editor.graphicsViewer;
        EditorTestSupport.swipe(viewer, 20, 50, 180, 50);
        editor.findViewById(R.id.btn_image_editor_menu_eraser).performClick();
        EditorTestSupport.drag(editor.eraserEditor.findViewById(R.id.seek_eraser_size), 29);
        // With move on, a drag pans the view instead of adding an erase stroke.
        editor.eraserEditor.moveButton.performClick();
        // A 30 px downward pan moves the y = 50 stroke to y = 80 on screen, which is what the next
        // two pixel checks read.
        EditorTestSupport.swipe(viewer, 100, 100, 100, 130);
        assertTrue(viewer.eraseStrokes.isEmpty());
        assertEquals(CYAN, pixel(viewer, 100, 80));
        assertEquals(0, Color.alpha(pixel(viewer, 100, 50)));
        editor.eraserEditor.moveButton.performClick();
        assertFalse(viewer.moving);
        // With move off again, this swipe over 60..100 adds exactly one erase stroke. It clears
        // the panned stroke at y = 80.
        EditorTestSupport.swipe(viewer, 100, 60, 100, 100);
        assertEquals(1, viewer.eraseStrokes.size());
        assertEquals(0, Color.alpha(pixel(viewer, 100, 80)));
    }
}
