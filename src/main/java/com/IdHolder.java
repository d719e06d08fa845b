/*
 * Holder that cannot be instantiated, nesting a single integer view id constant inside ViewIds.
 */
package com;

public final class IdHolder {
    private IdHolder() {
    }

    public static final class ViewIds {
        public static final int view_tree_lifecycle_owner = 2131363661;
        private ViewIds() {
        }
    }
}
