/*
 * A list header row that can be expanded to show child rows; it extends ThemeManager and acts as
 * both an ExpandableItem and a HeaderItem. Children are added one at a time with addSubItem. The
 * expanded flag is the state shared between the item and its view holder: binding copies it onto
 * the holder. Changes made through setExpanded are written to preferences under preferenceKey,
 * while the constructor sets the starting state without writing it.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.u2bb;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;

public class ExpandableHeaderItem extends ThemeManager implements ExpandableItem, HeaderItem {
    /**
     * Change this through applyExpanded or setExpanded rather than directly, so that the
     * preference write rule in applyExpanded is kept.
     */
    public boolean expanded = false;
    /**
     * Stays null until the first addSubItem call, so getSubItems can return null for an item that
     * has no children.
     */
    public List subItems;
    public String preferenceKey;
    public SourceItem sourceItem;

    /**
     * The starting state is applied with persisting off, so building an item never writes to
     * preferences. Swipe and drag are disabled, and the item is visible and selectable.
     */
    public ExpandableHeaderItem(String id, String preferenceKey, boolean expanded) {
        super(id);
        this.preferenceKey = preferenceKey;
        setSwipeable(false);
        setDraggable(false);
        applyExpanded(expanded, false);
        setHidden(false);
        setSelectable(true);
    }

    /**
     * sourceItem must be non-null because its title is read here. The title is copied once and is
     * not refreshed if the source later changes.
     */
    public ExpandableHeaderItem(String id, String preferenceKey, boolean expanded, SourceItem sourceItem) {
        this(id, preferenceKey, expanded);
        this.sourceItem = sourceItem;
        this.title = sourceItem.getTitle();
    }

    /**
     * False both when no child was ever added (the list is still null) and when the list exists
     * but is empty.
     */
    public final boolean hasSubItems() {
        List list = this.subItems;
        return list != null && list.size() > 0;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.menu_recycler_expandable_header_item;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        applyExpanded(expanded, true);
    }

    @Override
    public List getSubItems() {
        return this.subItems;
    }

    @Override
    public void bindViewHolder(u2bb adapter, RecyclerView.u2bbu2bb holder, int position, List payloads) {
        // The cast only succeeds for holders built by createViewHolder below, which always returns
        // an ExpandableHeaderViewHolder.
        bindHeaderViewHolder(adapter, (ExpandableHeaderViewHolder) holder, position, payloads);
    }

    public void bindHeaderViewHolder(u2bb adapter, ExpandableHeaderViewHolder expandableHeaderViewHolder, int position, List payloads) {
        // Empty payloads means a full bind, which also sets the title. A bind with payloads is a
        // partial refresh that leaves the title text alone and only updates the expanded flag and
        // the arrow.
        if (payloads.size() <= 0) {
            expandableHeaderViewHolder.titleView.setText(getTitle());
        }
        expandableHeaderViewHolder.expanded = isExpanded();
        expandableHeaderViewHolder.bindArrow();
        expandableHeaderViewHolder.setArrowState(ThemeManager.DEFAULT_STATE);
    }

    @Override
    public ExpandableHeaderViewHolder createViewHolder(View view, u2bb adapter) {
        return new ExpandableHeaderViewHolder(view, adapter);
    }

    public void addSubItem(SubItem subItem) {
        if (this.subItems == null) {
            this.subItems = new ArrayList();
        }
        this.subItems.add(subItem);
    }

    @Override
    public String toString() {
        return "ExpandableHeaderItem[" + super.toString() + "//SubItems" + this.subItems + ']';
    }

    // Optionally persists the new state under the preference key.
    public void applyExpanded(boolean expanded, boolean persist) {
        this.expanded = expanded;
        // TextUtils.isEmpty is true for both null and empty keys, so an item without a key is
        // never persisted. The field is updated first in every case.
        if (persist && !TextUtils.isEmpty(this.preferenceKey)) {
            ApiEngineHelper.getPreferences().putBooleanValue(this.preferenceKey, this.expanded);
        }
    }
}
