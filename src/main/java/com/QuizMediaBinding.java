/*
 * Holds typed references to the child views of the item_body_quiz_media layout, whose root is a
 * RelativeLayout holding a pager, a page indicator, an image area and a start button. inflate
 * builds the view tree and passes it to bind. bind looks up every required child by id and either
 * builds the holder or throws. Callers then read the public fields directly instead of searching
 * the tree again on each use.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizMediaBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout root;

  @NonNull3
  public final SizedViewPager pager;

  @NonNull3
  public final View lineBelowPager;

  @NonNull3
  public final TextView valueTextView;

  @NonNull3
  public final PageIndicatorView pageIndicator;

  @NonNull3
  public final RelativeLayout imageLayout;

  @NonNull3
  public final ImageView shadowImage;

  @NonNull3
  public final RelativeLayout startButtonContainer;

  @NonNull3
  public final TextView startTextView;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a view; every field is therefore non-null.
   */
  private QuizMediaBinding(@NonNull3 RelativeLayout root, @NonNull3 SizedViewPager pager,
      @NonNull3 View lineBelowPager, @NonNull3 TextView valueTextView,
      @NonNull3 PageIndicatorView pageIndicator, @NonNull3 RelativeLayout imageLayout,
      @NonNull3 ImageView shadowImage, @NonNull3 RelativeLayout startButtonContainer,
      @NonNull3 TextView startTextView) {
    this.root = root;
    this.pager = pager;
    this.lineBelowPager = lineBelowPager;
    this.valueTextView = valueTextView;
    this.pageIndicator = pageIndicator;
    this.imageLayout = imageLayout;
    this.shadowImage = shadowImage;
    this.startButtonContainer = startButtonContainer;
    this.startTextView = startTextView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull3
  public static QuizMediaBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so it can supply layout params, but attaching is always done
   * by hand afterwards. If attachToParent is true, parent must be non-null or addView fails with a
   * NullPointerException.
   */
  @NonNull3
  public static QuizMediaBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_body_quiz_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static QuizMediaBinding bind(@NonNull3 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. When several
    // views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.item_article_image_title_enclosure_viewpager;
      SizedViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.item_article_image_title_line_below_view_pager;
      View lineBelowPager = ViewBindings.findChildViewById(rootView, id);
      if (lineBelowPager == null) {
        break missingId;
      }

      id = R.id.item_article_image_title_value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.quiz_img_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.shadow_imageView;
      ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
      if (shadowImage == null) {
        break missingId;
      }

      id = R.id.start_btn_container;
      RelativeLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      id = R.id.start_text_view_id;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new QuizMediaBinding((RelativeLayout) rootView, pager, lineBelowPager, valueTextView,
          pageIndicator, imageLayout, shadowImage, startButtonContainer, startTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
