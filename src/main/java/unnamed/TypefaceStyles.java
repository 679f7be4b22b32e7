package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;

/** Picks the typeface for a text's weight, style and family, as React Native's text does. */
public final class TypefaceStyles {
    private static final String[] EXTENSIONS = {".ttf", ".otf"};
    private static final String[] STYLE_SUFFIXES = {"", "_bold", "_italic", "_bold_italic"};

    private TypefaceStyles() {
    }

    /**
     * weight is 100..900 or -1 when unset, fontStyle Typeface.ITALIC, NORMAL or -1. Without a
     * family the base typeface (the default one when null) is restyled; a family is looked up
     * under the assets' fonts/ folder first, then among the system's families.
     */
    public static Typeface resolve(Typeface base, int weight, int fontStyle, String fontFamily, AssetManager assets) {
        boolean italic = fontStyle == Typeface.ITALIC;
        boolean bold = weight >= 600;
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface typeface = null;
        if (fontFamily != null) {
            for (String ext : EXTENSIONS) {
                try {
                    typeface = Typeface.createFromAsset(assets, "fonts/" + fontFamily + STYLE_SUFFIXES[style] + ext);
                    break;
                } catch (RuntimeException notFound) {
                    // not under this name
                }
            }
            if (typeface == null) {
                typeface = Typeface.create(fontFamily, style);
            }
        } else {
            typeface = base == null ? Typeface.DEFAULT : base;
        }
        if (Build.VERSION.SDK_INT >= 28 && weight > 0) {
            return Typeface.create(typeface, weight, italic);
        }
        return Typeface.create(typeface, style);
    }

    /** The typeface to set on the paint: a missing one is the default typeface. */
    public static Typeface adjust(Typeface typeface, int sdkVersion) {
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
