/*
 * Holds no code; its annotations tell data binding which ExpandableListView setter receives each
 * listener attribute.
 */
package com;

import android.widget.ExpandableListView;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

/**
 * Binding methods for the listener attributes of {@link android.widget.ExpandableListView}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
    // Each entry pairs a layout attribute with the setter to call, so an expression bound to
    // android:onChildClick is passed to setOnChildClickListener.
    @BindingMethod(type = ExpandableListView.class, attribute = "android:onChildClick",
        method = "setOnChildClickListener"),
    @BindingMethod(type = ExpandableListView.class, attribute = "android:onGroupClick",
        method = "setOnGroupClickListener"),
    @BindingMethod(type = ExpandableListView.class, attribute = "android:onGroupCollapse",
        method = "setOnGroupCollapseListener"),
    @BindingMethod(type = ExpandableListView.class, attribute = "android:onGroupExpand",
        method = "setOnGroupExpandListener"),
})
public class ExpandableListViewBindings {
}
