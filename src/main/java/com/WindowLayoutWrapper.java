/*
 * Hands a WindowLayoutComponent and a v80 adapter to xs2, and null-checks both only after the
 * superclass constructor has received them.
 */
package com;

import androidx.window.extensions.layout.WindowLayoutComponent;
import kotlin.jvm.internal.Intrinsics;

public class WindowLayoutWrapper extends xs2 {
    public WindowLayoutWrapper(WindowLayoutComponent component, v80 adapter) {
        super(component, adapter);
        Intrinsics.checkNotNullParameter(component, "component");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
    }
}
