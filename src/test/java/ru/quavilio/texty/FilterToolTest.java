/*
 * Robolectric tests that drive the filter tool the way a user would. openPicture feeds a 120x90
 * gradient in as a gallery result and closes the interstitial. enterFilterTool then waits for tool
 * mode 5. After that, pick taps a row of the filter list and setRow moves one of the settings seek
 * bars. Each of these steps ends in EditorTestSupport.settle, because filters run on
 * editor.filterProcessor. Only after settle is the bitmap that filterView shows compared with the
 * picture, using pixel reads or diff. The last test skips the views and checks the pixel
 * arithmetic of NativeImageProcessor, CurveInterpolator and Change on one-pixel inputs.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import curves.CurveInterpolator;
import curves.CurvePoint;
import image.filters.Change;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.nativelib.NativeImageProcessor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class FilterToolTest {
    /**
     * Adapter positions in the filter list, passed to pick; the tests treat position 1 as the
     * brightening filter and position 9 as the pencil sketch.
     */
    private static final int BRIGHT = 1;
    private static final int PENCIL_SKETCH = 9;

    /** Opens a 120x90 gradient through the gallery result (101) and the interstitial. */
    private static ImageEditor openPicture(MainActivity activity) throws Exception {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // Red runs 0 to 238 along x, green 0 to 178 along y, and blue 100 to 179 varying with x*y,
        // so no channel sits at a clamp and any filter moves some pixels; at (5, 5) red is 10.
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                picture.setPixel(x, y, Color.rgb(x * 2, y * 2, 100 + (x * y) % 80));
            }
        }
        // The picture's content URI arrives as the result of request 101, as the gallery would
        // return it; a non-pro user then sees the interstitial, and the editor opens only once
        // that dialog is dismissed.
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(EditorTestSupport.serve(activity, "picture.png", picture)));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        EditorTestSupport.settle(editor);
        return editor;
    }

    private static void enterFilterTool(MainActivity activity, ImageEditor editor) throws Exception {
        activity.findViewById(R.id.btn_image_editor_menu_filter).performClick();
        // Polls for up to 500 rounds of 10 ms until the editor reports tool mode 5, the mode the
        // first test asserts for the filter tool.
        for (int i = 0; i < 500 && editor.toolMode != 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        EditorTestSupport.settle(editor);
    }

    /** Clicks the filter list's row at position and waits for the filter thread. */
    private static Bitmap pick(ImageEditor editor, int position) throws Exception {
        RecyclerView list = editor.filterEditor.findViewById(R.id.rv_image_editor_filters);
        // RecyclerView creates holders only for rows it has laid out; the wide layout gives
        // position 9 a holder, where findViewHolderForAdapterPosition would otherwise return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, 200);
        // The click goes to the row's text view, which carries the listener, not to itemView.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_filter_item).performClick();
        EditorTestSupport.settle(editor);
        return editor.filterView.getBitmap();
    }

    /** Moves the settings row's seek bar at index to progress and waits for the filter thread. */
    private static Bitmap setRow(ImageEditor editor, int index, int progress) throws Exception {
        SeekBar seek = editor.filterEditor.filterConfigList.getChildAt(index).findViewById(R.id.seek_filter_row);
        // Sets the progress from code with no touch events, so the row is expected to refilter on
        // the progress change alone.
        seek.setProgress(progress);
        EditorTestSupport.settle(editor);
        return editor.filterView.getBitmap();
    }

    @Test
    public void photoFilterChangesTheShownPictureAndASettingsRowChangesItAgain() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity);
        Bitmap layer = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.WHITE);
        // A second result, with code 102, brings in a plain white 20x20 picture; after entering
        // the tool, the null photoViewer.model and the white centre show that it has been merged
        // into workingBitmap.
        activity.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(EditorTestSupport.serve(activity, "layer.png", layer)));
        enterFilterTool(activity, editor);
        Bitmap picture = editor.workingBitmap;
        assertNull(editor.photoViewer.model);
        assertEquals(Color.WHITE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(5, editor.toolMode);
        assertEquals(View.VISIBLE, editor.filterView.getVisibility());
        // The start and end matrices the filter works between are sized to the picture, columns to
        // width and rows to height.
        assertEquals(picture.getWidth(), editor.mStartImg.cols());
        assertEquals(picture.getHeight(), editor.mEndImg.rows());
        assertNotNull(editor.filterProcessor);
        // Before any row is picked, the shown bitmap equals the picture pixel for pixel.
        assertEquals(0, EditorTestSupport.diff(picture, editor.filterView.getBitmap()));

        Bitmap bright = pick(editor, BRIGHT);
        assertTrue(EditorTestSupport.diff(picture, bright) > 0);
        assertTrue(Color.red(bright.getPixel(5, 5)) > Color.red(picture.getPixel(5, 5)));

        // The brightening filter offers three settings rows; raising row 0 to 180 must lift red at
        // (5, 5) above what the default setting gave.
        editor.filterEditor.settingsButton.performClick();
        assertEquals(3, editor.filterEditor.filterConfigList.getChildCount());
        Bitmap brighter = setRow(editor, 0, 180);
        assertTrue(Color.red(brighter.getPixel(5, 5)) > Color.red(bright.getPixel(5, 5)));
        // Reset hides the settings and brings back the filter's default result, so the diff
        // against bright is 0.
        editor.filterEditor.findViewById(R.id.btn_image_editor_filter_reset).performClick();
        EditorTestSupport.settle(editor);
        assertEquals(View.GONE, editor.filterEditor.filterConfig.getVisibility());
        assertEquals(0, EditorTestSupport.diff(bright, editor.filterView.getBitmap()));
    }

    @Test
    public void artFilterChangesTheShownPictureAndItsSettingChangesItAgain() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity);
        enterFilterTool(activity, editor);
        Bitmap picture = editor.workingBitmap;
        Bitmap sketch = pick(editor, PENCIL_SKETCH);
        assertTrue(EditorTestSupport.diff(picture, sketch) > 0);

        editor.filterEditor.settingsButton.performClick();
        // The pencil sketch has two settings rows, and moving row 0 to 100 must change the sketch.
        assertEquals(2, editor.filterEditor.filterConfigList.getChildCount());
        Bitmap moreTexture = setRow(editor, 0, 100);
        assertTrue(EditorTestSupport.diff(sketch, moreTexture) > 0);
        editor.filterEditor.findViewById(R.id.btn_image_editor_filter_done).performClick();
        assertEquals(View.GONE, editor.filterEditor.filterConfig.getVisibility());
        assertEquals(View.VISIBLE, editor.filterEditor.filterList.getVisibility());
        // Done keeps the same bitmap object the last setting produced, not a recomputed copy.
        assertSame(moreTexture, editor.filterView.getBitmap());
    }

    @Test
    public void leavingTheToolKeepsTheFilteredPicture() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity);
        enterFilterTool(activity, editor);
        Bitmap picture = editor.workingBitmap;
        Bitmap shown = pick(editor, BRIGHT);
        // Switching to the photo tool drops tool mode to 0, hides filterView and leaves the
        // filtered pixels in workingBitmap.
        activity.findViewById(R.id.btn_image_editor_menu_photo).performClick();
        EditorTestSupport.settle(editor);
        assertEquals(0, editor.toolMode);
        assertEquals(View.GONE, editor.filterView.getVisibility());
        assertTrue(EditorTestSupport.diff(picture, editor.workingBitmap) > 0);
        assertEquals(0, EditorTestSupport.diff(shown, editor.workingBitmap));
    }

    @Test
    public void savingInTheToolKeepsTheFilter() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity);
        enterFilterTool(activity, editor);
        Bitmap picture = editor.workingBitmap;
        Bitmap shown = pick(editor, BRIGHT);
        Bitmap saved = EditorTestSupport.save(activity, new File(activity.getCacheDir(), "filtered.png"));
        // Scaling to the saved size costs a few levels a pixel, the filter far more.
        long toFiltered = EditorTestSupport.diff(saved, Bitmap.createScaledBitmap(shown, saved.getWidth(), saved.getHeight(), true));
        // The factor of ten below separates rounding from scaling, which is small, from a missing
        // filter, which is large.
        long toPicture = EditorTestSupport.diff(saved, Bitmap.createScaledBitmap(picture, saved.getWidth(), saved.getHeight(), true));
        assertTrue(toFiltered * 10 < toPicture);
    }

    @Test
    public void pixelRulesOfThePhotoFilters() {
        // Brightness adds to each colour channel and clamps to 0..255, leaving alpha alone: 250+30
        // clamps to 255, then 40-50 clamps to 0, 158-50 gives 108 and 255-50 gives 205.
        int[] px = {Color.argb(128, 10, 128, 250)};
        NativeImageProcessor.doBrightness(px, 30, 1, 1);
        assertEquals(Color.argb(128, 40, 158, 255), px[0]);
        NativeImageProcessor.doBrightness(px, -50, 1, 1);
        assertEquals(Color.argb(128, 0, 108, 205), px[0]);

        px[0] = Color.rgb(100, 128, 200);
        // Contrast scales the distance from 128: (100-128)*2+128 is 72, 128 stays 128, and
        // (200-128)*2+128 is 272, which clamps to 255.
        NativeImageProcessor.doContrast(px, 2f, 1, 1);
        assertEquals(Color.rgb(72, 128, 255), px[0]);

        px[0] = Color.rgb(200, 100, 50);
        // Saturation 1 keeps the pixel; saturation 0 gives the weighted grey 0.299*200 + 0.587*100
        // + 0.114*50, which is 124.2 and rounds to 124.
        NativeImageProcessor.doSaturation(px, 1f, 1, 1);
        assertEquals(Color.rgb(200, 100, 50), px[0]);
        NativeImageProcessor.doSaturation(px, 0f, 1, 1);
        int grey = Math.round(0.299f * 200 + 0.587f * 100 + 0.114f * 50);
        assertEquals(Color.rgb(grey, grey, grey), px[0]);

        // The two end points 0→0 and 255→255 build a lookup table in which every index maps to
        // itself.
        int[] identity = CurveInterpolator.buildLut(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(255, 255)});
        for (int i = 0; i < 256; i++) {
            assertEquals(i, identity[i]);
        }
        // The table holds the first point's value below that point and the last point's value
        // above it (50 up to index 20, 225 from 230), passes through 128→140, and never decreases.
        int[] lut = CurveInterpolator.buildLut(new CurvePoint[]{new CurvePoint(20, 50), new CurvePoint(128, 140), new CurvePoint(230, 225)});
        assertEquals(50, lut[0]);
        assertEquals(50, lut[20]);
        assertEquals(140, lut[128]);
        assertEquals(225, lut[255]);
        for (int i = 1; i < 256; i++) {
            assertTrue(lut[i] >= lut[i - 1]);
        }
        // Each channel takes its own table: red 128 becomes 140, a null green table leaves green
        // at 128, blue uses identity, and alpha 9 is kept.
        int[] curved = NativeImageProcessor.applyChannelCurves(new int[]{Color.argb(9, 128, 128, 128)}, lut, null, identity, 1, 1);
        assertArrayEquals(new int[]{Color.argb(9, 140, 128, 128)}, curved);

        // Points given out of order are sorted as pairs: this curve turns black to white.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(Color.BLACK);
        new Change(new CurvePoint[]{new CurvePoint(255, 0), new CurvePoint(0, 255)}, null, null, null).apply(pixel);
        assertEquals(Color.WHITE, pixel.getPixel(0, 0));
    }
}
