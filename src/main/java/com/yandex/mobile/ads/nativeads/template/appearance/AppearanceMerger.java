/*
 * Builds an effective text or image appearance by layering an optional override over a base
 * appearance, field by field. It returns the base instance itself when there is no override or
 * when the two are equal.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.nativeads.template.SizeConstraint;

final class AppearanceMerger {
    // Unset color, size and font family of the override fall back to the base appearance.
    public static TextAppearance mergeTextAppearance(@NonNull3 TextAppearance appearance, @Nullable2 TextAppearance overrideAppearance) {
        if (overrideAppearance != null && !appearance.equals(overrideAppearance)) {
            int textColor = overrideAppearance.getTextColor();
            float textSize = overrideAppearance.getTextSize();
            String fontFamilyName = overrideAppearance.getFontFamilyName();
            int fontStyle = overrideAppearance.getFontStyle();
            // A zero colour falls back to the base. So does a size below 1, or NaN, because the
            // negated comparison is false for it: an override size of 0.5 yields the base size,
            // while 14 stays 14. Font style is always taken from the override, even when it is
            // zero.
            return new TextAppearance.Builder().setTextColor(textColor == 0 ? appearance.getTextColor() : textColor).setTextSize(!(textSize >= 1.0f) ? appearance.getTextSize() : textSize).setFontFamilyName(TextUtils.isEmpty(fontFamilyName) ? appearance.getFontFamilyName() : fontFamilyName).setFontStyle(fontStyle).build();
        }
        return appearance;
    }

    public static ImageAppearance mergeImageAppearance(@NonNull3 ImageAppearance appearance, @Nullable2 ImageAppearance overrideAppearance) {
        if (overrideAppearance != null && !appearance.equals(overrideAppearance)) {
            SizeConstraint widthConstraint = overrideAppearance.getWidthConstraint();
            return new ImageAppearance.Builder().setWidthConstraint(widthConstraint == null ? appearance.getWidthConstraint() : widthConstraint).build();
        }
        return appearance;
    }
}
