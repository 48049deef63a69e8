package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Random;

import app.util.BitmapLoader;

/**
 * The photo layer placed over the picture. {@code originalBitmap} holds the picked pixels (turned
 * and flipped as asked), {@code bitmap} the same pixels after the adjustments; {@code matrix}
 * places the bitmap in the viewer (move and pinch), {@code scaleX}/{@code scaleY} shrink it about
 * its centre. Edits are kept in {@code history} by type: 0 opacity, 1 blur, 2 contrast,
 * 3 brightness, 4 saturation, 5 exposure, 6 hue, 7 pixel size, 8 noise, 9/10 scale X/Y,
 * 11/12 flip.
 */
public final class PhotoModel {
    /**
     * A fixed seed gives the same grain on every applyFilters, so moving another slider does not
     * reshuffle the noise.
     */
    private static final long NOISE_SEED = 0x5EEDL;

    public final Context context;
    public Bitmap bitmap;
    public Bitmap originalBitmap;
    public int width;
    public int height;
    public int initialWidth;
    public int initialHeight;
    public int originalWidth;
    public int originalHeight;
    public RectF bounds;
    public RectF initialBounds;
    public RectF savedBounds;
    public Matrix matrix;
    public float scaledWidth;
    public float scaledHeight;
    public boolean loaded;
    public final ArrayList<EditAction> history = new ArrayList<>();

    // Defaults leave the pixels as picked: opacity 0..1, blur radius in px, exposure a factor,
    // hue in degrees, saturation in percent, contrast 0..255 (0 none), brightness -255..255.
    public float opacity = 1.0f;
    public float blurRadius = 0.0f;
    public float exposure = 1.0f;
    public float hue = 0.0f;
    /**
     * Scale 1 draws the bitmap at the size the matrix gives; it is applied only in draw, not in
     * the pixels.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturation = 100.0f;
    public int contrast = 0;
    public int brightness = 0;
    /**
     * Pixelation runs only above 1, so 1 means off.
     */
    public int pixelSize = 1;
    public int noise = 0;

    /**
     * Bitmap filtering smooths the image when the matrix or scale resizes it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoModel(Context context) {
        this.context = context;
    }

    /**
     * Renders {@code bitmap} again from {@code originalBitmap}: pixelation, box blur, then per
     * pixel exposure, brightness, contrast, saturation, hue rotation, noise and opacity.
     */
    public final void applyFilters() {
        // With no original pixels, bitmap is left as it was.
        if (originalBitmap == null) {
            return;
        }
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        // One int per pixel on every call; a 4000 x 3000 image needs 48,000,000 bytes here.
        int[] pixels = new int[w * h];
        originalBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (pixelSize > 1) {
            pixelate(pixels, w, h, pixelSize);
        }
        // The radius is rounded, so values below 0.5 do nothing.
        int radius = Math.round(blurRadius);
        if (radius > 0) {
            int[] temp = new int[pixels.length];
            // Rows go into temp, then columns back into pixels; the two 1D box passes together
            // give a square box blur.
            blurPass(pixels, temp, w, h, radius, true);
            blurPass(temp, pixels, w, h, radius, false);
        }
        // Contrast 0 gives factor 1 (no change), 128 about 2.97, and 255 gives 129.5; contrast
        // must stay below 259, where the divisor reaches zero.
        float contrastFactor = 259.0f * (contrast + 255) / (255.0f * (259 - contrast));
        float sat = saturation / 100.0f;
        float[] hueMatrix = hueMatrix(hue);
        Random random = new Random(NOISE_SEED);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Exposure multiplies before brightness adds: 100 * 1.5 + 20 = 170. Values are not
            // clamped until the end.
            float r = ((c >> 16) & 255) * exposure + brightness;
            float g = ((c >> 8) & 255) * exposure + brightness;
            float b = (c & 255) * exposure + brightness;
            // Contrast stretches each channel about mid-grey 128.
            r = contrastFactor * (r - 128) + 128;
            g = contrastFactor * (g - 128) + 128;
            b = contrastFactor * (b - 128) + 128;
            // Saturation 0 gives grey, 1 leaves the colour unchanged, and above 1 pushes channels
            // away from luminance.
            float lum = 0.299f * r + 0.587f * g + 0.114f * b;
            r = lum + (r - lum) * sat;
            g = lum + (g - lum) * sat;
            b = lum + (b - lum) * sat;
            float hr = hueMatrix[0] * r + hueMatrix[1] * g + hueMatrix[2] * b;
            float hg = hueMatrix[3] * r + hueMatrix[4] * g + hueMatrix[5] * b;
            float hb = hueMatrix[6] * r + hueMatrix[7] * g + hueMatrix[8] * b;
            if (noise > 0) {
                // The offset n lies in -noise..noise inclusive, and the same n goes on all three
                // channels, so the grain is grey rather than coloured.
                int n = random.nextInt(2 * noise + 1) - noise;
                hr += n;
                hg += n;
                hb += n;
            }
            // Alpha comes from the blurred or pixelated source scaled by opacity; colour channels
            // are not multiplied by it here.
            int a = Math.round((c >>> 24) * opacity);
            pixels[i] = (clamp(a) << 24) | (clamp(Math.round(hr)) << 16) | (clamp(Math.round(hg)) << 8) | clamp(Math.round(hb));
        }
        Bitmap out = bitmap;
        // The existing bitmap is reused only when it can be written in place; a rotate that
        // changes the size forces a new one.
        if (out == null || !out.isMutable() || out.getConfig() != Bitmap.Config.ARGB_8888
                || out.getWidth() != w || out.getHeight() != h) {
            out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        bitmap = out;
    }

    /**
     * Only stores the values: no filter pass and no redraw, so callers must invalidate the view.
     */
    public final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Each call reruns the whole filter chain, so every slider tick costs a full pass over the
     * image.
     */
    public final void setOpacity(float opacity) {
        this.opacity = opacity;
        applyFilters();
    }

    public final void setBlur(float blurRadius) {
        this.blurRadius = blurRadius;
        applyFilters();
    }

    /** Mirrors the layer: axis 0 horizontally, 1 vertically (a second flip undoes the first). */
    public final void flip(int axis) {
        // The flipped pixels replace the source, so all adjustments are applied again on top of
        // them.
        originalBitmap = BitmapLoader.flip(axis, originalBitmap);
        applyFilters();
    }

    /** Turns the layer's pixels by a multiple of 90 degrees, keeping its centre and size on screen. */
    public final void rotate(int degrees) {
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), turn, true);
        width = originalBitmap.getWidth();
        height = originalBitmap.getHeight();
        // For a 90-degree turn the new height is the old width, so the old on-screen scale is
        // kept: 1000 px shown 500 wide gives 0.5 both before and after.
        float scale = scaledWidth / height;
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // The matrix is rebuilt from scratch: only this scale and a translation centring on the
        // old bounds are kept.
        matrix.setScale(scale, scale);
        matrix.postTranslate(centerX - width * scale / 2, centerY - height * scale / 2);
        // Must follow the width and height update, since the bounds are built from them.
        updateBounds();
        applyFilters();
    }

    /** Sets the value of an edit's type back to its default (the first edit of that type undone). */
    public final void revertAction(EditAction action) {
        switch (action.type) {
            case 0:
                setOpacity(1.0f);
                break;
            case 1:
                setBlur(0.0f);
                break;
            case 2:
                contrast = 0;
                applyFilters();
                break;
            case 3:
                brightness = 0;
                applyFilters();
                break;
            case 4:
                saturation = 100.0f;
                applyFilters();
                break;
            case 5:
                exposure = 1.0f;
                applyFilters();
                break;
            case 6:
                hue = 0.0f;
                applyFilters();
                break;
            case 7:
                pixelSize = 1;
                applyFilters();
                break;
            case 8:
                noise = 0;
                applyFilters();
                break;
            // Scale reverts need no filter pass, since scale is applied only when drawing.
            case 9:
                setScale(1.0f, scaleY);
                break;
            case 10:
                setScale(scaleX, 1.0f);
                break;
            // Flipping again on the same axis restores the unflipped pixels.
            case 11:
                flip(0);
                break;
            case 12:
                flip(1);
                break;
            default:
                break;
        }
    }

    /** Moves the layer by dx, dy viewer pixels. */
    public final void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateBounds();
    }

    /**
     * Draws the layer; a non-zero bgColor is then painted behind everything on the canvas, where
     * it is still transparent.
     */
    public final void draw(Canvas canvas, int bgColor) {
        canvas.save();
        canvas.concat(matrix);
        // Scales about the bitmap's centre in bitmap coordinates, after the matrix, so shrinking
        // keeps the layer's centre in place.
        canvas.scale(scaleX, scaleY, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
        if (bgColor != Color.TRANSPARENT) {
            // DST_OVER fills only where the canvas is still transparent, beneath everything drawn
            // on it so far, not just this layer.
            canvas.drawColor(bgColor, PorterDuff.Mode.DST_OVER);
        }
    }

    private void updateBounds() {
        // A new RectF each time, so a reference taken earlier keeps the old bounds.
        bounds = new RectF(0, 0, width, height);
        // mapRect gives the axis-aligned box, so scaledWidth and scaledHeight are the screen size
        // under scale and translation.
        matrix.mapRect(bounds);
        scaledWidth = bounds.width();
        scaledHeight = bounds.height();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** Each size x size block takes the average colour of its pixels. */
    private static void pixelate(int[] pixels, int w, int h, int size) {
        // Edge blocks are cut short at the image border: 10 px wide with size 4 gives blocks of 4,
        // 4 and 2.
        for (int y0 = 0; y0 < h; y0 += size) {
            for (int x0 = 0; x0 < w; x0 += size) {
                int x1 = Math.min(x0 + size, w);
                int y1 = Math.min(y0 + size, h);
                // Long sums keep large blocks from overflowing.
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int c = pixels[y * w + x];
                        a += c >>> 24;
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                    }
                }
                // Divides by the pixels actually summed, so cut-short edge blocks still average
                // correctly.
                int n = (x1 - x0) * (y1 - y0);
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        pixels[y * w + x] = avg;
                    }
                }
            }
        }
    }

    /** One box blur pass along rows (horizontal) or columns, edges repeated. */
    private static void blurPass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices are clamped to the line, so edge pixels repeat and a radius longer than
                // the line still works.
                int c = src[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += c >>> 24;
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
            }
            for (int i = 0; i < length; i++) {
                // The window is written first, then slid: the pixel at i - radius leaves and the
                // one at i + radius + 1 enters. The division truncates.
                dst[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int out = src[start + Math.max(i - radius, 0) * step];
                int in = src[start + Math.min(i + radius + 1, length - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 255) - ((out >> 16) & 255);
                g += ((in >> 8) & 255) - ((out >> 8) & 255);
                b += (in & 255) - (out & 255);
            }
        }
    }

    /** Colour matrix turning the hue by degrees about the grey axis (luminance kept). */
    private static float[] hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // These weights sum to 1, so every row of the matrix sums to 1 and grey stays grey at any
        // angle.
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        // At 0 degrees (cos 1, sin 0) this is the identity matrix, so the default hue leaves
        // colours unchanged.
        return new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb),
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * (-0.283f),
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb};
    }
}
