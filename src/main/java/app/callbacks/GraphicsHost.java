package app.callbacks;

/** The graphics panel's host (EditorGraphicsHost). */
public interface GraphicsHost {
}
