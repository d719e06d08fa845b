package com;

import android.app.Application;

import androidx.compose.runtime.Composer;

import kotlin.NoWhenBranchMatchedException;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import kotlin.jvm.internal.Reflection;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.FontScaling;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class ComposeTextStyles {
    public static final TextStyle composeTextStyle(
            Application application,
            androidx.compose.ui.text.font.FontFamily fontFamily,
            ComposeFontStyle composeFontStyle,
            int colorRes,
            @org.jetbrains.annotations.Nullable Composer composer,
            int changed
    ) {
        long fontSize;
        // The same check guards the calls at the start and at the end, so both guards must change
        // together.
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-353618181, changed, -1, "ria.ui.views.styles.composeTextStyle (TextStyles.kt:30)");
        }
        int fontSizeFor = getFontSizeFor(composeFontStyle);
        // Fixed-size styles use the base sp value. Otherwise the size comes from
        // RiaCorePrefs.getScaledFontSize, read from the Koin root scope.
        if (FontScaling.isFixedSize(application, composer, changed & 14)) {
            composer.startReplaceGroup(-524647491);
            composer.endReplaceGroup();
            fontSize = TextUnitKt.intToSp(fontSizeFor);
        } else {
            composer.startReplaceGroup(-524645379);
            fontSize = TextUnitKt.floatToSp(((RiaCorePrefs) KoinComposeAccess.getKoin(composer, 0).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null)).getScaledFontSize(fontSizeFor));
            composer.endReplaceGroup();
        }
        // Only color, font size, weight, family and platform style are passed. The other arguments
        // are left null or zero.
        TextStyle textStyle = new TextStyle(ColorResources2.colorResource(colorRes, composer, (changed >> 9) & 14), fontSize, getFontWeightFor(composeFontStyle), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, new TextPlatformStyle(false), null, 0, 0, null, 16252888, null);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
        return textStyle;
    }

    /**
     * Base sizes in sp; for example, Header1 is 24 and Paragraph4Reg is 10. A style with no case
     * throws NoWhenBranchMatchedException.
     */
    public static final int getFontSizeFor(ComposeFontStyle style) {
        switch (style) {
            case Header4:
            case Paragraph1Med:
            case Paragraph1Reg:
                return 16;
            case Paragraph3Reg:
                return 12;
            case Paragraph2Reg:
                return 14;
            case Header2:
                return 20;
            case Header1:
                return 24;
            case Header3:
                return 18;
            case Paragraph4Reg:
                return 10;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Headers and Paragraph1Med share one weight and the Reg styles share another. A new style
     * needs a case here and in getFontSizeFor.
     */
    public static final androidx.compose.ui.text.font.FontWeight getFontWeightFor(ComposeFontStyle style) {
        switch (style) {
            case Header4:
            case Paragraph1Med:
            case Header2:
            case Header1:
            case Header3:
                return androidx.compose.ui.text.font.FontWeight.Companion.getMedium();
            case Paragraph1Reg:
            case Paragraph3Reg:
            case Paragraph2Reg:
            case Paragraph4Reg:
                return androidx.compose.ui.text.font.FontWeight.Companion.getNormal();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
