package app.callbacks;

/** Told by GraphicsViewer when the selection changes (ImageEditorListener). */
public interface GraphicsListener {
}
