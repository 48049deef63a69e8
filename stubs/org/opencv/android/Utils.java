/*
 * Stand-in for org.opencv.android.Utils of OpenCV's Android SDK, which is not served here (the
 * desktop build org.openpnp:opencv has no Android part). Only the two conversions the app calls:
 * an ARGB_8888 Bitmap to an RGBA CV_8UC4 Mat and back (unpremultiplied colours).
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat (made h x w, CV_8UC4) with the bitmap's pixels as R, G, B, A bytes. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        // getPixels gives unpremultiplied colours, unlike OpenCV, which copies the bitmap's stored
        // premultiplied bytes.
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            data[i * 4] = (byte) (c >> 16);
            data[i * 4 + 1] = (byte) (c >> 8);
            data[i * 4 + 2] = (byte) c;
            data[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /** Writes an RGBA CV_8UC4 mat of the bitmap's size into the (mutable) bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // OpenCV also accepts 1- and 3-channel mats here.
        if (mat.rows() != h || mat.cols() != w || mat.type() != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat must be CV_8UC4 of the bitmap's size");
        }
        byte[] data = new byte[w * h * 4];
        mat.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (data[i * 4 + 3] & 0xFF) << 24
                    | (data[i * 4] & 0xFF) << 16
                    | (data[i * 4 + 1] & 0xFF) << 8
                    | (data[i * 4 + 2] & 0xFF);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
