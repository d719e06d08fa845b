package ru.belrolia.reader4.util;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.ReaderApp;

public class FontManager {
    /**
     * Cache slots, each null until its matching getter loads it.
     */
    private Typeface boldItalicTypeface;
    private Typeface boldTypeface;
    private Typeface extraBoldItalicTypeface;
    private Typeface extraBoldTypeface;
    private Typeface sansItalicTypeface;
    private Typeface sansTypeface;
    private Typeface semiBoldItalicTypeface;
    private Typeface semiBoldTypeface;
    private Typeface regularSmallcellTypeface;
    private Typeface italicTypeface;
    private Typeface regularTypeface;
    private Typeface extraBoldFallbackTypeface;
    private Typeface semiBoldItalicFallbackTypeface;
    /**
     * Family names that resolveTypeface compares case-insensitively. Each maps to one asset file,
     * for example the semibold name to semibold.ttf.
     */
    private static final String FAMILY_ITALIC = "OpenSans-Italic";
    private static final String FAMILY_BOLD_ITALIC = "OpenSans-BoldItalic";
    private static final String FAMILY_EXTRABOLD_ITALIC = "OpenSans-ExtraBoldItalic";
    private static final String FAMILY_EXTRABOLD = "OpenSans-ExtraBold";
    private static final String FAMILY_SEMIBOLD_ITALIC = "OpenSans-SemiBoldItalic";
    private static final String FAMILY_SEMIBOLD = "OpenSans-SemiBold";
    private static final String FAMILY_BOLD = "OpenSans-Bold";
    private static final String FAMILY_REGULAR = "OpenSans";

    /**
     * Private so the holder's instance is the only one.
     */
    private FontManager() {

    }

    /**
     * Returns the holder's instance, which the JVM creates when Holder is first initialised.
     */
    public static FontManager getInstance() {
        return Holder.getInstance();
    }

    // Используются по требованию, инициализируются при первом получении
    public static class Holder {
        private static final FontManager INSTANCE = new FontManager();

        private Holder() {}

        public static FontManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * All fonts live in one asset folder: "bold.ttf" becomes "fonts/sans/bold.ttf".
     */
    private static String assetPath(String name) {
        return "fonts/sans/" + name;
    }


    /**
     * Reads through the application instance's asset manager, so callers need no Context.
     */
    public Typeface getBoldItalic() {
        if (boldItalicTypeface == null) {
            try {
                boldItalicTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("bold_italic.ttf"));
            } catch (Exception e) {
                // DEFAULT is returned but not stored, which leaves the field null for a retry on
                // the next call.
                return Typeface.DEFAULT;
            }
        }
        return boldItalicTypeface;
    }

    public Typeface getBold() {
        if (boldTypeface == null) {
            try {
                boldTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("bold.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return boldTypeface;
    }

    public Typeface getExtraBoldItalic() {
        if (extraBoldItalicTypeface == null) {
            try {
                extraBoldItalicTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("extra_bold_italic.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return extraBoldItalicTypeface;
    }

    public Typeface getExtraBold() {
        if (extraBoldTypeface == null) {
            try {
                extraBoldTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("extra_bold.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return extraBoldTypeface;
    }

    public Typeface getItalic() {
        if (italicTypeface == null) {
            try {
                italicTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("italic.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return italicTypeface;
    }

    public Typeface getRegular() {
        if (regularTypeface == null) {
            try {
                regularTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("regular.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return regularTypeface;
    }

    public Typeface getSemiBoldItalic() {
        if (semiBoldItalicTypeface == null) {
            try {
                semiBoldItalicTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("semibold_italic.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return semiBoldItalicTypeface;
    }

    public Typeface getSemiBold() {
        if (semiBoldTypeface == null) {
            try {
                semiBoldTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("semibold.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return semiBoldTypeface;
    }

    /**
     * Loaded like the others, but no family name in resolveTypeface maps to it, so it is reached
     * only by calling this getter.
     */
    public Typeface getRegularSmallcell() {
        if (regularSmallcellTypeface == null) {
            try {
                regularSmallcellTypeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), assetPath("regular_smallcell.ttf"));
            } catch (Exception e) {
                return Typeface.DEFAULT;
            }
        }
        return regularSmallcellTypeface;
    }

    /** The regular face under the name the flattened holders call. */
    public Typeface getRegularTypeface() {
        return getRegular();
    }

    /** The bold face under the name the flattened holders call. */
    public Typeface getBoldTypeface() {
        return getBold();
    }

    /**
     * A null or unknown family name fails every check, since equalsIgnoreCase(null) is false. The
     * originalTypeface argument then comes back unchanged, possibly null.
     */
    @Nullable
    public Typeface resolveTypeface(@Nullable String familyName, @Nullable Typeface originalTypeface) {
        // Checks run in order and the first match wins. For example, the bold-italic name in any
        // letter case loads bold_italic.ttf.
        if (FAMILY_REGULAR.equalsIgnoreCase(familyName)) {
            return getRegular();
        }
        if (FAMILY_ITALIC.equalsIgnoreCase(familyName)) {
            return getItalic();
        }
        if (FAMILY_SEMIBOLD.equalsIgnoreCase(familyName)) {
            return getSemiBold();
        }
        if (FAMILY_SEMIBOLD_ITALIC.equalsIgnoreCase(familyName)) {
            return getSemiBoldItalic();
        }
        if (FAMILY_BOLD.equalsIgnoreCase(familyName)) {
            return getBold();
        }
        if (FAMILY_BOLD_ITALIC.equalsIgnoreCase(familyName)) {
            return getBoldItalic();
        }
        if (FAMILY_EXTRABOLD.equalsIgnoreCase(familyName)) {
            return getExtraBold();
        }
        if (FAMILY_EXTRABOLD_ITALIC.equalsIgnoreCase(familyName)) {
            return getExtraBoldItalic();
        }
        return originalTypeface;
    }

    /** The faces of a list row, under the names the row holders ask for them by. */
    public Typeface getNewsTypeface() {
        return getBold();
    }

    public Typeface getTitleTypeface() {
        return getBold();
    }

    public Typeface getDateTimeTypeface() {
        return getRegular();
    }

    public Typeface getTextTypeface() {
        return getRegular();
    }
}
