package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.editor.listeners.TextEditorHolder;
import app.editor.listeners.TextEditorHost;
import app.overlay.FontInfo;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * The font list of the text panel: Android's built-in typeface families and their aliases, each
 * row drawn in its own typeface. A tap applies the font to the selected text; the letter buttons
 * filter the rows by the first letter of the family name.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /** The system font family names and their aliases that every Android device carries. */
    private static final String[] FAMILIES = {
            "arial", "baskerville", "casual", "courier", "courier new", "cursive", "fantasy",
            "georgia", "goudy", "helvetica", "ITC Stone Serif", "monaco", "monospace", "palatino",
            "sans-serif", "sans-serif-black", "sans-serif-condensed", "sans-serif-condensed-light",
            "sans-serif-condensed-medium", "sans-serif-light", "sans-serif-medium",
            "sans-serif-monospace", "sans-serif-smallcaps", "sans-serif-thin", "serif", "serif-bold",
            "serif-monospace", "tahoma", "times", "times new roman", "verdana"
    };

    public final Context context;
    public final FontListener listener;
    public final ArrayList<FontInfo> fonts = new ArrayList<>();
    public final ArrayList<FontInfo> shown = new ArrayList<>();
    public FontInfo selectedFont;

    public FontAdapter(Context context, FontListener listener) {
        this.context = context;
        this.listener = listener;
        for (String family : FAMILIES) {
            // A family the system does not know falls back to the default typeface, so its row
            // shows in that font.
            fonts.add(new FontInfo(Typeface.create(family, Typeface.NORMAL), family));
        }
        // The full list is shown until a letter filter is applied.
        shown.addAll(fonts);
    }

    /** Shows only the fonts whose name starts with one of the lowercase letters; null shows all. */
    public void filterByLetter(String[] letters) {
        shown.clear();
        if (letters == null) {
            shown.addAll(fonts);
        } else {
            for (FontInfo font : fonts) {
                // Only the first character of the name, lower-cased, is compared, so "ITC Stone
                // Serif" matches "i". Letters must be single lowercase strings, and an empty array
                // shows no rows.
                if (Arrays.asList(letters).contains(font.name.substring(0, 1).toLowerCase())) {
                    shown.add(font);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedFont(FontInfo font) {
        selectedFont = font;
        // Every row is rebound because the position of the previously marked font is not kept.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_font_item, parent, false);
        return new FontViewHolder(item);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        final FontInfo font = shown.get(position);
        holder.name.setText(font.name);
        holder.name.setTypeface(font.typeface);
        // Matching by name lets an equal-named FontInfo from elsewhere mark this row.
        holder.name.setSelected(selectedFont != null && selectedFont.name.equals(font.name));
        // A new click listener is set on every bind, so it always captures the font of the row's
        // current position.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is the TextEditorHolder the text panel passes in.
                ImageEditorText text = ((TextEditorHolder) listener).text;
                // When the text has no host listener, the font is not applied, but the row is
                // still marked below.
                if (text.listener != null) {
                    ((TextEditorHost) text.listener).editor.graphicsViewer.setTextFont(font);
                }
                setSelectedFont(font);
            }
        });
    }

    /** Receives the font picks (TextEditorHolder). */
    public interface FontListener {
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FontViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_font_item);
        }
    }
}
