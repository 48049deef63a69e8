package ru.quavilio.texty.customviews;

/**
 * The filter panel's link back to the editor (ImageEditorFilter.callback): its listeners re-run
 * the filter through {@link #editor}.
 */
public final class ImageEditorCallbackImpl {
    /**
     * The filter panel's rows call startFilterThread through this.
     */
    public final ImageEditor editor;

    public ImageEditorCallbackImpl(ImageEditor editor) {
        this.editor = editor;
    }
}
