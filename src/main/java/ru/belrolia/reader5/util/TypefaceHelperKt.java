/*
 * Loads fonts from the app's asset folder and caches them by name. Each shortcut such as bold or
 * regular passes a fixed key to getTypefaceByKey, which loads the key plus ".ttf" on first use and
 * returns the same Typeface afterwards. The medium and regular fields are stored and returned by
 * their accessors only; the cache lookup never reads them.
 */
package ru.belrolia.reader5.util;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ru.belrolia.reader4.ReaderApp;

public final class TypefaceHelperKt {
    private static final String BLACK = "black";
    private static final String BOLD = "bold";
    private static final String ITALIC = "regular_italic";
    private static final String MEDIUM = "medium";
    private static final String MEDIUM_ITALIC = "medium_italic";
    private static final String REGULAR = "regular";
    private static Typeface mediumTypeFace;
    private static Typeface regularTypeFace;
    private static HashMap<String, Typeface> hashMap = new HashMap<>();

    public static final Typeface black() {
        return getTypefaceByKey(BLACK);
    }

    public static final Typeface bold() {
        return getTypefaceByKey(BOLD);
    }

    public static final String getFontPath(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Prefixing the empty string leaves the name unchanged, so fonts are read from the root of
        // the assets folder.
        return "" + fileName;
    }

    public static final HashMap<String, Typeface> getHashMap() {
        return hashMap;
    }

    public static final Typeface getMediumTypeFace() {
        return mediumTypeFace;
    }

    public static final Typeface getRegularTypeFace() {
        return regularTypeFace;
    }

    public static final Typeface getTypeface(String fontName) {
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        // bold, for example, is read from bold.ttf.
        Typeface createFromAsset = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), getFontPath(fontName + ".ttf"));
        Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(...)");
        return createFromAsset;
    }

    public static final Typeface getTypefaceByKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Loads only on a miss, so each key is read from assets once while the map is kept.
        if (!hashMap.containsKey(key)) {
            hashMap.put(key, getTypeface(key));
        }
        Typeface typeface = hashMap.get(key);
        Intrinsics.checkNotNull(typeface);
        return typeface;
    }

    public static final Typeface italic() {
        return getTypefaceByKey(ITALIC);
    }

    public static final Typeface medium() {
        return getTypefaceByKey(MEDIUM);
    }

    public static final Typeface mediumItalic() {
        return getTypefaceByKey(MEDIUM_ITALIC);
    }

    public static final Typeface regular() {
        return getTypefaceByKey(REGULAR);
    }

    public static final void setHashMap(HashMap<String, Typeface> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
        // Replaces the whole cache; later lookups fill the new map, and the old entries are no
        // longer used.
        TypefaceHelperKt.hashMap = hashMap;
    }

    public static final void setMediumTypeFace(Typeface typeface) {
        mediumTypeFace = typeface;
    }

    public static final void setRegularTypeFace(Typeface typeface) {
        regularTypeFace = typeface;
    }
}
