package app.overlay;

import android.graphics.Typeface;

/**
 * One entry of the font list: a built-in typeface and its family name (the letter filter reads
 * the name's first letter).
 */
public final class FontInfo {
    public final Typeface typeface;
    public final String name;

    /**
     * Both fields are final, so a changed font needs a new FontInfo.
     */
    public FontInfo(Typeface typeface, String name) {
        this.typeface = typeface;
        this.name = name;
    }
}
