/*
 * Exposes a fixed set of integer ids through public static fields and matching getters on the
 * singleton INSTANCE. Each id is the result of ResourceIds.identity for one constant argument. The
 * fields are assigned in declaration order, once, when the class initializes. The getters read the
 * static fields, so INSTANCE and direct field access always return the same values.
 */
package com;

public final class ResourceIdTable {

    /**
     * Created first, before any id field is assigned. Its creation reads no fields, so the zero
     * defaults the fields hold at that moment are never seen.
     */
    public static final ResourceIdTable INSTANCE = new ResourceIdTable();

    /**
     * Every field is computed during static initialization, so a failure in ResourceIds.identity
     * stops the class from loading.
     */
    public static final int resId16 = ResourceIds.identity(16);

    /**
     * Each getter returns its static field unchanged; the arguments to ResourceIds.identity are
     * used only here and carry no further meaning in this class.
     */
    public final int getResId16() {
        return resId16;
    }

    public static final int resId6 = ResourceIds.identity(6);

    public final int getResId6() {
        return resId6;
    }

    public static final int resId13 = ResourceIds.identity(13);

    public final int getResId13() {
        return resId13;
    }

    public static final int resId23 = ResourceIds.identity(23);

    public final int getResId23() {
        return resId23;
    }

    public static final int resId3 = ResourceIds.identity(3);

    public final int getResId3() {
        return resId3;
    }

    public static final int resId0 = ResourceIds.identity(0);

    public final int getResId0() {
        return resId0;
    }

    public static final int resId17 = ResourceIds.identity(17);

    public final int getResId17() {
        return resId17;
    }

    public static final int resId27 = ResourceIds.identity(27);

    public final int getResId27() {
        return resId27;
    }

    public static final int resId26 = ResourceIds.identity(26);

    public final int getResId26() {
        return resId26;
    }

    public static final int resId9 = ResourceIds.identity(9);

    public final int getResId9() {
        return resId9;
    }

    public static final int resId22 = ResourceIds.identity(22);

    public final int getResId22() {
        return resId22;
    }

    public static final int resId21 = ResourceIds.identity(21);

    public final int getResId21() {
        return resId21;
    }

    public static final int resId1 = ResourceIds.identity(1);

    public final int getResId1() {
        return resId1;
    }

}
