/*
 * Drives the editor's text tool end to end under Robolectric. Every test first opens a 300 by 200
 * canvas with the text tool chosen, adds text through the add panel, and then uses the panel
 * widgets and the GraphicsViewer as a user would. Results are read from the public fields of the
 * panel, the viewer and the TextOverlay, and from bitmaps rendered or saved, so many checks
 * compare pixels before and after an action. ShadowToast reads the messages shown.
 * ShadowLooper.idleMainLooper runs posted work after clicks whose effect comes later.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.overlay.TextOverlay;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {
    /**
     * Set by openTextTool, which every test calls before touching any of these four fields.
     */
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorText panel;
    private GraphicsViewer viewer;

    /** A canvas open with the text tool chosen. */
    private void openTextTool() throws InterruptedException {
        activity = EditorTestSupport.start();
        editor = EditorTestSupport.openCanvas(activity, 300, 200);
        // The text tool is chosen before panel and viewer are read, so the fields hold the
        // editor's objects as they are after that click.
        editor.findViewById(R.id.btn_image_editor_menu_text).performClick();
        panel = editor.textEditor;
        viewer = editor.graphicsViewer;
    }

    /** Add, type, accept; the new text as drawn on the screen. */
    private TextOverlay add(String text) {
        panel.findViewById(R.id.btn_image_editor_text_add).performClick();
        editor.addTextField.setText(text);
        editor.acceptButton.performClick();
        // Posted work from the accept click runs before the viewer is drawn.
        ShadowLooper.idleMainLooper();
        // Drawing once places the new overlay's bounds, so callers can read getBounds right after
        // add returns.
        EditorTestSupport.render(viewer);
        // Returns whatever the viewer has selected after accepting, cast to TextOverlay; the tests
        // rely on acceptance leaving the new text selected.
        return (TextOverlay) viewer.selected;
    }

    @Test
    public void addedTextIsDrawnIntoTheSavedPicture() throws Exception {
        openTextTool();
        // Saved before any text exists, so its pixels can be compared with the picture saved after
        // adding.
        Bitmap before = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "before.png"));
        panel.findViewById(R.id.btn_image_editor_text_add).performClick();
        assertEquals(View.VISIBLE, editor.addTextPanel.getVisibility());
        // Whitespace-only input is refused: a toast asks for text, and no item reaches the viewer.
        editor.addTextField.setText("   ");
        editor.acceptButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.items.isEmpty());

        TextOverlay text = add("Hello world");
        assertEquals(View.GONE, editor.addTextPanel.getVisibility());
        assertEquals(View.VISIBLE, panel.settingsLayout.getVisibility());
        assertEquals("Hello world", text.text);
        assertEquals(1, viewer.items.size());
        assertEquals(1, viewer.textCount);
        // A copy taken now, so later drawing cannot alter the rectangle the pixels are cut from.
        RectF bounds = new RectF(text.getBounds());

        Bitmap after = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "after.png"));
        // Maps view coordinates to saved pixels: a 600-pixel-wide save of a 300-wide viewer gives
        // 2, so a bounds left of 40 becomes pixel 80.
        float scale = (float) after.getWidth() / viewer.getWidth();
        Bitmap inside = Bitmap.createBitmap(after, (int) (bounds.left * scale), (int) (bounds.top * scale),
                (int) (bounds.width() * scale), (int) (bounds.height() * scale));
        Bitmap insideBefore = Bitmap.createBitmap(before, (int) (bounds.left * scale), (int) (bounds.top * scale),
                (int) (bounds.width() * scale), (int) (bounds.height() * scale));
        // The region under the text must differ from the same region in the picture saved before
        // the text was added.
        assertTrue(EditorTestSupport.diff(insideBefore, inside) > 0);
        // Pixel 2,2 must be the same in both pictures, so adding the text did not repaint that
        // corner.
        assertEquals(before.getPixel(2, 2), after.getPixel(2, 2));
    }

    @Test
    public void editingNeedsASelectedTextAndReplacesIt() throws Exception {
        openTextTool();
        TextOverlay text = add("Hello world");
        // A touch at 1,1, away from the text, clears the selection.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(viewer.selected);
        // With nothing selected, the keyboard button only toasts and leaves the add panel hidden.
        panel.keyboardButton.performClick();
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.addTextPanel.getVisibility());

        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, text.getBounds().centerX(), text.getBounds().centerY());
        assertSame(text, viewer.selected);
        // With a selection, the keyboard button fills the field with the current text. Accepting
        // then changes that same overlay rather than adding one, so items stays at 1.
        panel.keyboardButton.performClick();
        assertEquals("Hello world", editor.addTextField.getText().toString());
        editor.addTextField.setText("Bye");
        editor.acceptButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, viewer.items.size());
        assertEquals("Bye", text.text);
    }

    @Test
    public void touchSelectsMovesResizesAndDeletes() throws Exception {
        openTextTool();
        TextOverlay text = add("Hello world");
        RectF start = new RectF(text.getBounds());
        // A drag that starts inside the text moves it by the drag distance, within one pixel.
        move(start.centerX(), start.centerY(), -20, 10);
        assertEquals(start.left - 20, text.getBounds().left, 1);
        assertEquals(start.top + 10, text.getBounds().top, 1);

        float width = text.getBounds().width();
        // A drag that starts on moveBounds resizes instead: scale rises above 1 and the drawn
        // width grows.
        RectF handle = new RectF(text.moveBounds);
        move(handle.centerX(), handle.centerY(), 30, 20);
        assertTrue(text.scale > 1);
        assertTrue(text.getBounds().width() > width);

        RectF remove = new RectF(text.removeBounds);
        // A single ACTION_DOWN on removeBounds deletes the text, zeroes textCount, clears the
        // selection and hides the settings.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, remove.centerX(), remove.centerY());
        assertTrue(viewer.items.isEmpty());
        assertEquals(0, viewer.textCount);
        assertNull(viewer.selected);
        assertEquals(View.GONE, panel.settingsLayout.getVisibility());
    }

    @Test
    public void fontTabFiltersByLetterAndAppliesTheTappedFont() throws Exception {
        openTextTool();
        TextOverlay text = add("Hello world");
        // Checking the font radio shows the font list and hides the text settings.
        panel.typeGroup.check(R.id.rb_text_type_font);
        assertEquals(View.VISIBLE, panel.fontLayout.getVisibility());
        assertEquals(View.GONE, panel.textLayout.getVisibility());

        // Turning this filter on leaves only fonts whose names start with s to z; the loop checks
        // the first letter of every shown name.
        panel.fontSzButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.fontSzButton.isSelected());
        assertFalse(panel.fontAbButton.isSelected());
        assertTrue(panel.fontAdapter.getItemCount() > 0);
        for (int i = 0; i < panel.fontAdapter.getItemCount(); i++) {
            assertTrue("stuvwxyz".indexOf(panel.fontAdapter.shown.get(i).name.charAt(0)) >= 0);
        }
        Bitmap plain = EditorTestSupport.render(viewer);
        // Row 1 is tapped; the overlay must then hold the very item shown at index 1, and the
        // drawing must change.
        TextView row = panel.fontsRecycler.getChildAt(1).findViewById(R.id.tv_font_item);
        row.performClick();
        assertSame(panel.fontAdapter.shown.get(1), text.typefaceItem);
        assertFalse(plain.sameAs(EditorTestSupport.render(viewer)));

        // A second click turns the filter off, and the adapter shows every font again.
        panel.fontSzButton.performClick();
        assertFalse(panel.fontSzButton.isSelected());
        assertEquals(panel.fontAdapter.fonts.size(), panel.fontAdapter.getItemCount());
        panel.typeGroup.check(R.id.rb_text_type_text);
        assertEquals(View.VISIBLE, panel.textLayout.getVisibility());
    }

    @Test
    public void fontTabShowsItsFirstRowsInTheToolAreaOfAPhone() throws Exception {
        // Phone-sized qualifiers, 360 by 760 dp, are set before the activity starts, so the layout
        // is built at that size.
        RuntimeEnvironment.setQualifiers("w360dp-h760dp");
        openTextTool();
        add("Hello world");
        // Opening the font tab this way leaves the ab filter selected; the first two rows are
        // expected to be arial and baskerville.
        panel.findViewById(R.id.rb_text_type_font).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.fontAbButton.isSelected());
        Rect tool = new Rect();
        editor.findViewById(R.id.image_editor_tool_list).getGlobalVisibleRect(tool);
        String[] names = {"arial", "baskerville"};
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) panel.fontsRecycler.getChildAt(i);
            Rect shown = new Rect();
            // Each row must be fully on screen inside the tool list: its visible rectangle lies
            // within the tool area and is as tall as the row itself.
            assertTrue(names[i], row.getGlobalVisibleRect(shown) && tool.contains(shown));
            assertEquals(row.getHeight(), shown.height());
            assertEquals(names[i], row.getText().toString());
        }
    }

    @Test
    public void eachStyleChangesTheDrawnText() throws Exception {
        openTextTool();
        // Two lines, so that line spacing and alignment have something to change.
        TextOverlay text = add("Hello world\nHi");
        // LinkedHashMap keeps insertion order, which matters because some steps build on earlier
        // ones, such as a colour pick after the stroke or glow button, or frame colour after the
        // frame is turned on.
        Map<String, Runnable> styles = new LinkedHashMap<>();
        styles.put("opacity", () -> EditorTestSupport.drag(panel.opacitySeek, 120));
        styles.put("letters", () -> EditorTestSupport.drag(panel.lettersSeek, 30));
        styles.put("lines", () -> EditorTestSupport.drag(panel.linesSeek, 20));
        styles.put("colour", () -> panel.colorsItems.getChildAt(2).performClick());
        styles.put("stroke", () -> panel.strokeColorButton.performClick());
        styles.put("stroke colour", () -> panel.colorsItems.getChildAt(4).performClick());
        styles.put("stroke width", () -> EditorTestSupport.drag(panel.strokeWidthSeek, 100));
        styles.put("glow", () -> panel.glowColorButton.performClick());
        styles.put("glow colour", () -> pick(0.5f));
        styles.put("glow radius", () -> EditorTestSupport.drag(panel.glowSeek, 10));
        styles.put("shadow", () -> EditorTestSupport.drag(panel.shadowSeek, 6));
        styles.put("shadow x", () -> EditorTestSupport.drag(panel.shadowXSeek, 8));
        styles.put("shadow y", () -> EditorTestSupport.drag(panel.shadowYSeek, 8));
        styles.put("frame", () -> panel.colorGroup.check(R.id.rb_text_color_yes));
        styles.put("frame colour", () -> {
            // Posted work from turning the frame on runs before child 11 of the frame colours is
            // clicked.
            ShadowLooper.idleMainLooper();
            panel.bgColorsItems.getChildAt(11).performClick();
        });
        styles.put("align centre", () -> panel.alignCenterButton.performClick());
        styles.put("bold", () -> panel.boldButton.performClick());
        styles.put("italic", () -> panel.italicButton.performClick());
        styles.put("caps", () -> panel.upperCaseButton.performClick());
        styles.put("mirror", () -> panel.findViewById(R.id.iv_text_settings_mirror_vertical).performClick());
        styles.put("mirror other", () -> panel.findViewById(R.id.iv_text_settings_mirror_horizontal).performClick());
        styles.put("size", () -> EditorTestSupport.drag(panel.sizeSeek, 150));
        styles.put("rotation", () -> EditorTestSupport.drag(panel.rotateSeek, 30));
        styles.put("rotate right", () -> panel.findViewById(R.id.iv_text_settings_rotate_right).performClick());
        Bitmap last = EditorTestSupport.render(viewer);
        // Each style is applied and the new render compared with the previous one; the key names
        // the step whose render did not change.
        for (Map.Entry<String, Runnable> style : styles.entrySet()) {
            style.getValue().run();
            Bitmap now = EditorTestSupport.render(viewer);
            assertFalse(style.getKey(), now.sameAs(last));
            last = now;
        }
        assertEquals(View.VISIBLE, panel.shadowSettings.getVisibility());
        // Rotation ends at 120 after the seek drag to 30 and the rotate-right click.
        assertEquals(120, text.rotation, 0);
        // The 3D tilt goes through android.graphics.Camera, which draws nothing different on the host.
        EditorTestSupport.drag(panel.modifyHSeek, 140);
        // The tilt values fit an offset of 180: 140 - 180 = -40 for rotationX and 220 - 180 = 40
        // for rotationY.
        EditorTestSupport.drag(panel.modifyVSeek, 220);
        assertEquals(-40, text.rotationX);
        assertEquals(40, text.rotationY);
        // One history entry is expected per recorded change above; any step that starts or stops
        // recording changes this count of 19.
        assertEquals(19, text.history.size());
    }

    /** Opens the shared colour picker from the text panel, touches a hue and selects it. */
    private void pick(float hue) {
        panel.findViewById(R.id.iv_image_editor_text_add_color).performClick();
        assertEquals(View.VISIBLE, editor.colorPickerPanel.getVisibility());
        ShadowLooper.idleMainLooper();
        // Touches the picker's top edge at the fraction hue of its width; 0.5 touches the middle.
        EditorTestSupport.touch(editor.colorPicker, MotionEvent.ACTION_DOWN, editor.colorPicker.getWidth() * hue, 0);
        editor.findViewById(R.id.tv_color_picker_select).performClick();
    }

    @Test
    public void undoRestoresThePreviousValueThenDeletes() throws Exception {
        openTextTool();
        TextOverlay text = add("Hello world");
        EditorTestSupport.drag(panel.sizeSeek, 150);
        EditorTestSupport.render(viewer);
        EditorTestSupport.drag(panel.sizeSeek, 250);
        EditorTestSupport.render(viewer);
        panel.boldButton.performClick();

        // Undo works newest first: bold goes off, then size returns to seek 150 (scale 1.5, so
        // progress/100), then to scale 1, and finally the addition itself is undone, removing the
        // text and hiding the undo button.
        panel.undoButton.performClick();
        assertFalse(text.bold);
        assertFalse(panel.boldButton.isSelected());
        panel.undoButton.performClick();
        assertEquals(1.5f, text.scale, 0.001f);
        assertEquals(150, panel.sizeSeek.getProgress());
        EditorTestSupport.render(viewer);
        panel.undoButton.performClick();
        assertEquals(1f, text.scale, 0.001f);
        assertEquals(1, viewer.items.size());
        panel.undoButton.performClick();
        assertTrue(viewer.items.isEmpty());
        assertEquals(0, viewer.textCount);
        assertEquals(View.GONE, panel.undoButton.getVisibility());
    }

    @Test
    public void nudgeAndCentreOfferProToOthersAndMoveForPro() throws Exception {
        openTextTool();
        TextOverlay text = add("Hello world");
        RectF bounds = new RectF(text.getBounds());
        int[] buttons = {R.id.iv_image_editor_text_move_left, R.id.iv_image_editor_text_move_right,
                R.id.iv_image_editor_text_move_up, R.id.iv_image_editor_text_move_down,
                R.id.iv_image_editor_text_move_center_horizontal, R.id.iv_image_editor_text_move_center_vertical};
        // The pro offer is hidden first, so its appearance can be tied to the next click.
        activity.setProVisible(0, false);
        // Without pro, a nudge shows the pro offer and leaves the bounds unchanged.
        panel.findViewById(buttons[0]).performClick();
        assertTrue(activity.isProVisible());
        EditorTestSupport.render(viewer);
        assertEquals(bounds, text.getBounds());

        // After buying, the first four buttons each move the text 5 pixels: left, right, up, down.
        // The bounds are refreshed after each move, so every check is relative to the previous
        // position.
        EditorTestSupport.buyPro(activity);
        activity.setProVisible(0, false);
        int[][] moves = {{-5, 0}, {5, 0}, {0, -5}, {0, 5}};
        for (int i = 0; i < moves.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            EditorTestSupport.render(viewer);
            assertEquals(bounds.left + moves[i][0], text.getBounds().left, 0.01f);
            assertEquals(bounds.top + moves[i][1], text.getBounds().top, 0.01f);
            bounds.set(text.getBounds());
        }
        // The text is dragged off centre first so that centring has work to do. The two centre
        // buttons then put its centre at the viewer's middle within 2 pixels, and no pro offer
        // appears.
        move(text.getBounds().centerX(), text.getBounds().centerY(), -30, 20);
        panel.findViewById(buttons[4]).performClick();
        panel.findViewById(buttons[5]).performClick();
        EditorTestSupport.render(viewer);
        assertEquals(viewer.getWidth() / 2f, text.getBounds().centerX(), 2);
        assertEquals(viewer.getHeight() / 2f, text.getBounds().centerY(), 2);
        assertFalse(activity.isProVisible());
    }

    @Test
    public void bringForwardNeedsASelectedText() throws Exception {
        openTextTool();
        TextOverlay first = add("First line of text");
        TextOverlay second = add("Second line of text");
        // With nothing selected, both the layer and the undo buttons toast a request to select,
        // and no item is removed.
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, 1, 1);
        panel.layerButton.performClick();
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        // Cleared, so the next toast check can only pass if undo shows its own toast.
        ShadowToast.reset();
        panel.undoButton.performClick();
        assertEquals(activity.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertEquals(2, viewer.items.size());
        // The second text is dragged 60 pixels down, so a touch at the first text's centre hits
        // only the first.
        move(second.getBounds().centerX(), second.getBounds().centerY(), 0, 60);
        EditorTestSupport.touch(viewer, MotionEvent.ACTION_DOWN, first.getBounds().centerX(), first.getBounds().centerY());
        assertSame(first, viewer.selected);
        // Bringing the first text forward moves it after the second in items.
        panel.layerButton.performClick();
        assertSame(second, viewer.items.get(0));
        assertSame(first, viewer.items.get(1));
    }

    /** A finger drag on the viewer from x, y by dx, dy; then drawn again (which places the bounds). */
    private void move(float x, float y, float dx, float dy) {
        EditorTestSupport.swipe(viewer, x, y, x + dx, y + dy);
        EditorTestSupport.render(viewer);
    }
}
