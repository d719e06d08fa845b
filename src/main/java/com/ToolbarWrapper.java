/*
 * Declares the operations a toolbar wrapper exposes: title and window callback, icons and logo,
 * overflow-menu show and hide, display options, menu attachment, visibility and hierarchy state.
 * It holds only signatures, so all behaviour comes from implementers.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ScrollingTabContainerView;

public interface ToolbarWrapper {
    Context getContext();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    boolean hasExpandedActionView();

    void collapseActionView();

    void setIcon(Drawable d);

    void setIcon(int resId);

    boolean hasIcon();

    void setLogo(int resId);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrompter(ScrollingTabContainerView prompter);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int opts);

    ViewGroup getViewGroup();

    void setHomeButtonEnabled(boolean b);

    void setNavigationIcon(int i);

    void restoreHierarchyState();

    void saveHierarchyState();

    /**
     * Attaches a menu together with the presenter callback that receives its events.
     */
    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void clearMenuState();

    void setNavigationContentDescription(int resId);

    void setLogoDrawable(Drawable logo);

    Menu getMenu();

    void setVisibility(int view);

    int getVisibility();

    /**
     * Returns a ViewAnimatorCompat for the given target visibility and a duration passed as a
     * long.
     */
    ViewAnimatorCompat setupVisibilityAnimator(int visibility, long duration);

    void setCollapsible(boolean b);

    /**
     * Takes the presenter callback and the menu-builder callback together, so both are installed
     * in one call.
     */
    void initMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);
}
