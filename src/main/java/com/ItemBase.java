/*
 * Base for named item sources that carry an enabled flag and a read-only list of items.
 */
package com;

import java.util.Collections;
import java.util.List;

public abstract class ItemBase implements ItemSource {
    public final boolean enabled;
    public final String name;
    public final List items;

    public ItemBase(final String name, final List items, final boolean enabled) {
        this.name = name;
        // The caller's list is wrapped as a view rather than copied, so later changes to it still
        // show through items.
        this.items = Collections.unmodifiableList(items);
        this.enabled = enabled;
    }
}
