/*
 * Holds one view ID constant in a nested class; neither class can be instantiated.
 */
package com;

public final class ViewIdsHolder {

    private ViewIdsHolder() {
    }

    public static final class ViewIds {

        public static final int view_tree_view_model_store_owner = 2131363663;

        private ViewIds() {
        }
    }
}
