package com;

/**
 * Resolves a set of resource ids once, when the class is loaded; getters return the cached values.
 */
public final class ResourceIdTable {

    public static final ResourceIdTable INSTANCE = new ResourceIdTable();

    /**
     * Every field is computed during static initialization, so a failure in ResourceIds.resolve
     * stops the class from loading.
     */
    public static final int resId16 = ResourceIds.resolve(16);

    public final int getResId16() {
        return resId16;
    }

    public static final int resId6 = ResourceIds.resolve(6);

    public final int getResId6() {
        return resId6;
    }

    public static final int resId13 = ResourceIds.resolve(13);

    public final int getResId13() {
        return resId13;
    }

    public static final int resId23 = ResourceIds.resolve(23);

    public final int getResId23() {
        return resId23;
    }

    public static final int resId3 = ResourceIds.resolve(3);

    public final int getResId3() {
        return resId3;
    }

    public static final int resId0 = ResourceIds.resolve(0);

    public final int getResId0() {
        return resId0;
    }

    public static final int resId17 = ResourceIds.resolve(17);

    public final int getResId17() {
        return resId17;
    }

    public static final int resId27 = ResourceIds.resolve(27);

    public final int getResId27() {
        return resId27;
    }

    public static final int resId26 = ResourceIds.resolve(26);

    public final int getResId26() {
        return resId26;
    }

    public static final int resId9 = ResourceIds.resolve(9);

    public final int getResId9() {
        return resId9;
    }

    public static final int resId22 = ResourceIds.resolve(22);

    public final int getResId22() {
        return resId22;
    }

    public static final int resId21 = ResourceIds.resolve(21);

    public final int getResId21() {
        return resId21;
    }

    public static final int resId1 = ResourceIds.resolve(1);

    public final int getResId1() {
        return resId1;
    }

}
