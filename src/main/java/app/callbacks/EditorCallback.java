package app.callbacks;

/** What the editor asks of the main screen (AdsController.ImageAdCallback). */
public interface EditorCallback {
    /** Shows the pro offer. */
    void onEvent();

    /** The editor was left: back to the main panel. */
    void onClose();
}
