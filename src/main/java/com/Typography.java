/*
 * Holds thirteen text styles (six headline levels, two subtitles, two body styles, button, caption
 * and overline) as an immutable value with field-by-field equals, hashCode and toString. One
 * constructor stores the styles as given. Another applies one font family to each style and then
 * delegates to the first. The mask constructor swaps in built-in styles for the arguments whose
 * bits are set, falls back to FontFamily.ٴ.ʼ() when bit 1 is set, and applies the family to every
 * resulting style. Getters expose six of the styles; the others are read from the public fields.
 */
package com;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Typography {
    public final TextStyle h1;
    public final TextStyle h2;
    public final TextStyle h3;
    public final TextStyle h4;
    public final TextStyle h5;
    public final TextStyle h6;
    public final TextStyle subtitle1;
    public final TextStyle subtitle2;
    public final TextStyle body1;
    public final TextStyle body2;
    public final TextStyle button;
    public final TextStyle caption;
    public final TextStyle overline;

    /**
     * Stores each style unchanged. The font-family constructor ends here after it has already
     * applied its family to every argument.
     */
    public Typography(TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline) {
        this.h1 = h1;
        this.h2 = h2;
        this.h3 = h3;
        this.h4 = h4;
        this.h5 = h5;
        this.h6 = h6;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.body1 = body1;
        this.body2 = body2;
        this.button = button;
        this.caption = caption;
        this.overline = overline;
    }

    // Each set bit in mask replaces the matching argument with its default style.
    public Typography(FontFamily fontFamily, TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline, int mask, DefaultConstructorMarker marker) {
        // Bit 1 controls the family, and the bits 2 through 8192, doubling each time, select h1
        // through overline in field order. For example, mask 514 is 512 + 2, so h1 and body1 get
        // built-in styles and every other style comes from its argument. Because bit 1 is clear in
        // that mask, fontFamily is used as given. The marker argument is never read.
        FontFamily family = (mask & 1) != 0 ? FontFamily.ٴ.ʼ() : fontFamily;
        TextStyle h1Style;
        // Each built-in block copies TextStyleDefaults.defaultTextStyle() with its own weight,
        // font size, line height and letter spacing, all sizes in sp. Every other argument to
        // copy$default is the same across the thirteen blocks. h1 is light weight, 96 sp text on
        // 112 sp lines with -1.5 sp spacing.
        if ((mask & 2) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getLight();
            long fontSize = TextUnitKt.getSp(96);
            long lineHeight = TextUnitKt.getSp(112);
            h1Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(-1.5), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            // With the bit clear, the caller's style is taken as it is and still passes through
            // applyFontFamily at the end.
            h1Style = h1;
        }
        TextStyle h2Style;
        // h2 keeps the light weight at 60 sp on 72 sp lines with -0.5 sp spacing. From h3 onward
        // the defaults use normal or medium weight only.
        if ((mask & 4) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getLight();
            long fontSize = TextUnitKt.getSp(60);
            long lineHeight = TextUnitKt.getSp(72);
            h2Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(-0.5), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            h2Style = h2;
        }
        TextStyle h3Style;
        if ((mask & 8) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(48);
            long lineHeight = TextUnitKt.getSp(56);
            h3Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            h3Style = h3;
        }
        TextStyle h4Style;
        // h4 is normal weight, 34 sp text on 36 sp lines, with 0.25 sp spacing.
        if ((mask & 16) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(34);
            long lineHeight = TextUnitKt.getSp(36);
            h4Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.25), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            h4Style = h4;
        }
        TextStyle h5Style;
        // h5 is the only default whose line height equals its font size: 24 sp on 24 sp lines.
        if ((mask & 32) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(24);
            long lineHeight = TextUnitKt.getSp(24);
            h5Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            h5Style = h5;
        }
        TextStyle h6Style;
        if ((mask & 64) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getMedium();
            long fontSize = TextUnitKt.getSp(20);
            long lineHeight = TextUnitKt.getSp(24);
            h6Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.15), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            h6Style = h6;
        }
        TextStyle subtitle1Style;
        // subtitle1 and body1 both use normal weight with 16 sp text on 24 sp lines, and differ
        // only in letter spacing (0.15 sp versus 0.5 sp). Editing one block does not change the
        // other.
        if ((mask & 128) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(16);
            long lineHeight = TextUnitKt.getSp(24);
            subtitle1Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.15), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            subtitle1Style = subtitle1;
        }
        TextStyle subtitle2Style;
        if ((mask & 256) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getMedium();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(24);
            subtitle2Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.1), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            subtitle2Style = subtitle2;
        }
        TextStyle body1Style;
        if ((mask & 512) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(16);
            long lineHeight = TextUnitKt.getSp(24);
            body1Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.5), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            body1Style = body1;
        }
        TextStyle body2Style;
        // body2 is 14 sp on 20 sp lines, while subtitle2 and button use the same 14 sp size on 24
        // sp and 16 sp lines respectively.
        if ((mask & 1024) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(20);
            body2Style = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.25), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            body2Style = body2;
        }
        TextStyle buttonStyle;
        // Medium weight is used only for h6, subtitle2 and button.
        if ((mask & 2048) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getMedium();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(16);
            buttonStyle = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(1.25), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            buttonStyle = button;
        }
        TextStyle captionStyle;
        // caption and overline share 16 sp lines at 12 sp and 10 sp text.
        if ((mask & 4096) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(12);
            long lineHeight = TextUnitKt.getSp(16);
            captionStyle = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(0.4), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            captionStyle = caption;
        }
        TextStyle overlineStyle;
        // overline has the smallest text of any default and the widest positive spacing, 1.5 sp,
        // ahead of button at 1.25 sp.
        if ((mask & 8192) != 0) {
            TextStyle base = TextStyleDefaults.defaultTextStyle();
            FontWeight weight = FontWeight.Companion.getNormal();
            long fontSize = TextUnitKt.getSp(10);
            long lineHeight = TextUnitKt.getSp(16);
            overlineStyle = TextStyle.copy$default(base, 0L, fontSize, weight, null, null, null, null, TextUnitKt.getSp(1.5), null, null, null, 0L, null, null, null,
                    0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);
        } else {
            overlineStyle = overline;
        }
        // The family, default or given, is then applied to every style, caller-passed ones
        // included, the same way the font-family constructor applies it.
        this.h1 = TextStyleDefaults.applyFontFamily(h1Style, family);
        this.h2 = TextStyleDefaults.applyFontFamily(h2Style, family);
        this.h3 = TextStyleDefaults.applyFontFamily(h3Style, family);
        this.h4 = TextStyleDefaults.applyFontFamily(h4Style, family);
        this.h5 = TextStyleDefaults.applyFontFamily(h5Style, family);
        this.h6 = TextStyleDefaults.applyFontFamily(h6Style, family);
        this.subtitle1 = TextStyleDefaults.applyFontFamily(subtitle1Style, family);
        this.subtitle2 = TextStyleDefaults.applyFontFamily(subtitle2Style, family);
        this.body1 = TextStyleDefaults.applyFontFamily(body1Style, family);
        this.body2 = TextStyleDefaults.applyFontFamily(body2Style, family);
        this.button = TextStyleDefaults.applyFontFamily(buttonStyle, family);
        this.caption = TextStyleDefaults.applyFontFamily(captionStyle, family);
        this.overline = TextStyleDefaults.applyFontFamily(overlineStyle, family);
    }

    public Typography(FontFamily fontFamily, TextStyle h1, TextStyle h2, TextStyle h3, TextStyle h4, TextStyle h5, TextStyle h6, TextStyle subtitle1, TextStyle subtitle2, TextStyle body1, TextStyle body2, TextStyle button, TextStyle caption, TextStyle overline) {
        // Every argument goes through TextStyleDefaults.applyFontFamily with the same family
        // before the primary constructor stores it. The result therefore matches the mask
        // constructor called with a mask of 0, which uses fontFamily and keeps all thirteen given
        // styles.
        this(TextStyleDefaults.applyFontFamily(h1, fontFamily), TextStyleDefaults.applyFontFamily(h2, fontFamily), TextStyleDefaults.applyFontFamily(h3, fontFamily), TextStyleDefaults.applyFontFamily(h4, fontFamily), TextStyleDefaults.applyFontFamily(h5, fontFamily), TextStyleDefaults.applyFontFamily(h6, fontFamily), TextStyleDefaults.applyFontFamily(subtitle1, fontFamily), TextStyleDefaults.applyFontFamily(subtitle2, fontFamily), TextStyleDefaults.applyFontFamily(body1, fontFamily), TextStyleDefaults.applyFontFamily(body2, fontFamily), TextStyleDefaults.applyFontFamily(button, fontFamily), TextStyleDefaults.applyFontFamily(caption, fontFamily), TextStyleDefaults.applyFontFamily(overline, fontFamily));
    }

    /**
     * Compares the thirteen styles with Intrinsics.areEqual, which treats two nulls as equal, and
     * returns false as soon as any pair differs. The styles are the only state, so matching styles
     * mean equal objects.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Typography)) {
            return false;
        }
        Typography typography = (Typography) obj;
        if (!Intrinsics.areEqual((Object) this.h1, (Object) typography.h1) || !Intrinsics.areEqual((Object) this.h2, (Object) typography.h2) || !Intrinsics.areEqual((Object) this.h3, (Object) typography.h3) || !Intrinsics.areEqual((Object) this.h4, (Object) typography.h4) || !Intrinsics.areEqual((Object) this.h5, (Object) typography.h5) || !Intrinsics.areEqual((Object) this.h6, (Object) typography.h6) || !Intrinsics.areEqual((Object) this.subtitle1, (Object) typography.subtitle1) || !Intrinsics.areEqual((Object) this.subtitle2, (Object) typography.subtitle2) || !Intrinsics.areEqual((Object) this.body1, (Object) typography.body1) || !Intrinsics.areEqual((Object) this.body2, (Object) typography.body2) || !Intrinsics.areEqual((Object) this.button, (Object) typography.button) || !Intrinsics.areEqual((Object) this.caption, (Object) typography.caption) || !Intrinsics.areEqual((Object) this.overline, (Object) typography.overline)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the thirteen style hashes in field order, multiplying by 31 between them, so
        // objects that are equal under equals hash the same. Each field is dereferenced, so every
        // style must be non-null when this runs.
        return (((((((((((((((((((((((this.h1.hashCode() * 31) + this.h2.hashCode()) * 31) + this.h3.hashCode()) * 31) + this.h4.hashCode()) * 31) + this.h5.hashCode()) * 31) + this.h6.hashCode()) * 31) + this.subtitle1.hashCode()) * 31) + this.subtitle2.hashCode()) * 31) + this.body1.hashCode()) * 31) + this.body2.hashCode()) * 31) + this.button.hashCode()) * 31) + this.caption.hashCode()) * 31) + this.overline.hashCode();
    }

    public String toString() {
        // Lists all thirteen styles in field order, in the same form as the constructor
        // parameters.
        return "Typography(h1=" + this.h1 + ", h2=" + this.h2 + ", h3=" + this.h3 + ", h4=" + this.h4 + ", h5=" + this.h5 + ", h6=" + this.h6 + ", subtitle1=" + this.subtitle1 + ", subtitle2=" + this.subtitle2 + ", body1=" + this.body1 + ", body2=" + this.body2 + ", button=" + this.button + ", caption=" + this.caption + ", overline=" + this.overline + ')';
    }

    /**
     * Only body1, body2, button, caption, h6 and subtitle1 have getters. h1 to h5, subtitle2 and
     * overline are read through the public fields.
     */
    public final TextStyle getBody1() {
        return this.body1;
    }

    public final TextStyle getBody2() {
        return this.body2;
    }

    public final TextStyle getButton() {
        return this.button;
    }

    public final TextStyle getCaption() {
        return this.caption;
    }

    public final TextStyle getH6() {
        return this.h6;
    }

    public final TextStyle getSubtitle1() {
        return this.subtitle1;
    }
}
