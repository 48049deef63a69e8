package ru.quavilio.texty.customviews;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.overlay.ImageSize;

/**
 * Posted to the editor's workspace once it is laid out: the canvas takes the target size's shape,
 * as large as fits the workspace, the image layers take the canvas size, and BitmapCreator puts
 * the bitmap (or a blank canvas when there is none) on it.
 */
public final class SetImageTask implements Runnable {
    public final ImageEditor editor;
    public final Bitmap bitmap;

    public SetImageTask(ImageEditor editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ImageEditor editor = this.editor;
        ImageSize size = editor.targetSize;
        // Example: a 1080x1920 target in a 300x400 workspace gives a 225x400 canvas. ImageSaver
        // scales the canvas back to the target size.
        float scale = Math.min((float) editor.workspace.getWidth() / size.width, (float) editor.workspace.getHeight() / size.height);
        // Rounded, so the canvas can be a pixel off the exact target shape.
        editor.canvasWidth = Math.round(size.width * scale);
        editor.canvasHeight = Math.round(size.height * scale);
        // Image, photo and overlay layers share the canvas size, so a touch lands on the same
        // pixel of the saved picture.
        ViewGroup.LayoutParams params = editor.editorLayout.getLayoutParams();
        params.width = editor.canvasWidth;
        params.height = editor.canvasHeight;
        editor.editorLayout.setLayoutParams(params);
        // Each run makes and starts a new BitmapCreator, after the canvas size is set.
        editor.bitmapCreator = editor.new BitmapCreator(bitmap);
        editor.bitmapCreator.start();
    }
}
