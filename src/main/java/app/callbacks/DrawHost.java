package app.callbacks;

/** The draw panel's host (DrawEditorHost). */
public interface DrawHost {
}
