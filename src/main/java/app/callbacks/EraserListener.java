package app.callbacks;

/** The eraser panel's host (EditorHostBinder). */
public interface EraserListener {
}
