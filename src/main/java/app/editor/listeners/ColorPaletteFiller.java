/*
 * Fills the draw tool's palette row with as many swatches as fit in 44dp slots, taking colors in
 * order from the draw editor's list. Each swatch's click sets the pen color, saves it to
 * preferences, sends a blended color to the graphics viewer when a host is attached, and then
 * refreshes the pen preview.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.util.BitmapLoader;
import colors.ColorMixer;
import ru.quavilio.texty.customviews.ImageEditorDraw;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import prefs.Prefs;

public final class ColorPaletteFiller implements Runnable {
    public final ImageEditorDraw draw;

    public ColorPaletteFiller(ImageEditorDraw drawEditor) {
        draw = drawEditor;
    }

    @Override
    public final void run() {
        // The row width is divided by one 44dp slot and rounded: a width of 330dp gives 7.5, which
        // rounds to 8 swatches.
        int colorCount = (int) Math.round((double) draw.colorItems.getWidth() / BitmapLoader.dpToPx(44));
        // A zero width, as before layout, adds no swatches.
        if (colorCount <= 0) return;
        for (int i = 0; i < colorCount; ++i) {
            // The colors list must hold at least colorCount entries, or get throws.
            int color = (Integer) draw.colors.get(i);
            ShapeableImageView iv = (ShapeableImageView) LayoutInflater.from(draw.getContext()).inflate(R.layout.photo_color_image, null, false);
            iv.setBackgroundColor(color);
            iv.setOnClickListener(view -> {
                draw.penColor = color;
                Prefs.instance.putInt(color, "PREF_DRAW_CURRENT_COLOR");
                if (draw.listener != null) {
                    // Only the viewer gets the color mixed with the current opacity; penColor and
                    // the saved preference keep the unmixed value.
                    int mixedColor = ColorMixer.blend(draw.penColor, draw.opacity);
                    ((DrawEditorHost) draw.listener).editor.graphicsViewer.setDrawColor(mixedColor);
                }
                draw.updatePenPreview();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BitmapLoader.dpToPx(40), BitmapLoader.dpToPx(40));
            iv.setLayoutParams(params);
            iv.setPadding(BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4));
            draw.colorItems.addView(iv);
        }
    }
}
