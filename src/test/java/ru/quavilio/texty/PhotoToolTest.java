/*
 * Drives the photo tool of the image editor end to end under Robolectric. Each test starts the
 * main activity, opens a 300×200 canvas through the shared test support, and then acts only
 * through views, clicks, seek bar listeners and touch events. Photos reach the editor the way a
 * user's would: through the add button, the document picker result and a served content URI, after
 * which the main looper is idled so the layer exists. Results are read from the photo model, the
 * panel's views, stored preferences and pixels of pictures saved to a temporary folder.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.overlay.PhotoModel;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoToolTest {
    /**
     * Gives each test fresh files to save pictures into, so one test's saved output never feeds
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Picks a w x h photo (red, right half blue, top left corner green) through the add button and a content URI. */
    private static PhotoModel addPhoto(MainActivity activity, ImageEditor editor, int w, int h) {
        Bitmap png = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // For a 40×40 photo, columns 20 and up are blue, rows 0–9 of the left half are
                // green and the rest is red, so three regions tell rotations and flips apart.
                png.setPixel(x, y, x >= w / 2 ? Color.BLUE : y < h / 4 ? Color.GREEN : Color.RED);
            }
        }
        Uri uri = EditorTestSupport.serve(activity, "layer" + w + "x" + h + ".png", png);
        // The picker must be opened by the button first, because the shadow only hands back a
        // result for an intent that was actually started.
        editor.photoEditor.findViewById(R.id.btn_image_editor_photo_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Decoding and placing the layer finish in posted work, so the model is read only after
        // the looper drains.
        ShadowLooper.idleMainLooper();
        return editor.photoViewer.model;
    }

    /**
     * Replays a full user drag: progress is reported with fromUser true and the touch is ended,
     * which the undo test shows records one undo step per call.
     */
    private static void slide(SeekBar seek, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        seek.setProgress(progress);
        listener.onProgressChanged(seek, progress, true);
        listener.onStopTrackingTouch(seek);
    }

    @Test
    public void pickedPhotoShowsAndASliderChangesItInTheSavedPicture() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        assertEquals(0, editor.toolMode);
        PhotoModel photo = addPhoto(activity, editor, 40, 40);
        assertNotNull(photo);
        assertEquals(View.VISIBLE, editor.photoEditor.toolbar.getVisibility());
        // A new layer is centred on the working bitmap, within one pixel either way.
        assertEquals(editor.workingBitmap.getWidth() / 2f, photo.bounds.centerX(), 1);
        assertEquals(editor.workingBitmap.getHeight() / 2f, photo.bounds.centerY(), 1);
        Bitmap saved = EditorTestSupport.save(activity, tmp.newFile("a.png"));
        // Stepping 5 left of the centre lands in the left half of the photo, below its top
        // quarter, so the pixel is red. The working-bitmap point is then scaled to the saved
        // picture's size.
        int x = (int) ((photo.bounds.centerX() - 5) * saved.getWidth() / editor.workingBitmap.getWidth());
        int y = (int) (photo.bounds.centerY() * saved.getHeight() / editor.workingBitmap.getHeight());
        assertEquals(Color.RED, saved.getPixel(x, y));

        // Brightness progress carries an offset of 255, so 455 means +200. Red (255,0,0) then
        // becomes (255,200,200), with red clamped at 255.
        slide(editor.photoEditor.brightnessSeek, 255 + 200);
        assertEquals(200, photo.brightness);
        assertEquals(Color.rgb(255, 200, 200), EditorTestSupport.save(activity, tmp.newFile("b.png")).getPixel(x, y));
    }

    @Test
    public void undoStepsEachSliderAndFlipBackThenRemovesTheLayer() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        ImageEditorPhoto panel = editor.photoEditor;
        PhotoModel photo = addPhoto(activity, editor, 40, 40);
        Bitmap pristine = photo.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        SeekBar[] bars = {panel.opacitySeek, panel.blurSeek, panel.contrastSeek, panel.brightnessSeek, panel.saturationSeek,
                panel.exposureSeek, panel.hueSeek, panel.pixelSizeSeek, panel.noiseSeek, panel.scaleXSeek, panel.scaleYSeek};
        // Each slider's resting progress. Brightness rests at 255, its zero point, and the two
        // scale sliders rest at 0, which maps to a scale of 1.
        int[] defaults = {100, 0, 0, 255, 100, 10, 127, 0, 0, 0, 0};
        int[] first = {50, 3, 40, 300, 50, 5, 0, 3, 10, 50, 25};
        int[] second = {20, 6, 80, 400, 150, 20, 200, 7, 30, 80, 60};
        for (int i = 0; i < bars.length; i++) {
            slide(bars[i], first[i]);
            slide(bars[i], second[i]);
        }
        panel.findViewById(R.id.btn_image_editor_photo_flip_horizontal).performClick();
        panel.findViewById(R.id.btn_image_editor_photo_flip_vertical).performClick();
        assertTrue(EditorTestSupport.diff(pristine, photo.bitmap) > 0);
        // The scaleY slider at 60 gives 0.4; with 0 giving 1, both fit scale = 1 − progress / 100.
        assertEquals(0.4f, photo.scaleY, 1e-6);

        View undo = panel.findViewById(R.id.btn_image_editor_photo_undo);
        // Two undo steps reverse the two flips, which were the last actions, before any slider is
        // touched.
        undo.performClick();
        undo.performClick();
        // Sliders are undone in reverse order, each in two steps: back to its first value, then to
        // its default. That accounts for 22 steps.
        for (int i = bars.length - 1; i >= 0; i--) {
            undo.performClick();
            assertEquals("slider " + i, first[i], bars[i].getProgress());
            undo.performClick();
            assertEquals("slider " + i, defaults[i], bars[i].getProgress());
        }
        // With every step undone, the pixels match the copy taken at insertion, so filters are
        // rebuilt from the untouched source rather than layered on the edited bitmap.
        assertEquals(0, EditorTestSupport.diff(pristine, photo.bitmap));
        assertEquals(1f, photo.scaleX, 0);
        // One more undo removes the layer itself, since adding the photo was the first recorded
        // step.
        undo.performClick();
        assertNull(editor.photoViewer.model);
        assertEquals(View.GONE, panel.toolbar.getVisibility());
    }

    @Test
    public void rotateFlipScaleCropAndMoveByTouch() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        ImageEditorPhoto panel = editor.photoEditor;
        PhotoModel photo = addPhoto(activity, editor, 40, 20);

        panel.findViewById(R.id.btn_image_editor_photo_rotate_left).performClick();
        // Rotating the 40×20 photo left swaps its sides. The green top-left corner moves to the
        // bottom-left, at (0,39).
        assertEquals(20, photo.bitmap.getWidth());
        assertEquals(40, photo.bitmap.getHeight());
        assertEquals(Color.GREEN, photo.bitmap.getPixel(0, 39));
        panel.findViewById(R.id.btn_image_editor_photo_rotate_right).performClick();
        assertEquals(Color.GREEN, photo.bitmap.getPixel(0, 0));
        panel.findViewById(R.id.btn_image_editor_photo_flip_horizontal).performClick();
        // After the right rotation restores the original, a horizontal flip brings the blue right
        // half to x = 0.
        assertEquals(Color.BLUE, photo.bitmap.getPixel(0, 0));

        panel.scaleButton.performClick();
        assertEquals(View.VISIBLE, panel.scaleView.getVisibility());
        // The scale and crop sub-tools exclude each other: opening crop hides the scale view, and
        // a second click on crop hides the crop button again.
        panel.cropToolButton.performClick();
        assertEquals(View.GONE, panel.scaleView.getVisibility());
        assertEquals(View.VISIBLE, panel.cropButton.getVisibility());
        panel.cropToolButton.performClick();
        assertEquals(View.GONE, panel.cropButton.getVisibility());

        float left = photo.bounds.left;
        float x = photo.bounds.centerX();
        float y = photo.bounds.centerY();
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time so the layout reads them as one gesture. A
        // 15-pixel move right should shift the bounds by exactly 15.
        editor.editorLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.editorLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 15, y + 5, 0));
        editor.editorLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 15, y + 5, 0));
        assertEquals(left + 15, photo.bounds.left, 0.01);

        // Outside the photo tool the layer stays where it is.
        activity.findViewById(R.id.btn_image_editor_menu_text).performClick();
        editor.editorLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.editorLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + 30, y, 0));
        assertEquals(left + 15, photo.bounds.left, 0.01);
    }

    @Test
    public void backgroundColourFromSwatchAndPickerIsSavedAndDrawn() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        ImageEditorPhoto panel = editor.photoEditor;
        assertTrue(panel.colorItems.getChildCount() > 0);
        // Clicking the second swatch stores its colour as the current photo background. Pixel
        // (3,3) sits in the canvas corner, away from the centred layer, so it shows the
        // background.
        panel.colorItems.getChildAt(1).performClick();
        int swatch = panel.colors.get(1);
        assertEquals(swatch, Prefs.instance.getInt(0, "PREF_PHOTO_CURRENT_COLOR"));
        assertEquals(swatch, EditorTestSupport.save(activity, tmp.newFile("a.png")).getPixel(3, 3));

        panel.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        assertEquals(View.VISIBLE, editor.colorPickerPanel.getVisibility());
        // The picker's colour is set directly; the select button then applies it everywhere the
        // swatch path does.
        editor.colorPicker.setInitialColor(Color.rgb(10, 200, 30));
        activity.findViewById(R.id.tv_color_picker_select).performClick();
        assertEquals(Color.rgb(10, 200, 30), Prefs.instance.getInt(0, "PREF_PHOTO_CURRENT_COLOR"));
        assertEquals(Color.rgb(10, 200, 30), ((BitmapDrawable) editor.mainImage.getBackground()).getBitmap().getPixel(1, 1));
        // A picked colour is put first in the swatch list, in the panel, in stored preferences and
        // in the first swatch view.
        assertEquals(Color.rgb(10, 200, 30), (int) panel.colors.get(0));
        assertEquals(Color.rgb(10, 200, 30), (int) Prefs.instance.getList("PREF_PHOTO_COLORS").get(0));
        assertEquals(Color.rgb(10, 200, 30), EditorTestSupport.save(activity, tmp.newFile("b.png")).getPixel(3, 3));
        assertEquals(Color.rgb(10, 200, 30), ((ColorDrawable) panel.colorItems.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void transparentBackgroundIsRefusedForNonProUsers() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        assertFalse(Prefs.instance.isPro());
        // Choosing no background colour as a non-pro user is undone after the looper runs: the
        // "yes" option is checked again, the transparent layer stays hidden, and the pro offer is
        // shown.
        editor.photoEditor.findViewById(R.id.rb_photo_color_no).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.rb_photo_color_yes, editor.photoEditor.colorGroup.getCheckedRadioButtonId());
        assertEquals(View.GONE, editor.transparentBackground.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_view).getVisibility());
        Bitmap saved = EditorTestSupport.save(activity, tmp.newFile("a.png"));
        // The saved picture keeps an opaque background, so a refused transparent choice never
        // reaches the output.
        assertNotEquals(0, Color.alpha(saved.getPixel(3, 3)));
    }
}
