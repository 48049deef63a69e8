/*
 * Robolectric tests for the graphics tool on a 300x200 canvas: adding shapes from the figure list,
 * replacing one, selecting and dragging it by touch, the scale, opacity and rotate sliders, colour
 * swatches and the picker, nudge and centre buttons behind pro, layer order and undo. The fields
 * are filled by openGraphicsTool, which each test calls first. Shapes are checked through their
 * bounds and through pixels of EditorTestSupport.render, which also lays out the bounds. Every tap
 * or drag that moves a shape is therefore followed by a render before its bounds are read.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.overlay.ShapeTool;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class GraphicsToolTest {
    /**
     * Colours the tests find at a shape's centre: figure 0 draws in RED and figure 1 in BLUE.
     */
    private static final int RED = 0xFFF44336;
    private static final int BLUE = 0xFF2196F3;

    /**
     * Set by openGraphicsTool; each test builds its own activity and editor.
     */
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorGraphics panel;
    private GraphicsViewer viewer;

    /** A canvas open with the graphics tool chosen. */
    private void openGraphicsTool() throws InterruptedException {
        activity = EditorTestSupport.start();
        editor = EditorTestSupport.openCanvas(activity, 300, 200);
        editor.findViewById(R.id.btn_image_editor_menu_graphics).performClick();
        panel = editor.graphicsEditor;
        viewer = editor.graphicsViewer;
    }

    /** Taps figure number (0-based) in the open list. */
    private void pickFigure(int figure) {
        // Runs pending main-thread work so the list has its rows before getChildAt; afterwards
        // render places the new shape's bounds.
        ShadowLooper.idleMainLooper();
        RecyclerView list = panel.findViewById(R.id.rv_graphics);
        list.getChildAt(figure).findViewById(R.id.iv_graphics_item).performClick();
        ShadowLooper.idleMainLooper();
        EditorTestSupport.render(viewer);
    }

    /** Add, then a figure from the list: the new shape. */
    private ShapeTool add(int figure) {
        panel.findViewById(R.id.btn_image_editor_graphics_add).performClick();
        pickFigure(figure);
        // The viewer selects a shape as soon as it is added, so the selection is the new
        // ShapeTool.
        return (ShapeTool) viewer.selected;
    }

    private int centre(ShapeTool shape) {
        // Reads the freshly rendered pixel at the centre of the shape's bounds, which is where its
        // colour and alpha show.
        return EditorTestSupport.render(viewer).getPixel((int) shape.getBounds().centerX(), (int) shape.getBounds().centerY());
    }

    @Test
    public void addedShapeIsDrawnIntoTheSavedPicture() throws Exception {
        openGraphicsTool();
        // The save of the empty canvas is the reference for pixels the shape must not touch.
        Bitmap before = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "before.png"));
        panel.findViewById(R.id.btn_image_editor_graphics_add).performClick();
        assertTrue(panel.panelOpen);
        assertEquals(View.VISIBLE, panel.listLayout.getVisibility());
        // Back while the figure list is open closes it without adding anything.
        editor.findViewById(R.id.iv_image_editor_back).performClick();
        assertEquals(View.GONE, panel.listLayout.getVisibility());
        assertFalse(panel.panelOpen);
        assertTrue(viewer.items.isEmpty());

        ShapeTool shape = add(0);
        assertEquals(1, viewer.items.size());
        assertEquals(1, viewer.shapeCount);
        assertEquals(View.VISIBLE, panel.settingsLayout.getVisibility());
        assertEquals(View.GONE, panel.listLayout.getVisibility());
        assertTrue(panel.colorItems.getChildCount() > 0);
        RectF bounds = new RectF(shape.getBounds());

        Bitmap after = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "after.png"));
        // The saved file is at canvas size and the viewer at screen size, so view coordinates are
        // multiplied by this ratio before reading the saved pixels.
        float scale = (float) after.getWidth() / viewer.getWidth();
        assertEquals(RED, after.getPixel((int) (bounds.centerX() * scale), (int) (bounds.centerY() * scale)));
        // Pixel (2, 2) lies outside the shape, so it must match the save taken before.
        assertEquals(before.getPixel(2, 2), after.getPixel(2, 2));
        assertTrue(EditorTestSupport.diff(before, after) > 0);
    }

    @Test
    public void changeReplacesTheSelectedShapesPicture() throws Exception {
        openGraphicsTool();
        ShapeTool shape = add(0);
        // Change opens the list with panelOpen false, which makes the next pick replace the
        // selected shape rather than add one; the count stays 1.
        panel.changeButton.performClick();
        assertFalse(panel.panelOpen);
        assertEquals(View.VISIBLE, panel.listLayout.getVisibility());
        pickFigure(1);
        assertEquals(1, viewer.items.size());
        assertEquals(BLUE, centre(shape));

        // A touch at (2, 2), away from the shape, clears the selection; Change then only shows the
        // please_select_item toast, and the shape stays BLUE.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(viewer.selected);
        panel.changeButton.performClick();
        pickFigure(0);
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertEquals(1, viewer.items.size());
        assertEquals(BLUE, centre(shape));
    }

    @Test
    public void touchSelectsAndMovesAShape() throws Exception {
        openGraphicsTool();
        ShapeTool first = add(0);
        // The width of the first shape goes to 150; the second shape, added next, starts the
        // slider back at 100.
        EditorTestSupport.drag(panel.scaleXSeek, 150);
        ShapeTool second = add(1);
        assertEquals(100, panel.scaleXSeek.getProgress());
        // The second shape is added over the first; moving it 70 to the right uncovers the first
        // shape's left edge, so a touch there selects the first shape and the slider shows its
        // 150.
        move(second.getBounds().centerX(), second.getBounds().centerY(), 70, 0);
        RectF start = new RectF(first.getBounds());
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, start.left + 5, start.centerY());
        assertSame(first, viewer.selected);
        assertEquals(150, panel.scaleXSeek.getProgress());
        move(start.left + 5, start.centerY(), -20, 15);
        // A drag while selected moves the bounds by exactly the finger's offset, -20 in x and 15
        // in y.
        assertEquals(start.left - 20, first.getBounds().left, 0.01f);
        assertEquals(start.top + 15, first.getBounds().top, 0.01f);
    }

    @Test
    public void slidersScaleFadeAndRotateAndRecordEachRelease() throws Exception {
        openGraphicsTool();
        ShapeTool shape = add(0);
        RectF start = new RectF(shape.getBounds());
        // A point 30 px right of and below the centre starts inside the shape (RED); after halving
        // the width it is outside and transparent.
        int x = (int) start.centerX() + 30;
        int y = (int) start.centerY() + 30;
        assertEquals(RED, EditorTestSupport.render(viewer).getPixel(x, y));
        EditorTestSupport.drag(panel.scaleXSeek, 50);
        assertEquals(start.width() / 2, shape.getBounds().width(), 0.01f);
        assertEquals(0, Color.alpha(EditorTestSupport.render(viewer).getPixel(x, y)));
        EditorTestSupport.drag(panel.scaleYSeek, 120);
        assertEquals(start.height() * 1.2f, shape.getBounds().height(), 0.01f);
        // Opacity progress acts as alpha directly, so 100 shows about alpha 100 at the centre,
        // within 2.
        EditorTestSupport.drag(panel.opacitySeek, 100);
        assertEquals(100, Color.alpha(centre(shape)), 2);
        // A point 40 px right of the centre lies outside the halved width; after a 90 degree turn
        // the 1.2x height lies across it and it shows the shape's alpha.
        int side = (int) start.centerX() + 40;
        assertEquals(0, Color.alpha(EditorTestSupport.render(viewer).getPixel(side, (int) start.centerY())));
        EditorTestSupport.drag(panel.rotateSeek, 90);
        assertEquals(90, shape.getRotation(), 0);
        assertEquals(100, Color.alpha(EditorTestSupport.render(viewer).getPixel(side, (int) start.centerY())), 2);
        // Each release adds one history entry, in drag order: scale x, scale y, opacity, rotate.
        int[] types = {29, 30, 31, 15};
        assertEquals(types.length, shape.history.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], shape.history.get(i).type);
        }
    }

    @Test
    public void swatchesAndThePickerTintTheShape() throws Exception {
        openGraphicsTool();
        ShapeTool shape = add(0);
        // Swatch 1 tints the shape black and stores that colour in Prefs as the current colour.
        View swatch = panel.colorItems.getChildAt(1);
        swatch.performClick();
        assertEquals(Color.BLACK, centre(shape));
        assertEquals(Color.BLACK, Prefs.instance.getInt(0, "PREF_GRAPHICS_CURRENT_COLOR"));

        panel.findViewById(R.id.btn_image_editor_graphics_add_color).performClick();
        assertEquals(View.VISIBLE, editor.colorPickerPanel.getVisibility());
        ShadowLooper.idleMainLooper();
        // A touch on the picker's top row, a third of the way across, picks a colour that is green
        // within the mask.
        EditorTestSupport.touch(editor.colorPicker, MotionEvent.ACTION_DOWN, editor.colorPicker.getWidth() / 3f, 0);
        int picked = editor.colorPicker.getColor();
        editor.findViewById(R.id.tv_color_picker_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, editor.colorPickerPanel.getVisibility());
        // The mask keeps alpha, all of green and only the top four bits of red and blue, so the
        // picked colour must have full green and red and blue below 16.
        assertEquals(Color.GREEN, picked & 0xFFF0FFF0);
        assertEquals(picked, centre(shape));
        // The picked colour goes first in the panel's saved colours and in the Prefs list; the
        // swatch row is rebuilt, so child 1 is a different view afterwards.
        assertEquals(picked, (int) panel.savedColors.get(0));
        assertEquals(picked, (int) Prefs.instance.getList("PREF_GRAPHICS_COLORS").get(0));
        assertNotSame(swatch, panel.colorItems.getChildAt(1));
    }

    @Test
    public void nudgeAndCentreOfferProToOthersAndMoveForPro() throws Exception {
        openGraphicsTool();
        ShapeTool shape = add(0);
        // The shape is moved off centre first so that the centre buttons have something to change.
        move(shape.getBounds().centerX(), shape.getBounds().centerY(), -30, 20);
        RectF bounds = new RectF(shape.getBounds());
        int[] buttons = {R.id.btn_graphics_move_left, R.id.btn_graphics_move_right, R.id.btn_graphics_move_up,
                R.id.btn_graphics_move_down, R.id.btn_graphics_center_horizontal, R.id.btn_graphics_center_vertical};
        // For a non-pro user, a nudge shows the pro view and leaves the bounds as they were.
        activity.setProVisible(0, false);
        panel.findViewById(buttons[0]).performClick();
        assertTrue(activity.isProVisible());
        assertEquals(bounds, shape.getBounds());

        EditorTestSupport.buyPro(activity);
        activity.setProVisible(0, false);
        // After buying pro, each of the first four buttons shifts the shape 5 px (left, right, up,
        // down), measured from where the last press left it.
        int[][] moves = {{-5, 0}, {5, 0}, {0, -5}, {0, 5}};
        for (int i = 0; i < moves.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            assertEquals(bounds.left + moves[i][0], shape.getBounds().left, 0.01f);
            assertEquals(bounds.top + moves[i][1], shape.getBounds().top, 0.01f);
            bounds.set(shape.getBounds());
        }
        panel.findViewById(buttons[4]).performClick();
        panel.findViewById(buttons[5]).performClick();
        // The two centre buttons put the bounds' centre on the viewer's centre, within 1 px, and
        // no pro view appears.
        assertEquals(viewer.getWidth() / 2f, shape.getBounds().centerX(), 1);
        assertEquals(viewer.getHeight() / 2f, shape.getBounds().centerY(), 1);
        assertFalse(activity.isProVisible());
    }

    @Test
    public void bringForwardNeedsASelectedShape() throws Exception {
        openGraphicsTool();
        ShapeTool first = add(0);
        ShapeTool second = add(1);
        // Nothing is selected after a touch at (2, 2), so layer and undo only show
        // please_select_item and change neither order nor count.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, 2, 2);
        panel.layerButton.performClick();
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertSame(second, viewer.items.get(1));
        ShadowToast.reset();
        panel.undoButton.performClick();
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertEquals(2, viewer.items.size());

        // At the first shape's centre the second shape lies on top, so it is the one selected.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, first.getBounds().centerX(), first.getBounds().centerY());
        assertSame(second, viewer.selected);
        move(second.getBounds().centerX(), second.getBounds().centerY(), 70, 0);
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, first.getBounds().left + 5, first.getBounds().centerY());
        assertSame(first, viewer.selected);
        // The layer button moves the selected shape to the end of items, which is drawn last, from
        // index 0 to index 1.
        panel.layerButton.performClick();
        assertSame(second, viewer.items.get(0));
        assertSame(first, viewer.items.get(1));
    }

    @Test
    public void undoStepsBackThenDeletes() throws Exception {
        openGraphicsTool();
        ShapeTool shape = add(0);
        // Three releases give three history steps, and each undo takes back the latest: opacity to
        // 255, then scale x to 0.5, then to 1, with the seek bars following.
        EditorTestSupport.drag(panel.scaleXSeek, 50);
        EditorTestSupport.drag(panel.scaleXSeek, 80);
        EditorTestSupport.drag(panel.opacitySeek, 100);

        panel.undoButton.performClick();
        assertEquals(255, shape.opacity);
        assertEquals(255, panel.opacitySeek.getProgress());
        panel.undoButton.performClick();
        assertEquals(0.5f, shape.scaleX, 0.001f);
        assertEquals(50, panel.scaleXSeek.getProgress());
        panel.undoButton.performClick();
        assertEquals(1f, shape.scaleX, 0.001f);
        assertEquals(1, viewer.items.size());
        // The fourth undo reaches the add itself, so it removes the shape, clears the selection
        // and count, and hides the settings.
        panel.undoButton.performClick();
        assertTrue(viewer.items.isEmpty());
        assertNull(viewer.selected);
        assertEquals(0, viewer.shapeCount);
        assertEquals(View.GONE, panel.settingsLayout.getVisibility());
    }

    /** A finger drag on the viewer from x, y by dx, dy; then drawn again (which places the bounds). */
    private void move(float x, float y, float dx, float dy) {
        // The swipe sends down, two moves and up; the render after it places the moved bounds for
        // the asserts that follow.
        EditorTestSupport.swipe(viewer, x, y, x + dx, y + dy);
        EditorTestSupport.render(viewer);
    }
}
