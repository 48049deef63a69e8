/*
 * A Runnable that is posted after the graphics swatch row has been cleared. It fills the row with
 * one swatch per saved colour that fits its width. Tapping a swatch makes that colour current,
 * saves it in Prefs and recolours a selected ShapeTool. Unlike the colour picker, a tap does not
 * reorder savedColors.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import prefs.Prefs;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import app.util.BitmapLoader;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class GraphicsColorSwatchFiller implements Runnable {
    public final ImageEditorGraphics graphics;

    public GraphicsColorSwatchFiller(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void run() {
        final ImageEditorGraphics graphics = this.graphics;
        // as many swatches as fit into the row width
        int count = (int) Math.round((double) graphics.colorItems.getWidth() / BitmapLoader.dpToPx(44));
        // Before layout the width is 0, so count is 0 and nothing is added.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // savedColors must hold at least count entries, otherwise get throws
            // IndexOutOfBoundsException on a wide row.
            int color = (Integer) graphics.savedColors.get(i);
            ShapeableImageView swatch = (ShapeableImageView) LayoutInflater.from(graphics.getContext()).inflate(R.layout.photo_color_image, null, false);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // color is captured separately on each loop pass, so each swatch applies its
                    // own value.
                    graphics.currentColor = color;
                    Prefs.instance.putInt(graphics.currentColor, "PREF_GRAPHICS_CURRENT_COLOR");
                    EditorGraphicsHost host = (EditorGraphicsHost) graphics.listener;
                    if (host != null) {
                        OverlayItem selected = host.editor.graphicsViewer.selected;
                        if (selected != null && selected instanceof ShapeTool) {
                            selected.setTextColor(graphics.currentColor);
                            host.editor.graphicsViewer.invalidate();
                        }
                    }
                }
            });
            // A 40 dp square with 4 dp padding on every side.
            swatch.setLayoutParams(new LinearLayout.LayoutParams(BitmapLoader.dpToPx(40), BitmapLoader.dpToPx(40)));
            swatch.setPadding(BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4));
            graphics.colorItems.addView(swatch);
        }
    }
}
