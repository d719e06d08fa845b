/*
 * Binds the activity_best_articles layout of the article screen (BestArticlesActivity): the toolbar,
 * the vertical pager of articles, the container of a single article, the progress include, the
 * reactions panel with its six reaction images, the informer anchor, the swipe-hint compose view
 * and the compose view of the sign-in menu.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ru.belrolia.reader4.ui.view.ReactionsView;
import ru.ria.ria.R;

/**
 * Holds typed references to the views of the article screen's layout, found once when the binding
 * is built. bind looks up fifteen ids in one batch and passes the resulting array to the
 * constructor, which casts each slot by position. The progress include is resolved separately:
 * first the include, then its bar with the include passed to the lookup. inflate creates the
 * layout and hands it to bind, optionally adding it to a parent, and getRoot returns the view bind
 * was given.
 */
public final class ActivityBestArticlesBinding implements ViewBinding {
  /** Binds the included progress layout. */
  public static final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so only bind builds it, from the include view and the bar looked up with it.
     */
    private ProgressLayoutBinding(@NonNull View rootView, @NonNull ProgressBar progressBar) {
      this.rootView = rootView;
      this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  @NonNull
  private final View rootView;
  @NonNull
  public final FrameLayout articleContainer;
  @NonNull
  public final View articlesListTopMarginInformerView;
  @NonNull
  public final Toolbar bestToolbar;
  @NonNull
  public final FrameLayout oneArticleContainer;
  @NonNull
  public final ProgressLayoutBinding progressLayout;
  @NonNull
  public final ImageView reactionTextAngry;
  @NonNull
  public final ImageView reactionTextDislike;
  @NonNull
  public final ImageView reactionTextHaha;
  @NonNull
  public final ImageView reactionTextLike;
  @NonNull
  public final ImageView reactionTextSad;
  @NonNull
  public final ImageView reactionTextWow;
  @NonNull
  public final ConstraintLayout reactionsLayoutContainer;
  @NonNull
  public final ReactionsView reactionsView;
  @NonNull
  public final ComposeView swipeHintComposeView;
  @NonNull
  public final ComposeView authComposeView;
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Slot i of v is cast as the view for the i-th id in bind's list, so both orders must change
   * together. For example, authComposeView is the fifteenth id and is read from v[14], though its
   * field is declared before viewPager2.
   */
  private ActivityBestArticlesBinding(View rootView, View[] v, ProgressLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.articleContainer = (FrameLayout) v[0];
    this.articlesListTopMarginInformerView = v[1];
    this.bestToolbar = (Toolbar) v[2];
    this.oneArticleContainer = (FrameLayout) v[3];
    this.reactionTextAngry = (ImageView) v[4];
    this.reactionTextDislike = (ImageView) v[5];
    this.reactionTextHaha = (ImageView) v[6];
    this.reactionTextLike = (ImageView) v[7];
    this.reactionTextSad = (ImageView) v[8];
    this.reactionTextWow = (ImageView) v[9];
    this.reactionsLayoutContainer = (ConstraintLayout) v[10];
    this.reactionsView = (ReactionsView) v[11];
    this.swipeHintComposeView = (ComposeView) v[12];
    this.viewPager2 = (ViewPager2) v[13];
    this.authComposeView = (ComposeView) v[14];
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBestArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root's own layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBestArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a non-null parent still supplies layout params while
    // adding the view is left to the check below. With attachToParent true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_best_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBestArticlesBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.articleContainer, R.id.articlesListTopMarginInformerView, R.id.bestToolbar,
        R.id.oneArticleContainer, R.id.reactionTextAngry, R.id.reactionTextDislike,
        R.id.reactionTextHaha, R.id.reactionTextLike, R.id.reactionTextSad, R.id.reactionTextWow,
        R.id.reactionsLayoutContainer, R.id.reactionsView, R.id.swipeHintComposeView, R.id.viewPager2,
        R.id.authComposeView};
    View[] views = RequiredViews.findAll(rootView, ids);
    // The include has to be found before its bar, because the bar's lookup is given the include
    // view.
    View progress = RequiredViews.find(rootView, rootView, R.id.progressLayout);
    ProgressBar progressBar = RequiredViews.find(rootView, progress, R.id.progressBar);
    return new ActivityBestArticlesBinding(rootView, views, new ProgressLayoutBinding(progress, progressBar));
  }
}
