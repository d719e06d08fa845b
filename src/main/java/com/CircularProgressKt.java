/*
 * Draws an indeterminate circular progress indicator on a Canvas: a full background ring with a
 * moving colored arc on top. Four animations from one InfiniteTransition drive the arc: a stepped
 * integer rotation, a linear base rotation, and keyframed end and start angles whose difference is
 * the sweep. drawArcFrame combines them on every frame. The five defaultable parameters are
 * resolved in a defaults group before any drawing state is built, and the draw lambda stays cached
 * until one of its captured inputs changes.
 */
package com;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ProgressSemanticsKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.animation.core.RepeatableSpec;
import kotlin.jvm.functions.Function1;

public abstract class CircularProgressKt {
    public static final float strokeWidth = ProgressDefaults.INSTANCE.getStrokeWidth();
    public static final float indicatorSize = DpKt.getDp(240);
    /**
     * Passed with the progress-semantics modifier to form the Canvas modifier. Half of it, 20 dp,
     * is also the radius used to turn the stroke width into an angle.
     */
    public static final float minIndicatorSize = DpKt.getDp(40);
    public static final BezierEasing easeInOutCurve = new BezierEasing(0.2f, 0.0f, 0.8f, 1.0f);
    public static final BezierEasing easeInCurve = new BezierEasing(0.4f, 0.0f, 1.0f, 1.0f);
    public static final BezierEasing easeOutCurveLong = new BezierEasing(0.0f, 0.0f, 0.65f, 1.0f);
    public static final BezierEasing easeOutCurveShort = new BezierEasing(0.1f, 0.0f, 0.45f, 1.0f);
    /**
     * Easing applied to the rising segment of both sweep keyframe specs.
     */
    public static final BezierEasing easeInOutSlowCurve = new BezierEasing(0.4f, 0.0f, 0.2f, 1.0f);

    /**
     * $default has one bit per defaultable parameter: 1 modifier, 2 color, 4 strokeWidth, 8
     * backgroundColor, 16 strokeCap. $changed has three bits per parameter, starting at bit 1.
     */
    public static final void CircularProgressIndicator(Modifier modifier, long color, float strokeWidth2, long backgroundColor, int strokeCap, Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer $composer2 = $composer.startRestartGroup(-1119119072);
        int modifierDefault = $default & 1;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 48) == 0) {
            $dirty |= ($default & 2) == 0 && $composer2.changed(color) ? 32 : 16;
        }
        int strokeWidthDefault = $default & 4;
        if (strokeWidthDefault != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(strokeWidth2) ? 256 : 128;
        }
        int backgroundColorDefault = $default & 8;
        if (backgroundColorDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(backgroundColor) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            int strokeCapFlag;
            if (($default & 16) == 0 && $composer2.changed(strokeCap)) {
                strokeCapFlag = 16384;
            } else {
                strokeCapFlag = 8192;
            }
            $dirty |= strokeCapFlag;
        }
        // 9362 is 2+16+128+1024+8192, meaning all five parameters were reported the same. Only
        // that case, with bit 0 clear, lets the body be skipped.
        if ($composer2.shouldExecute(($dirty & 9363) != 9362, $dirty & 1)) {
            $composer2.startDefaults();
            // When this is a restart and the defaults are still valid, the previous default values
            // are reused. The color and strokeCap slots are cleared (-113 and -57345) because
            // those defaults are computed rather than constant.
            if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                if (($default & 2) != 0) {
                    $dirty &= -113;
                }
                if (($default & 16) != 0) {
                    $dirty &= -57345;
                }
            } else {
                // First pass: each parameter whose $default bit is set gets its fallback. These
                // are the plain Modifier, the theme's primary color, the default stroke width, a
                // transparent background and a square cap.
                modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier2;
                if (($default & 2) != 0) {
                    color = ThemeAccess.INSTANCE.getColors($composer2, 6).getPrimary();
                    $dirty &= -113;
                }
                if (strokeWidthDefault != 0) {
                    strokeWidth2 = ProgressDefaults.INSTANCE.getStrokeWidth();
                }
                if (backgroundColorDefault != 0) {
                    backgroundColor = ColorValues.COMPANION.getTransparent();
                }
                if (($default & 16) != 0) {
                    strokeCap = StrokeCaps.COMPANION.getSquare();
                    $dirty &= -57345;
                }
            }
            $composer2.endDefaults();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1119119072, $dirty, -1, "androidx.compose.material.CircularProgressIndicator (ProgressIndicator.kt:353)");
            }
            // The stroke width is given in dp and is converted to pixels with the current
            // LocalDensity before the stroke is built.
            ScreenDensity this_$iv = (ScreenDensity) $composer2.consume(CompositionLocalsKt.getLocalDensity());
            StrokeStyle stroke = new StrokeStyle(this_$iv.toPx(strokeWidth2), 0.0f, strokeCap, 0, null, 26, null);
            // All four animations share this transition, so they run on one clock.
            InfiniteTransition infiniteTransition = InfiniteTransitionKt.rememberInfiniteTransition(null, $composer2, 0, 1);
            Integer rotationStart = 0;
            Integer rotationEnd = 5;
            ValueConverter intConverter = VectorConvertersKt.getVectorConverter(IntCompanion.INSTANCE);
            EasingCurve linearEasing = Easings.getLinear();
            float strokeWidthValue = strokeWidth2;
            // The integer rotation steps 0 to 5 over 6660 ms, which is five 1332 ms cycles.
            // Multiplied by 216 modulo 360 it gives 0, 216, 72, 288, 144, and then 0 again, so the
            // loop has no jump.
            RepeatableSpec rotationSpec = AnimationSpecs.infiniteRepeatableDefault(AnimationSpecs.tweenDefault(6660, 0, linearEasing, 2, null), null, 0L, 6, null);
            int transitionStable = InfiniteTransition.$stable;
            int specStable = RepeatableSpec.STABLE;
            SettingsViewModel rotation$delegate = InfiniteTransitionKt.animateValue(infiniteTransition, rotationStart, rotationEnd, intConverter, rotationSpec, null, $composer2, transitionStable | 432 | (specStable << 12), 16);
            SettingsViewModel baseRotation$delegate = InfiniteTransitionKt.animateFloat(infiniteTransition, 0.0f, 286.0f, AnimationSpecs.infiniteRepeatableDefault(AnimationSpecs.tweenDefault(1332, 0, Easings.getLinear(), 2, null), null, 0L, 6, null), null, $composer2, transitionStable | 432 | (specStable << 9), 8);
            // The keyframe builders are cached with remember, so the same lambda instance reaches
            // animateFloat on every recomposition.
            Object value$iv = $composer2.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (value$iv == composerCompanion.getEmpty()) {
                value$iv = (Function1) given0 -> sweepKeyframes((KeyframeSpec.Config) given0);
                $composer2.updateRememberedValue(value$iv);
            }
            SettingsViewModel endAngle$delegate = InfiniteTransitionKt.animateFloat(infiniteTransition, 0.0f, 290.0f, AnimationSpecs.infiniteRepeatableDefault(AnimationSpecs.keyframes((Function1) value$iv), null, 0L, 6, null), null, $composer2, transitionStable | 432 | (specStable << 9), 8);
            Object value$iv2 = $composer2.rememberedValue();
            if (value$iv2 == composerCompanion.getEmpty()) {
                value$iv2 = (Function1) given0 -> sweepKeyframesLoop((KeyframeSpec.Config) given0);
                $composer2.updateRememberedValue(value$iv2);
            }
            SettingsViewModel startAngle$delegate = InfiniteTransitionKt.animateFloat(infiniteTransition, 0.0f, 290.0f, AnimationSpecs.infiniteRepeatableDefault(AnimationSpecs.keyframes((Function1) value$iv2), null, 0L, 6, null), null, $composer2, transitionStable | 432 | (specStable << 9), 8);
            Modifier modifier5 = SizeKt.ـ(ProgressSemanticsKt.progressSemantics(modifier2), minIndicatorSize);
            boolean backgroundColorChanged = ($dirty & 7168) == 2048;
            // The draw lambda is rebuilt when the stroke, any of the four animated states, or the
            // background, width or color slot reports a change. Otherwise the remembered instance
            // is kept.
            boolean invalid$iv2 = $composer2.changedInstance(stroke) | backgroundColorChanged | $composer2.changed(rotation$delegate) | $composer2.changed(endAngle$delegate) | $composer2.changed(startAngle$delegate)
                    | $composer2.changed(baseRotation$delegate) | ($dirty & 896) == 256
                    | ((($dirty & 112) ^ 48) > 32 && $composer2.changed(color) || ($dirty & 48) == 32);
            Object it$iv$iv = $composer2.rememberedValue();
            if (invalid$iv2 || it$iv$iv == composerCompanion.getEmpty()) {
                // The colors and width are copied to locals so the lambda captures the values
                // resolved above.
                long j3 = backgroundColor;
                long j2 = color;
                it$iv$iv = (Function1) given0 -> drawArcFrame(j3, stroke, strokeWidthValue, j2, rotation$delegate, endAngle$delegate, startAngle$delegate, baseRotation$delegate, (DrawingScope) given0);
                $composer2.updateRememberedValue(it$iv$iv);
            }
            CanvasKt.Canvas(modifier5, (Function1) it$iv$iv, $composer2, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
            strokeWidth2 = strokeWidthValue;
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope It = $composer2.endRestartGroup();
        if (It != null) {
            // The restart lambda captures copies of the resolved parameters and the original
            // $changed and $default.
            Modifier modifier6 = modifier2;
            long j4 = color;
            float f = strokeWidth2;
            long j = backgroundColor;
            int strokeCap3 = strokeCap;
            It.updateScope((given0, given1) -> restartCircularProgressIndicator(modifier6, j4, f, j, strokeCap3, $changed, $default, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Reads an animated integer through the state's getValue.
     */
    public static final int readIntValue(SettingsViewModel settingsViewModel) {
        return ((Number) settingsViewModel.getValue()).intValue();
    }

    public static final float readFloatValue(SettingsViewModel settingsViewModel) {
        return ((Number) settingsViewModel.getValue()).floatValue();
    }

    /**
     * End angle: starts at 0 ms at 0, eases with easeInOutSlowCurve, and reaches 290 at 666 ms,
     * which is half of the 1332 ms cycle. It then holds for the rest of the cycle.
     */
    public static final Unit sweepKeyframes(KeyframeSpec.Config $this$keyframes) {
        $this$keyframes.setDurationMillis(1332);
        $this$keyframes.using($this$keyframes.at(0.0f, 0), easeInOutSlowCurve);
        $this$keyframes.at(290.0f, 666);
        return Unit.INSTANCE;
    }

    public static final float readSweepAngle(SettingsViewModel settingsViewModel) {
        return ((Number) settingsViewModel.getValue()).floatValue();
    }

    /**
     * Start angle: stays at 0 until 666 ms, then eases to 290 by the end of the 1332 ms cycle.
     * Together with sweepKeyframes this makes the sweep grow during the first half and shrink
     * during the second half.
     */
    public static final Unit sweepKeyframesLoop(KeyframeSpec.Config $this$keyframes) {
        $this$keyframes.setDurationMillis(1332);
        $this$keyframes.using($this$keyframes.at(0.0f, 666), easeInOutSlowCurve);
        $this$keyframes.at(290.0f, $this$keyframes.getDurationMillis());
        return Unit.INSTANCE;
    }

    public static final float readSweepStart(SettingsViewModel settingsViewModel) {
        return ((Number) settingsViewModel.getValue()).floatValue();
    }

    /**
     * First draws the full background ring, then the colored arc. Its start is the start angle
     * plus the stepped rotation, the base rotation and -90°. Example: step 1 (216°), base 100° and
     * start 50° give 50+216-90+100 = 276°.
     */
    public static final Unit drawArcFrame(long backgroundColor, StrokeStyle stroke, float strokeWidthDp, long color, SettingsViewModel rotation$delegate, SettingsViewModel endAngle$delegate, SettingsViewModel startAngle$delegate, SettingsViewModel baseRotation$delegate, DrawingScope drawWithContent) {
        drawFullCircle(drawWithContent, backgroundColor, stroke);
        float rotateCurrentAngle = readIntValue(rotation$delegate) * 216.0f % 360.0f;
        float sweep = Math.abs(readSweepAngle(endAngle$delegate) - readSweepStart(startAngle$delegate));
        // -90° moves zero from the three o'clock direction used by drawArc to twelve o'clock.
        float rotateOffset = rotateCurrentAngle + -90.0f + readFloatValue(baseRotation$delegate);
        drawSweepArc(drawWithContent, readSweepStart(startAngle$delegate) + rotateOffset, strokeWidthDp, sweep, color, stroke);
        return Unit.INSTANCE;
    }

    public static final Unit restartCircularProgressIndicator(Modifier modifier, long color, float strokeWidth2, long backgroundColor, int strokeCap, int i, int i2, Composer composer, int i3) {
        CircularProgressIndicator(modifier, color, strokeWidth2, backgroundColor, strokeCap, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Insets the arc box by half the stroke so the stroke stays inside the canvas. For example,
     * width 120 px with an 8 px stroke gives a 112×112 box at (4, 4). Only the canvas width is
     * read, so the box is always square.
     */
    public static final void drawArc(DrawingScope drawArc, float startAngle, float sweep, long color, StrokeStyle $this$drawArc) {
        float strokePx = $this$drawArc.getWidth();
        float two = 2;
        float halfStroke = strokePx / two;
        // The canvas width sits in the upper 32 bits of the packed size.
        float diameter = Float.intBitsToFloat((int) (drawArc.getSize() >> 32)) - two * halfStroke;
        long halfStrokeBits = Float.floatToRawIntBits(halfStroke);
        // Both offset coordinates are halfStroke, and the size is packed with the diameter in both
        // the upper and lower 32 bits.
        DrawingScope.drawArcDefault(drawArc, color, startAngle, sweep, false,
                OffsetValues.of(Float.floatToRawIntBits(halfStroke) & 0xffffffffL | halfStrokeBits << 32),
                SizeValues.of((long) Float.floatToRawIntBits(diameter) << 32 | Float.floatToRawIntBits(diameter) & 0xffffffffL),
                0.0f, $this$drawArc, null, 0, 832, null);
    }

    public static final void drawFullCircle(DrawingScope drawFullCircle, long color, StrokeStyle $this$drawFullCircle) {
        drawArc(drawFullCircle, 0.0f, 360.0f, color, $this$drawFullCircle);
    }

    /**
     * With a non-butt cap, the start is advanced by half the stroke measured as an angle on a 20
     * dp radius. For example, 4 dp / 20 dp = 0.2 rad × 57.29578 = 11.46°, and half of that is
     * 5.73°.
     */
    public static final void drawSweepArc(DrawingScope drawSweepArc, float startAngle, float strokeWidthDp, float sweep, long color, StrokeStyle $this$drawSweepArc) {
        float widthInDegrees;
        if (StrokeCaps.isSame($this$drawSweepArc.getCap(), StrokeCaps.COMPANION.getButt())) {
            widthInDegrees = 0.0f;
        } else {
            widthInDegrees = ((strokeWidthDp / DpKt.getDp(minIndicatorSize / 2)) * 57.29578f) / 2;
        }
        float endAngle = startAngle + widthInDegrees;
        // The sweep is clamped to at least 0.1°, so an arc is drawn even when the start and end
        // angles meet.
        drawArc(drawSweepArc, endAngle, Math.max(sweep, 0.1f), color, $this$drawSweepArc);
    }
}
