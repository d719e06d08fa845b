package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Static helpers plus a COMPANION whose getters each read one fixed entry of ResourceIdTable.
 */
public abstract class ResourceIds {

    /** Shared companion instance. */
    public static final Companion COMPANION = new Companion(null);

    /**
     * Returns the value that is passed to it.
     *
     * @param value The integer value to be returned.
     * @return The input value.
     */
    public static int identity(int value) {
        // Returns its argument unchanged; no range or validity check is applied.
        return value;
    }

    /**
     * This function checks if two integers are equal.
     *
     * @param first  The first integer.
     * @param second The second integer.
     * @return True if the integers are equal, false otherwise.
     */
    public static final boolean areEqual(int first, int second) {
        // Plain int comparison, so two equal ids match wherever they came from.
        return first == second;
    }

    /**
     * Accessors for the predefined values, each read from {@link ResourceIdTable}.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor, and
         * COMPANION is built through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @return The value of the slot0.
         */
        public final int getSlot0() {
            // Slot numbers do not follow table order: slot0 reads resId16 and slot5 reads resId0.
            // Changing a pairing changes what every caller of that slot gets.
            return ResourceIdTable.INSTANCE.getResId16();
        }

        /**
         * @return The value of the slot1.
         */
        public final int getSlot1() {
            return ResourceIdTable.INSTANCE.getResId6();
        }

        /**
         * @return The value of the slot2.
         */
        public final int getSlot2() {
            return ResourceIdTable.INSTANCE.getResId13();
        }

        /**
         * @return The value of the slot3.
         */
        public final int getSlot3() {
            return ResourceIdTable.INSTANCE.getResId23();
        }

        /**
         * @return The value of the slot4.
         */
        public final int getSlot4() {
            return ResourceIdTable.INSTANCE.getResId3();
        }

        /**
         * @return The value of the slot5.
         */
        public final int getSlot5() {
            return ResourceIdTable.INSTANCE.getResId0();
        }

        /**
         * @return The value of the slot6.
         */
        public final int getSlot6() {
            return ResourceIdTable.INSTANCE.getResId17();
        }

        /**
         * @return The value of the slot7.
         */
        public final int getSlot7() {
            return ResourceIdTable.INSTANCE.getResId27();
        }

        /**
         * @return The value of the slot8.
         */
        public final int getSlot8() {
            return ResourceIdTable.INSTANCE.getResId26();
        }

        /**
         * @return The value of the slot9.
         */
        public final int getSlot9() {
            return ResourceIdTable.INSTANCE.getResId9();
        }

        /**
         * @return The value of the slot10.
         */
        public final int getSlot10() {
            return ResourceIdTable.INSTANCE.getResId22();
        }

        /**
         * @return The value of the slot11.
         */
        public final int getSlot11() {
            return ResourceIdTable.INSTANCE.getResId21();
        }

        /**
         * @return The value of the slot12.
         */
        public final int getSlot12() {
            return ResourceIdTable.INSTANCE.getResId1();
        }
    }

}
