package app.overlay;

/**
 * One undoable change to an item: its kind (photo 0-12, text 13-30, shape 29-31, each item keeps
 * its own history) and the value after the change (Integer, Float or Boolean).
 */
public class EditAction {
    public int type;
    /**
     * Callers pass Integer, Float or Boolean; a reader must cast to the class its type uses.
     */
    public Object value;

    public EditAction(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
