/*
 * Curve filter: four point lists, one for all channels together and one each for red, green and
 * blue, are sorted by x, turned into lookup tables, and applied natively to a bitmap's pixels. The
 * tables are cached in fields on the first apply, so later edits to the point arrays are not
 * reflected.
 */
package image.filters;

import android.graphics.Bitmap;

import curves.CurveInterpolator;
import curves.CurvePoint;

import ru.quavilio.texty.nativelib.NativeImageProcessor;

import effects.Effect;

public final class Change implements Effect {

    public CurvePoint[] rgbPoints;
    public CurvePoint[] redPoints;
    public CurvePoint[] greenPoints;
    public CurvePoint[] bluePoints;

    public int[] rgbLut;
    public int[] redLut;
    public int[] greenLut;
    public int[] blueLut;

    @Override
    public final String getLabel() {
        return "";
    }

    public Change(CurvePoint[] rgbPoints, CurvePoint[] redPoints,
                  CurvePoint[] greenPoints, CurvePoint[] bluePoints) {
        // A missing list becomes the straight line from (0,0) to (255,255); the same default array
        // is shared by every channel left null.
        CurvePoint[] defaultPoints = {
                new CurvePoint(0f, 0f),
                new CurvePoint(255f, 255f)
        };

        this.rgbPoints = (rgbPoints == null) ? defaultPoints : rgbPoints;
        this.redPoints = (redPoints == null) ? defaultPoints : redPoints;
        this.greenPoints = (greenPoints == null) ? defaultPoints : greenPoints;
        this.bluePoints = (bluePoints == null) ? defaultPoints : bluePoints;
    }

    // Bubble-sorts the points by x in ascending order, each keeping its y.
    public static CurvePoint[] sortPoints(CurvePoint[] points) {
        if(points == null) return null;

        // n-1 passes of adjacent swaps; strict > keeps equal x values in their order. E.g. x 128,
        // 0, 255 becomes 0, 128, 255 after the first pass.
        for(int i = 0; i < points.length - 1; i++) {
            for(int j = 0; j <= points.length - 2; j++) {
                if(points[j].x > points[j + 1].x) {
                    CurvePoint temp = points[j];
                    points[j] = points[j + 1];
                    points[j + 1] = temp;
                }
            }
        }

        return points;
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        // Sorting works in place, so the caller's arrays are reordered too.
        rgbPoints = sortPoints(rgbPoints);
        redPoints = sortPoints(redPoints);
        greenPoints = sortPoints(greenPoints);
        bluePoints = sortPoints(bluePoints);

        if(rgbLut == null)
            rgbLut = CurveInterpolator.buildLut(rgbPoints);
        if(redLut == null)
            redLut = CurveInterpolator.buildLut(redPoints);
        if(greenLut == null)
            greenLut = CurveInterpolator.buildLut(greenPoints);
        if(blueLut == null)
            blueLut = CurveInterpolator.buildLut(bluePoints);

        int[] rgbLut = this.rgbLut;
        int[] redLut = this.redLut;
        int[] greenLut = this.greenLut;
        int[] blueLut = this.blueLut;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // The all-channel curve runs first, then the per-channel curves, each only when its table
        // is present; null tables are passed on to the native call.
        if(rgbLut != null) {
            pixels = NativeImageProcessor.applyRGBCurve(pixels, rgbLut, w, h);
        }

        if(redLut != null || greenLut != null || blueLut != null) {
            pixels = NativeImageProcessor.applyChannelCurves(pixels, redLut, greenLut, blueLut, w, h);
        }

        // An IllegalStateException from setPixels, thrown for an immutable bitmap, is swallowed,
        // so the bitmap comes back unchanged.
        try {
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (IllegalStateException ignored){}
        return bitmap;
    }

}
