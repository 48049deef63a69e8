package app.callbacks;

/** The text panel's host (TextEditorHost). */
public interface TextHost {
}
