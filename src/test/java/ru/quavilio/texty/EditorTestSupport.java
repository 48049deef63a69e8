package ru.quavilio.texty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/** Shared steps of the tests: start the app, open a canvas, wait for the editor, save, compare. */
public final class EditorTestSupport {
    private EditorTestSupport() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The create panel's route: Create, type the size, Done; returns the editor with the canvas. */
    public static ImageEditor openCanvas(MainActivity activity, int width, int height) throws InterruptedException {
        activity.findViewById(R.id.btn_menu_create).performClick();
        ((EditText) activity.findViewById(R.id.et_create_width)).setText(String.valueOf(width));
        ((EditText) activity.findViewById(R.id.et_create_height)).setText(String.valueOf(height));
        activity.findViewById(R.id.iv_create_done).performClick();
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        settle(editor);
        return editor;
    }

    /** Runs the main looper until the editor's worker threads are done. */
    public static void settle(ImageEditor editor) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            boolean busy = alive(editor.bitmapCreator) || alive(editor.filterProcessor) || alive(editor.imageSaver);
            if (!busy && i > 3) {
                break;
            }
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean alive(Thread thread) {
        return thread != null && thread.isAlive();
    }

    /** Saves the picture through MainView.loadFile (the file route of the save job) and reads it back. */
    public static Bitmap save(MainActivity activity, File file) throws InterruptedException {
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        activity.loadFile(file);
        for (int i = 0; i < 500 && !file.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Thread.sleep(50);
        settle(editor);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Sum of the RGB differences of two same-sized bitmaps. */
    public static long diff(Bitmap a, Bitmap b) {
        long d = 0;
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
}
