/*
 * Fills colorsItems with color swatches, as many as fit the row's width. A swatch click routes its
 * color by colorMode: 1 sets the stroke color, 2 sets the glow color, and any other value sets the
 * text color. Each branch stores the color on the ImageEditorText, saves it under its own
 * preference key, forwards it to the graphics viewer when a host exists, and refreshes the
 * matching preview.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.util.BitmapLoader;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import prefs.Prefs;

public final class TextColorSwatchLoader implements Runnable {
    public final ImageEditorText text;

    public TextColorSwatchLoader(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        // Each swatch takes a 44dp slot: a 440px row at one pixel per dp gives 10 swatches. A
        // width of 0 adds none.
        int columnsCount = (int) Math.round((double) text.colorsItems.getWidth() / BitmapLoader.dpToPx(44));
        if (columnsCount > 0) {
            for (int i = 0; i < columnsCount; i++) {
                // savedColors is read by index, and each handler keeps the color of its own
                // iteration.
                int color = text.savedColors.get(i);
                ShapeableImageView imageView = (ShapeableImageView) LayoutInflater.from(text.getContext()).inflate(R.layout.photo_color_image, null, false);
                imageView.setBackgroundColor(color);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ImageEditorText imageEditorText = text;
                        // Mode 1 means the swatch sets the stroke color.
                        if (imageEditorText.colorMode == 1) {
                            text.strokeColor = color;
                            Prefs.instance.putInt(text.strokeColor, "PREF_TEXT_STROKE_COLOR");
                            if (text.listener != null) {
                                ((TextEditorHost) text.listener).editor.graphicsViewer.setTextStrokeColor(text.strokeColor);
                            }
                            // The preview is refreshed even when there is no host listener.
                            ImageEditorText.fillPreview(text.strokeColorPreview, text.strokeColor);
                        } else if (imageEditorText.colorMode == 2) {
                            imageEditorText.glowColor = color;
                            Prefs.instance.putInt(text.glowColor, "PREF_TEXT_GLOW_COLOR");
                            if (text.listener != null) {
                                ((TextEditorHost) text.listener).editor.graphicsViewer.setTextGlowColor(text.glowColor);
                            }
                            ImageEditorText.fillPreview(text.glowColorPreview, text.glowColor);
                        } else {
                            text.currentTextColor = color;
                            Prefs.instance.putInt(text.currentTextColor, "PREF_TEXT_CURRENT_COLOR");
                            if (text.listener != null) {
                                GraphicsViewer graphicsViewer = ((TextEditorHost) text.listener).editor.graphicsViewer;
                                OverlayItem selectedOverlay = graphicsViewer.selected;
                                // The fill color applies only to a selected TextOverlay; with no
                                // selection or another kind of item, only the saved value and the
                                // preview change.
                                if (selectedOverlay != null && (selectedOverlay instanceof TextOverlay)) {
                                    selectedOverlay.setTextColor(text.currentTextColor);
                                    // The item is changed directly, so the viewer is invalidated
                                    // here to redraw it.
                                    graphicsViewer.invalidate();
                                }
                            }
                            ImageEditorText.fillPreview(text.colorPreview, text.currentTextColor);
                        }
                    }
                });
                imageView.setLayoutParams(new LinearLayout.LayoutParams(BitmapLoader.dpToPx(40), BitmapLoader.dpToPx(40)));
                imageView.setPadding(BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4));
                // Swatches are appended, so callers clear the row first to avoid duplicates.
                text.colorsItems.addView(imageView);
            }
        }
    }
}
