/*
 * Holds typed references to the views of the news_main layout, whose root is a RelativeLayout.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent if asked,
 * and then pass the root to bind. bind looks up each required child by ID and builds the binding
 * only if all four are found. If any child is missing, bind throws an exception that names that
 * view's resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.HackyViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final LinearLayout slidingTabsGroup;

  @NonNull
  public final HackyViewPager viewPager;

  private NewsMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuButton,
      @NonNull TabLayout slidingTabs, @NonNull LinearLayout slidingTabsGroup,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.slidingTabs = slidingTabs;
    this.slidingTabsGroup = slidingTabsGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the returned view is the layout root and not
    // the parent; attaching is done by addView afterwards. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.news_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the ID of the
    // first view that was not found.
    missingId: {
      id = R.id.ui_news_root_menu_button;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.ui_news_root_sliding_tabs;
      TabLayout slidingTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.ui_news_root_sliding_tabs_group;
      LinearLayout slidingTabsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingTabsGroup == null) {
        break missingId;
      }

      id = R.id.ui_news_root_viewpager;
      HackyViewPager viewPager = (HackyViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast expects the view passed to bind to be the RelativeLayout root itself; any other
      // root type throws ClassCastException.
      return new NewsMainBinding((RelativeLayout) rootView, menuButton, slidingTabs,
          slidingTabsGroup, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
