/*
 * Animates a packed color toward its target through Compose's generic value animation. A vector
 * converter for the target's color space is remembered and rebuilt only when that color space
 * changes. The color is boxed and passed, with the converter, spec, label and finish listener, to
 * animateValueAsState, and the returned State holds the current animated color.
 */
package com;

import androidx.compose.animation.ColorVectorConverterKt;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function1;

/**
 * Объект, созданный, чтобы анимировать плавный переход между цветами
 * */

public abstract class ColorAnimationKt {
    /**
     * Spring spec used when bit 2 of i2 is set, meaning the caller left animationSpec out.
     */
    public static final SpringSpec defaultAnimationSpec = AnimationSpecKt.spring(0.0f, 0.0f, null, 7, null);

    public static final State animateColorAsState(
            long init,
            AnimationSpec animationSpec,
            String str,
            Function1 function1,
            Composer composer,
            int flags,
            int i2) {

        // Each bit of i2 marks an omitted argument: 2 selects the default spring, 4 the label
        // "ColorAnimation" and 8 a null finish listener. For example, i2 = 6 replaces both spec
        // and label but keeps the listener that was passed.
        AnimationSpec spec = (i2 & 2) != 0 ? defaultAnimationSpec : animationSpec;
        String str2 = (i2 & 4) != 0 ? "ColorAnimation" : str;
        Function1 function12 = (i2 & 8) != 0 ? null : function1;
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(
                    -451899108,
                    flags,
                    -1,
                    "androidx.compose.animation.animateColorAsState (SingleValueAnimation.kt:60)");
        }
        // changed() is true when the color space differs from the previous composition. In that
        // case the remembered converter is replaced, because each converter is built for one color
        // space.
        boolean z = composer.changed(Color.getColorSpace(init));
        Object it = composer.rememberedValue();

        if (z || it == Composer.Companion.getEmpty()) {
            it = ColorVectorConverterKt.getVectorConverter(Color.Companion).invoke(Color.getColorSpace(init));
            composer.updateRememberedValue(it);
        }

        TwoWayConverter type = (TwoWayConverter) it;

        Color ferm = Color.box(init);

        // Перекладываем биты $changed под параметры animateValueAsState
        int i4 = flags << 6;
        // Each mask keeps one bit group. flags & 14 keeps bits 1 to 3; (flags << 3) & 896 moves
        // bits 4 to 6 up to bits 7 to 9; and i4 = flags << 6, masked by 57344 and 458752, moves
        // bits 7 to 12 up to bits 13 to 18.
        State state = AnimateAsStateKt.animateValueAsState(ferm, type, spec, null, str2, function12, composer,
                (flags & 14) | ((flags << 3) & 896) | (57344 & i4) | (i4 & 458752), 8);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
        return state;
    }
}
