/*
 * Fills bgColorsItems with background-color swatches, as many as fit the row's current width. Each
 * swatch shows one saved color. On click it becomes the current background color, is stored in
 * preferences, and is applied to the text in the graphics viewer when a host listener exists.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.util.BitmapLoader;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import prefs.Prefs;

public final class TextBackgroundSwatchLoader implements Runnable {
    public final ImageEditorText text;

    public TextBackgroundSwatchLoader(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        // Each swatch takes a 44dp slot, and the count is rounded to the nearest whole slot.
        // Example: a 440px row at one pixel per dp gives 10 swatches. A row of width 0 gives 0,
        // and nothing is added.
        int colorsCount = (int) Math.round((double) text.bgColorsItems.getWidth() / BitmapLoader.dpToPx(44));
        if (colorsCount > 0) {
            for (int i = 0; i < colorsCount; i++) {
                // savedBgColors is read by index from 0 to colorsCount - 1.
                int color = text.savedBgColors.get(i);
                ShapeableImageView imageView = (ShapeableImageView) LayoutInflater.from(text.getContext()).inflate(R.layout.photo_color_image, null, false);
                imageView.setBackgroundColor(color);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Each handler captures its own swatch color from this loop iteration.
                        text.currentBgColor = color;
                        // Stored under PREF_TEXT_BG_CURRENT_COLOR before being applied, so the
                        // choice is saved even without a host.
                        Prefs.instance.putInt(text.currentBgColor, "PREF_TEXT_BG_CURRENT_COLOR");
                        if (text.listener != null) {
                            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextBackgroundColor(text.currentBgColor);
                        }
                    }
                });
                imageView.setLayoutParams(new LinearLayout.LayoutParams(BitmapLoader.dpToPx(40), BitmapLoader.dpToPx(40)));
                imageView.setPadding(BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4));
                // Swatches are appended, and any existing children are left in place.
                text.bgColorsItems.addView(imageView);
            }
        }
    }
}
