package ru.quavilio.texty.nativelib;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.Arrays;

/**
 * The art filters, written with OpenCV's Java API. Pictures are RGBA CV_8UC4 Mats; each filter
 * reads src and writes dst of the same size and type. Holds the sketch paper texture, its flip and
 * the scale factor applied to the filters' size settings.
 */
public final class FiltersNative {
    /**
     * Shared by every filter and read on each call. Volatile so values set on one thread are seen
     * by filters run on another.
     */
    private static volatile Mat sketchTexture;
    private static volatile boolean sketchFlip;
    private static volatile double scaleFactor = 1.0;

    private FiltersNative() {
    }

    /**
     * Keeps a copy of the grey texture Mat at matAddr. The caller still owns that Mat, so it is read
     * through a view that never frees it.
     */
    public static void setSketchTexture(long matAddr) {
        Mat view = new Mat(matAddr) {
            @Override
            protected void finalize() {
            }
        };
        // The clone gives this class its own pixels, so the caller may free its Mat afterwards.
        sketchTexture = view.clone();
    }

    public static void setSketchFlip(boolean flip) {
        sketchFlip = flip;
    }

    public static void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    private static int scaled(int value) {
        // Never below 1, so kernels and blocks keep a size. Example: 10 at factor 0.35 gives 3.5,
        // which rounds to 4.
        return Math.max(1, (int) Math.round(value * scaleFactor));
    }

    private static void release(Mat... mats) {
        for (Mat m : mats) {
            m.release();
        }
    }

    /** Puts src's alpha channel into dst. */
    private static void keepAlpha(Mat src, Mat dst) {
        Mat alpha = new Mat();
        Core.extractChannel(src, alpha, 3);
        Core.insertChannel(alpha, dst, 3);
        alpha.release();
    }

    /** Blocks of size x size pixels, each colour channel reduced to the given number of levels. */
    public static void pixelArt(Mat src, Mat dst, int size, int colors) {
        int block = scaled(size);
        Mat small = new Mat();
        // Example: 1000x600 with an 8px block shrinks to 125x75. Each side is at least 1.
        Imgproc.resize(src, small, new Size(Math.max(1, src.cols() / block), Math.max(1, src.rows() / block)), 0, 0, Imgproc.INTER_AREA);
        // R, G and B snap to evenly spread levels; alpha passes unchanged.
        byte[] table = new byte[256 * 4];
        for (int v = 0; v < 256; v++) {
            // colors must be at least 2, since colors - 1 is a divisor. Example: colors 4 maps 100
            // to 85 and 200 to 255. The top level is always 255.
            int level = v * colors / 256 * 255 / (colors - 1);
            table[v * 4] = (byte) level;
            table[v * 4 + 1] = (byte) level;
            table[v * 4 + 2] = (byte) level;
            table[v * 4 + 3] = (byte) v;
        }
        Mat lut = new Mat(1, 256, CvType.CV_8UC4);
        lut.put(0, 0, table);
        Mat quantized = new Mat();
        Core.LUT(small, lut, quantized);
        // INTER_AREA averages each block down, and INTER_NEAREST enlarges it back with hard edges.
        Imgproc.resize(quantized, dst, src.size(), 0, 0, Imgproc.INTER_NEAREST);
        release(small, lut, quantized);
    }

    /**
     * Grey pencil drawing: the picture dodged by its blurred negative, then multiplied with the
     * paper texture by blend percent; the texture is drawn at scale percent and tiled.
     */
    private static Mat sketch(Mat src, int blend, int scale) {
        Mat gray = new Mat();
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY);
        Mat blurred = new Mat();
        Core.bitwise_not(gray, blurred);
        // GaussianBlur needs an odd kernel. At factor 1.0 this is 21.
        int k = scaled(10) * 2 + 1;
        Imgproc.GaussianBlur(blurred, blurred, new Size(k, k), 0);
        Core.bitwise_not(blurred, blurred);
        Mat result = new Mat();
        // gray * 255 / blurred, a colour dodge. OpenCV gives 0 where blurred is 0.
        Core.divide(gray, blurred, result, 255.0);
        // setSketchTexture must have run first. The texture must be single-channel 8-bit to
        // multiply with result.
        Mat texture = sketchTexture;
        double f = scale / 100.0 * scaleFactor;
        Mat tile = new Mat();
        Imgproc.resize(texture, tile, new Size(Math.max(1, Math.round(texture.cols() * f)), Math.max(1, Math.round(texture.rows() * f))));
        if (sketchFlip) {
            Core.flip(tile, tile, 1);
        }
        Mat tiled = new Mat();
        // Enough tiles to cover result. Example: a 300px tile over 800x1000 gives 3 x 4 tiles,
        // 900x1200, cut down to size below.
        Core.repeat(tile, result.rows() / tile.rows() + 1, result.cols() / tile.cols() + 1, tiled);
        Mat paper = tiled.submat(0, result.rows(), 0, result.cols());
        Mat textured = new Mat();
        Core.multiply(result, paper, textured, 1.0 / 255);
        // blend 0 keeps the plain drawing, and 100 gives the fully textured one. It writes into
        // result.
        Core.addWeighted(result, 1.0 - blend / 100.0, textured, blend / 100.0, 0, result);
        release(gray, blurred, tile, paper, tiled, textured);
        return result;
    }

    public static void pencilSketch(Mat src, Mat dst, int blend, int scale) {
        Mat result = sketch(src, blend, scale);
        Imgproc.cvtColor(result, dst, Imgproc.COLOR_GRAY2RGBA);
        // GRAY2RGBA sets alpha to 255, so src's alpha is put back.
        keepAlpha(src, dst);
        result.release();
    }

    /** The pencil drawing multiplied with the picture's colours. */
    public static void colorSketch(Mat src, Mat dst, int blend, int scale) {
        Mat result = sketch(src, blend, scale);
        Mat rgba = new Mat();
        Imgproc.cvtColor(result, rgba, Imgproc.COLOR_GRAY2RGBA);
        // rgba's alpha is 255, so the scaled multiply keeps src's alpha as it was.
        Core.multiply(src, rgba, dst, 1.0 / 255);
        release(result, rgba);
    }

    /**
     * Black outlines (adaptive threshold; a higher threshold keeps fewer, thickness widens them)
     * over the smoothed picture, in grey or in colour.
     */
    public static void cartoon(Mat src, Mat dst, int thickness, int threshold, boolean color) {
        Mat gray = new Mat();
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.medianBlur(gray, gray, 7);
        Mat edges = new Mat();
        // The block size must be odd (9 at factor 1.0). threshold is the constant taken off each
        // block's mean.
        Imgproc.adaptiveThreshold(gray, edges, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, scaled(4) * 2 + 1, threshold);
        int t = scaled(thickness);
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, new Size(t, t));
        // Outlines are 0 on 255. Erosion spreads the 0s, so a larger t gives thicker lines.
        Imgproc.erode(edges, edges, kernel);
        if (color) {
            Mat rgb = new Mat();
            // bilateralFilter takes 1 or 3 channels, so alpha is dropped here and restored by
            // keepAlpha.
            Imgproc.cvtColor(src, rgb, Imgproc.COLOR_RGBA2RGB);
            Mat smooth = new Mat();
            Imgproc.bilateralFilter(rgb, smooth, 9, 75, 75);
            Imgproc.cvtColor(smooth, dst, Imgproc.COLOR_RGB2RGBA);
            release(rgb, smooth);
        } else {
            Imgproc.cvtColor(gray, dst, Imgproc.COLOR_GRAY2RGBA);
        }
        Mat lines = new Mat();
        Core.compare(edges, new Scalar(0), lines, Core.CMP_EQ);
        dst.setTo(new Scalar(0, 0, 0, 255), lines);
        // After setTo, which wrote alpha 255 on the outline pixels.
        keepAlpha(src, dst);
        release(gray, edges, kernel, lines);
    }

    /**
     * Oil painting: each pixel takes the mean colour of the most common brightness level (of
     * levels) among its neighbours within radius.
     */
    public static void oilPaint(Mat src, Mat dst, int radius, int levels) {
        int r = scaled(radius);
        Size k = new Size(2 * r + 1, 2 * r + 1);
        Mat gray = new Mat();
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY);
        byte[] table = new byte[256];
        for (int v = 0; v < 256; v++) {
            // levels must be at least 1. Example: levels 8 puts brightness 200 in bin 6.
            table[v] = (byte) (v * levels / 256);
        }
        Mat lut = new Mat(1, 256, CvType.CV_8UC1);
        lut.put(0, 0, table);
        Mat level = new Mat();
        Core.LUT(gray, lut, level);
        Mat srcF = new Mat();
        src.convertTo(srcF, CvType.CV_32FC4);
        // best starts at 0, so a bin wins only with a share above 0. With CMP_GT a tie keeps the
        // earlier bin.
        Mat best = Mat.zeros(src.size(), CvType.CV_32F);
        Mat out = Mat.zeros(src.size(), CvType.CV_32FC4);
        Mat mask = new Mat();
        Mat share = new Mat();
        Mat better = new Mat();
        Mat masked = new Mat(src.size(), CvType.CV_32FC4);
        Mat mean = new Mat();
        Mat share4 = new Mat();
        for (int bin = 0; bin < levels; bin++) {
            Core.compare(level, new Scalar(bin), mask, Core.CMP_EQ);
            // The share of neighbours in this level, and their mean colour.
            mask.convertTo(share, CvType.CV_32F, 1.0 / 255);
            Imgproc.blur(share, share, k);
            Core.compare(share, best, better, Core.CMP_GT);
            // Cleared each pass so pixels of other bins count as 0 in the mean.
            masked.setTo(Scalar.all(0));
            srcF.copyTo(masked, mask);
            Imgproc.blur(masked, mean, k);
            Core.merge(Arrays.asList(share, share, share, share), share4);
            // Masked sum average over the share gives the mean of only this bin's pixels. Example:
            // 50 / 0.25 = 200. Where share is 0 the result is never copied.
            Core.divide(mean, share4, mean);
            mean.copyTo(out, better);
            share.copyTo(best, better);
        }
        // convertTo rounds and saturates to 0..255.
        out.convertTo(dst, CvType.CV_8UC4);
        release(gray, lut, level, srcF, best, out, mask, share, better, masked, mean, share4);
    }
}
