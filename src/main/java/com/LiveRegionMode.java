/*
 * Wraps an int live-region mode in a boxed type, with static helpers that work on the raw int.
 * POLITE is 0 and ASSERTIVE is 1; any other value prints as "Unknown". The companion only forwards
 * to the static getters.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveRegionMode {

    public final int value;

    public LiveRegionMode(int value) {
        this.value = value;
    }

    /**
     * @return The underlying int value.
     */
    public final int getValue() {
        return this.value;
    }

    /**
     * Each call makes a new instance; equality is by value.
     */
    public static final LiveRegionMode box(int value) {
        return new LiveRegionMode(value);
    }

    /**
     * Returns its argument unchanged, so the constants equal their raw ints.
     */
    public static int constructorImpl(int value) {
        return value;
    }

    /**
     * Only another LiveRegionMode can be equal; an Integer 0 is not equal to the POLITE box.
     */
    public static boolean equalsImpl(int value, Object other) {
        if (!(other instanceof LiveRegionMode)) {
            return false;
        }
        return value == ((LiveRegionMode) other).getValue();
    }

    public static final boolean isSameValue(int first, int second) {
        return first == second;
    }

    public static int hashCodeOf(int value) {
        return Integer.hashCode(value);
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    @Override
    public int hashCode() {
        return hashCodeOf(this.value);
    }

    @Override
    public String toString() {
        return toStringOf(this.value);
    }

    public static final int POLITE = constructorImpl(0);
    public static final int ASSERTIVE = constructorImpl(1);
    public static final LiveRegionMode.LiveRegionModeCompanion COMPANION = new LiveRegionMode.LiveRegionModeCompanion((DefaultConstructorMarker) null);


    public static final int getPolite() {
        return POLITE;
    }

    public static final int getAssertive() {
        return ASSERTIVE;
    }

    public static String toStringOf(int value) {
        // The value 1 gives "Assertive", and 5 gives "Unknown".
        return isSameValue(value, POLITE) ? "Polite" : (isSameValue(value, ASSERTIVE) ? "Assertive" : "Unknown");
    }


    public static final class LiveRegionModeCompanion {
        public LiveRegionModeCompanion() {
        }


        public final int getPolite() {
            return LiveRegionMode.getPolite();
        }

        public final int getAssertive() {
            return LiveRegionMode.getAssertive();
        }

        public LiveRegionModeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
