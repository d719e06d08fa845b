/*
 * Base flexible item that starts visible, expanded and not selectable.
 */
package com;

public abstract class ExpandableAdapter<VH extends eu.davidea.viewholders.u2bb, S extends ExpandableModel>
        extends ExpandableAdapterBase<VH, S> implements FlexibleItem<VH> {

    public ExpandableAdapter() {
        setHidden(false);
        setExpanded(true);
        setSelectable(false);
    }
}
