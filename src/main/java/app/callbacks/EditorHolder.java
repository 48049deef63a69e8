package app.callbacks;

/** Listens to the photo layer view (ImageEditorHolder). */
public interface EditorHolder {
}
