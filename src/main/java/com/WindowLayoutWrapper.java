package com;

import androidx.window.extensions.layout.WindowLayoutComponent;

public class WindowLayoutWrapper extends xs2 {
    /**
     * The super call comes first, so these calls run after xs2 receives the arguments.
     */
    public WindowLayoutWrapper(WindowLayoutComponent component, v80 adapter) {
        super(component, adapter);
        qy3.ˉ(component, "component");
        qy3.ˉ(adapter, "adapter");
    }
}
