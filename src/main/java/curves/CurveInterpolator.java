package curves;

/**
 * Turns the points of a tone curve into a 256-entry lookup table through a natural cubic spline.
 */
public final class CurveInterpolator {

    private CurveInterpolator() {
    }

    /**
     * The points must be sorted by x. Levels left of the first point or right of the last keep the
     * end point's value; results are clamped to 0..255.
     */
    public static int[] buildLut(CurvePoint[] points) {
        int[] lut = new int[256];
        // At least one point is needed, and x must strictly increase; equal x values divide by
        // zero.
        int n = points.length;
        // Second derivatives of the natural spline (zero at both ends).
        double[] d2 = new double[n];
        double[] u = new double[n];
        // This is the forward sweep of the tridiagonal solve.
        for (int i = 1; i < n - 1; i++) {
            double sig = (points[i].x - points[i - 1].x) / (double) (points[i + 1].x - points[i - 1].x);
            double p = sig * d2[i - 1] + 2.0;
            d2[i] = (sig - 1.0) / p;
            double slope = (points[i + 1].y - points[i].y) / (double) (points[i + 1].x - points[i].x)
                    - (points[i].y - points[i - 1].y) / (double) (points[i].x - points[i - 1].x);
            u[i] = (6.0 * slope / (points[i + 1].x - points[i - 1].x) - sig * u[i - 1]) / p;
        }
        // Back substitution. d2 stays 0 at both ends, so with two points the result is a straight
        // line.
        for (int i = n - 2; i >= 0; i--) {
            d2[i] = d2[i] * d2[i + 1] + u[i];
        }
        // seg only moves forward because x only grows.
        int seg = 0;
        for (int x = 0; x < 256; x++) {
            double y;
            if (x <= points[0].x) {
                y = points[0].y;
            } else if (x >= points[n - 1].x) {
                y = points[n - 1].y;
            } else {
                // A level exactly on a knot uses the segment that ends there.
                while (x > points[seg + 1].x) {
                    seg++;
                }
                CurvePoint lo = points[seg];
                CurvePoint hi = points[seg + 1];
                double h = hi.x - lo.x;
                double a = (hi.x - x) / h;
                double b = (x - lo.x) / h;
                // Since a + b = 1 and the cubic terms vanish at both knots, the curve passes
                // through every point.
                y = a * lo.y + b * hi.y + ((a * a * a - a) * d2[seg] + (b * b * b - b) * d2[seg + 1]) * h * h / 6.0;
            }
            // Rounded, then clamped. For example, an overshoot to 262 becomes 255.
            lut[x] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return lut;
    }
}
