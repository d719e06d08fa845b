/*
 * Turns off bounds-based width measurement on a StaticLayout builder through one static call.
 */
package com;

import android.text.StaticLayout;

public final class StaticLayoutCompat {

    public static final StaticLayoutCompat instance = new StaticLayoutCompat();

    public static final void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
