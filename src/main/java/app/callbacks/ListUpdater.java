package app.callbacks;

/** Listens to the size presets list (AdCallbackAdapter). */
public interface ListUpdater {
}
