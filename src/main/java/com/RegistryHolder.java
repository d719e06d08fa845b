/*
 * Keeps one static, insertion-ordered set shared by all callers, reachable both as the public
 * field and through getRegistry.
 */
package com;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RegistryHolder {
    public static final Set registry = new LinkedHashSet();

    public static final Set getRegistry() {
        return registry;
    }
}
