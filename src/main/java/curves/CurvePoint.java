package curves;

/**
 * A point of a tone curve; x is the input and y the output level, both 0..255.
 */
public class CurvePoint {
    /**
     * Stored as given; nothing here clamps x or y to 0..255.
     */
    public float x;
    public float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
