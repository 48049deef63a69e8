package app.callbacks;

/** The photo panel's host (PhotoEditorHost). */
public interface PhotoHost {
}
