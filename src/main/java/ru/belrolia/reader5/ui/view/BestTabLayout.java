/*
 * TabLayout whose tabs use a custom layout with a scaled-font text view, and which scrolls so the
 * tab before the selected one stays in view. Each constructor adds a
 * TabLayoutOnTabSelectedListener.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.LayoutResources;
import com.ResourceIds2;
import com.StyleResourceIds;

import ru.belrolia.reader5.listener.TabLayoutOnTabSelectedListener;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class BestTabLayout extends TabLayout {

    public BestTabLayout(Context context) {
        super(context);
        init();
    }

    public BestTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BestTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new TabLayoutOnTabSelectedListener());
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        // After the custom view is set, its tabTextView gets the lead scaled font and wrap-content
        // RelativeLayout params; if the view or text view is missing, the tab is returned as is.
        tab.setCustomView(LayoutResources.layout_main_screen_feed_tab);
        View tabCustomView = tab.getCustomView();
        TextView tabTextView = null;
        if (tabCustomView != null) {
            tabTextView = tabCustomView.findViewById(ResourceIds2.tabTextView);
        }
        if (tabTextView != null) {
            GlobalInjectionsKt.applyScaledFont(tabTextView, StyleResourceIds.lead);
            
            tabTextView.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return tab;
    }

    @Override
    public void selectTab(Tab tab) {
        selectTab(tab, false);
        // This call moves the indicator onto the selected tab.
        setScrollPosition(tab.getPosition(), 0, false);
        if (tab.getPosition() == 0) {
            setScrollX(0);
        } else {
            // The scroll offset is then computed for the tab before it, without moving the
            // indicator: selecting tab 3 scrolls to tab 2, while tab 0 simply resets scroll to the
            // start.
            setScrollPosition(tab.getPosition() - 1, 0, false, false);

        }
    }
}
