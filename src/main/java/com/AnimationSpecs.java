/*
 * Holds shared timed animation specs and a suspending helper that moves an Animatable to a
 * fraction. animateToFraction takes its spec from the override MotionSource first, then the
 * default one. When neither is given it snaps instantly, and it returns the suspension marker
 * whenever the underlying call suspends.
 */
package com;

import androidx.compose.animation.core.Animatable;
import kotlin.Unit;

public abstract class AnimationSpecs {
    
    /**
     * mediumSpec and quickSpec share this one curve instance.
     */
    public static final EasingCurve cubicEasing = new CubicCurve(0.4f, 0.0f, 0.6f, 1.0f);
    /**
     * shortSpec and quickSpec have the same 120 duration and differ only in easing: defaultCurve()
     * here, cubicEasing for quickSpec.
     */
    public static final TimedAnimationSpec shortSpec =
        new TimedAnimationSpec(120, 0, EasingCurves.defaultCurve(), 2, null);
    public static final TimedAnimationSpec mediumSpec =
        new TimedAnimationSpec(150, 0, cubicEasing, 2, null);
    public static final TimedAnimationSpec quickSpec =
        new TimedAnimationSpec(120, 0, cubicEasing, 2, null);
    
    public static final TimedAnimationSpec getShortSpec() { return shortSpec; }
    public static final TimedAnimationSpec getMediumSpec() { return mediumSpec; }
    public static final TimedAnimationSpec getQuickSpec() { return quickSpec; }
    
    /**
     * The parameter named mediumSpec is a MotionSource and shadows the static field of the same
     * name; the field is not read here.
     */
    public static final Object animateToFraction(
        Animatable receiver, 
        float fraction, 
        MotionSource mediumSpec, 
        MotionSource overrideSpec, 
        ContinuationHandle $completion
    ) {
        AnimSpec animationSpec;
        if (overrideSpec != null) {
            animationSpec = MotionSpecs.INSTANCE.fromOverride(overrideSpec);
        } else if (mediumSpec != null) {
            animationSpec = MotionSpecs.INSTANCE.fromDefault(mediumSpec);
        } else {
            animationSpec = null;
        }
        if (animationSpec != null) {
            Object r = Animatable.animateTo$default(receiver, Numbers.boxFloat(fraction), animationSpec, null, null, $completion, 12, null);
            return r == Suspension.marker() ? r : Unit.INSTANCE;
        }
        // With no spec at all the value jumps to fraction without any animation.
        Object r = receiver.snapTo(Numbers.boxFloat(fraction), $completion);
        return r == Suspension.marker() ? r : Unit.INSTANCE;
    }
}
