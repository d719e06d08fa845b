/*
 * Restyles a tab's custom label when its selection changes. The selected tab gets the selected
 * rounded background and the label_on_tint_primary text color. The unselected tab goes back to the
 * plain rounded background and the label_primary color. Tabs without a custom view, or whose
 * custom view has no view with the tabTextView id, are left as they are.
 */
package ru.belrolia.reader5.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ColorResources;
import com.google.android.material.tabs.TabLayout;
import com.IdResources;
import kotlin.jvm.internal.Intrinsics;
import com.ContextResources;
import com.DrawableResources;

import org.jetbrains.annotations.NotNull;

public final class TabLayoutOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public static final int $stable = 0;


    /**
     * Background and color are set under separate null checks of the same view, so both apply
     * together or neither does.
     */
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View tabView = tab.getCustomView();
        if (tabView != null) {
            Context context = tabView.getContext();
            TextView tabTextView = tabView.findViewById(IdResources.tabTextView);
            if (tabTextView != null) {
                Intrinsics.checkNotNull(context);
                tabTextView.setBackground(ContextResources.getDrawable(context, DrawableResources.tab_layout_rounded_bg_selected));
            }
            if (tabTextView != null) {
                Intrinsics.checkNotNull(context);
                tabTextView.setTextColor((ContextResources.getColor(context, ColorResources.label_on_tint_primary)));
            }
        }
    }

    /**
     * Mirror of onTabSelected with the unselected drawable and color. The two must change
     * together, or a tab that loses selection keeps part of its highlight.
     */
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View tabView = tab.getCustomView();
        if (tabView != null) {
            Context context = tabView.getContext();
            TextView tabTextView = tabView.findViewById(IdResources.tabTextView);
            if (tabTextView != null) {
                Intrinsics.checkNotNull(context);
                tabTextView.setBackground(ContextResources.getDrawable(context, DrawableResources.tab_layout_rounded_bg));
            }
            if (tabTextView != null) {
                Intrinsics.checkNotNull(context);
                tabTextView.setTextColor(ContextResources.getColor(context, ColorResources.label_primary));
            }
        }
    }

    /**
     * Reselecting leaves the styling as it is.
     */
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
