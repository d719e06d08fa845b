/*
 * Represents a dp length as a raw float, with a boxed Dp wrapper for use where an object is
 * needed. The static *Impl methods work on the raw float, and the instance methods delegate to
 * them. NaN marks an unspecified value, and positive infinity and 0 are provided as named
 * constants.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Dp implements Comparable {
    public static final Companion Companion = new Companion(null);
    public static final float Infinity = Dp.constructorImpl(Float.POSITIVE_INFINITY);
    public static final float Unspecified = Dp.constructorImpl(Float.NaN);
    public static final float Hairline = Dp.constructorImpl(0.0f);
    public final float value;

    /**
     * A Dp value is just its float, so this returns its input unchanged; only boxImpl allocates an
     * object.
     */
    public static float constructorImpl(float value) {
        return value;
    }

    public static final Dp boxImpl(float value) {
        return new Dp(value);
    }

    public static boolean equalsImpl(float value, Object obj) {
        if (!(obj instanceof Dp)) {
            return false;
        }
        // Comparison goes through Float.compare rather than ==, so two unspecified (NaN) values
        // count as equal.
        return Float.compare(value, ((Dp) obj).unboxImpl()) == 0;
    }

    public static final boolean equalsImpl0(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    public static int hashCodeImpl(float value) {
        return Float.hashCode(value);
    }

    /**
     * NaN prints as Dp.Unspecified; any other value prints with a .dp suffix, for example 16.0f
     * gives "16.0.dp".
     */
    public static String toStringImpl(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        }
        return value + ".dp";
    }

    public boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public String toString() {
        return toStringImpl(this.value);
    }

    public Dp(float value) {
        this.value = value;
    }

    public final float unboxImpl() {
        return this.value;
    }

    @Override
	public int compareTo(Object o) {
		// The cast throws ClassCastException for anything that is not a Dp.
		return compareTo(((Dp) o).unboxImpl());
	}

    public int compareTo(float other) {
        return compareTo(this.value, other);
    }

    public static final class Companion {
		public final float getInfinity() {
            return Dp.Infinity;
        }

        public final float getUnspecified() {
            return Dp.Unspecified;
        }

        public final float getHairline() {
            return Dp.Hairline;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * When FloatFlags.totalOrder is set, a NaN on either side compares as 0, so an unspecified
     * value ties with every value. Otherwise Float.compare ranks NaN above all numbers, for
     * example compare(NaN, 1) returns 1.
     */
    public static int compareTo(float value, float other) {
        if (FloatFlags.totalOrder) {
            if (Float.isNaN(value) || Float.isNaN(other)) {
                return 0;
            }
            return Float.compare(value, other);
        }
        return Float.compare(value, other);
    }
}
