/*
 * Forwards the selection of a feed tab to the top bar handler, using the tab's tag as the action
 * key.
 */
package ru.belrolia.reader5.listener;

import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader5.interfaces.IActionTopBar;

public final class FeedTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public static final int $stable = 8;
    private final IActionTopBar actionTopBarListener;

    public FeedTabSelectedListener(@NotNull IActionTopBar actionTopBarListener) {
        Intrinsics.checkNotNullParameter(actionTopBarListener, "actionTopBarListener");
        this.actionTopBarListener = actionTopBarListener;
    }

    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        Object tabTag = tab != null ? tab.getTag() : null;
        // Tabs without a tag or with a non-String tag are ignored; a null tab yields a null tag
        // and is ignored as well.
        if (tabTag instanceof String) {
            actionTopBarListener.onTopTabAction((String) tabTag);
        }
    }

    /**
     * Unselecting or reselecting a tab triggers no action.
     */
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
    }

    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }
}
