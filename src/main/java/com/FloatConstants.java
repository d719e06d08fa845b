/*
 * Holds float constants produced by the identity function of, plus a Companion that forwards to
 * the static getter.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FloatConstants {

    public static final Companion Companion = new Companion(null);
    /**
     * NaN never equals itself, so test for UNSET with Float.isNaN, not with ==.
     */
    public static final float UNSET = of(Float.NaN);
    public static final float MINUS_THREE_DP = of(-3.0f);
    public static final float MINUS_FOUR_DP = of(-4.0f);

    public static final float getMinusFourDp() {
        return MINUS_FOUR_DP;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final float getMinusFourDp() {
            return FloatConstants.getMinusFourDp();
        }

        public Companion() {
        }
    }

    /**
     * Returns its argument unchanged; each constant equals its literal.
     */
    public static float of(float f) {
        return f;
    }
}
