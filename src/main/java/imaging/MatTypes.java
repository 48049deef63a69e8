package imaging;

import org.opencv.core.CvType;

/**
 * Mat types of the filter tool: IMAGE holds a picture as RGBA bytes (what bitmapToMat gives),
 * TEXTURE a one-channel grey image (the sketch paper texture).
 */
public final class MatTypes {
    /**
     * Four 8-bit channels per pixel, the layout Utils.bitmapToMat gives.
     */
    public static final int IMAGE = CvType.CV_8UC4;
    /**
     * One 8-bit channel per pixel.
     */
    public static final int TEXTURE = CvType.CV_8UC1;

    private MatTypes() {
    }
}
