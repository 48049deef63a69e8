package ru.quavilio.texty;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import managers.EffectStore;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/** Shared steps of the tests: start the app, open a canvas, wait for the editor, save, compare. */
public final class EditorTestSupport {
    private EditorTestSupport() {
    }

    /**
     * Every test calls this first: it resets the static state, then builds the activity and drains
     * the work its startup posted.
     */
    public static MainActivity start() {
        // Static state outlives Robolectric's reset between tests; a new process has no filter chosen.
        EffectStore.instance = null;
        // Likewise App.onCreate keeps the first test's Prefs; each test's app gets its own.
        Prefs.instance = new Prefs(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume and makes the window visible, so the views are
        // attached when findViewById runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The create panel's route: Create, type the size, Done, close the interstitial a non-pro user
     * sees; returns the editor with the canvas.
     */
    public static ImageEditor openCanvas(MainActivity activity, int width, int height) throws InterruptedException {
        activity.findViewById(R.id.btn_menu_create).performClick();
        ((EditText) activity.findViewById(R.id.et_create_width)).setText(String.valueOf(width));
        ((EditText) activity.findViewById(R.id.et_create_height)).setText(String.valueOf(height));
        activity.findViewById(R.id.iv_create_done).performClick();
        // The interstitial shows only to a non-pro user; the latest dialog may be null, or an
        // earlier one already closed, so both are checked.
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        // The canvas is built off the main thread, so the editor is usable only after settle.
        settle(editor);
        return editor;
    }

    /** Serves the bitmap as a PNG at a content URI, as a document picker hands a file over. */
    public static Uri serve(MainActivity activity, String name, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded picture has the same pixels; the quality argument is
        // ignored for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Uri uri = Uri.parse("content://test.pictures/" + name);
        // The supplier makes a fresh stream for each open, so every read of the URI starts at the
        // first byte.
        Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes.toByteArray()));
        return uri;
    }

    /** Runs the main looper until the editor's worker threads are done. */
    public static void settle(ImageEditor editor) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; after that it returns without failing and the
        // test's own checks decide.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            boolean busy = alive(editor.bitmapCreator) || alive(editor.filterProcessor) || alive(editor.imageSaver);
            // At least five rounds run even when nothing is alive: a worker is started from looper
            // work, so an early check can find none yet.
            if (!busy && i > 3) {
                break;
            }
            Thread.sleep(10);
        }
        // One more run delivers what the workers posted after the last check.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Null means the thread was never created.
     */
    private static boolean alive(Thread thread) {
        return thread != null && thread.isAlive();
    }

    /** Saves the picture through MainView.loadFile (the file route of the save job) and reads it back. */
    public static Bitmap save(MainActivity activity, File file) throws InterruptedException {
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        activity.loadFile(file);
        // Waits up to about 5 s for the file to appear; if it never does, decodeFile below returns
        // null.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The file exists as soon as it is created, before its bytes are written; the pause lets
        // the writer finish.
        Thread.sleep(50);
        settle(editor);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Sum of the RGB differences of two same-sized bitmaps. */
    public static long diff(Bitmap a, Bitmap b) {
        // A long, since int overflows: two 2000x2000 bitmaps can differ by 4 x 255 a pixel,
        // 4,080,000,000 in all. Alpha counts as well.
        long d = 0;
        // Loops over a's size; b must be at least as large or getPixel throws.
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                d += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q)) + Math.abs(Color.alpha(p) - Color.alpha(q));
            }
        }
        return d;
    }

    /** The test's own purchase: a bought subscription handed to the billing listener. */
    public static void buyPro(MainActivity activity) throws Exception {
        Purchase bought = new Purchase("{\"productId\":\"sub_unlimited_yearly\",\"purchaseState\":1,\"purchaseToken\":\"t1\"}", "");
        // Response code 0 is the OK code, so the listener takes the list as a successful purchase.
        activity.mainPresenter.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(bought));
        ShadowLooper.idleMainLooper();
    }

    /** A finger event (MotionEvent action) at x, y on the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke from x1, y1 to x2, y2 (down, two moves, up). */
    public static void swipe(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /** The user drags the seek bar to progress and lets go. */
    public static void drag(SeekBar bar, int progress) {
        // setProgress alone reports its change as not from the user and starts no tracking; the
        // other calls stand in for a finger. The listener so sees this progress twice.
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    /** The viewer's items drawn on a transparent bitmap of its size (also lays out their bounds). */
    public static Bitmap render(GraphicsViewer viewer) {
        // createBitmap throws on a zero size, so the viewer must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(viewer.getWidth(), viewer.getHeight(), Bitmap.Config.ARGB_8888);
        viewer.drawItems(new Canvas(bitmap));
        return bitmap;
    }
}
