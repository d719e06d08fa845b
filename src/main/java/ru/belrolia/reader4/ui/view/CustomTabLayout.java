/*
 * TabLayout subclass whose addTab override runs the normal add and then looks up the view of the
 * newly added tab. Only the three-argument constructor is declared.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }


    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // Child 0 is treated as the strip that holds one view per tab, and tab.getPosition indexes
        // the new tab's view inside it.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            tabView.getChildAt(i);
        }
    }
}
