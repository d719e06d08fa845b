/*
 * Binds the favorites screen layout to typed view fields. The inflate methods create the view tree
 * from R.layout.fragment_favorites and hand it to bind. bind looks up four required children by id
 * and fails with the id's resource name if any is missing, so a binding exists only when every
 * field is non-null.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View fragmentFavoritesBigProgressView;

  @NonNull
  public final ImageView fragmentFavoritesImageLogo;

  @NonNull
  public final RecyclerView fragmentFavoritesList;

  @NonNull
  public final TextView fragmentFavoritesNoArticlesTextView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private FragmentFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull View fragmentFavoritesBigProgressView, @NonNull ImageView fragmentFavoritesImageLogo,
      @NonNull RecyclerView fragmentFavoritesList,
      @NonNull TextView fragmentFavoritesNoArticlesTextView, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.fragmentFavoritesBigProgressView = fragmentFavoritesBigProgressView;
    this.fragmentFavoritesImageLogo = fragmentFavoritesImageLogo;
    this.fragmentFavoritesList = fragmentFavoritesList;
    this.fragmentFavoritesNoArticlesTextView = fragmentFavoritesNoArticlesTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward, so the value passed to bind is the
    // new root and never the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it looks up the view, so a break leaves id pointing at the missing
    // view, and the error message after the block reports it.
    missingId: {
      id = R.id.fragment_favorites_big_progress_view;
      View fragmentFavoritesBigProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesBigProgressView == null) {
        break missingId;
      }

      id = R.id.fragment_favorites_image_logo;
      ImageView fragmentFavoritesImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesImageLogo == null) {
        break missingId;
      }

      id = R.id.fragment_favorites_list;
      RecyclerView fragmentFavoritesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesList == null) {
        break missingId;
      }

      id = R.id.fragment_favorites_no_articles_text_view;
      TextView fragmentFavoritesNoArticlesTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesNoArticlesTextView == null) {
        break missingId;
      }

      // The root itself is exposed as rootLayout, and the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new FragmentFavoritesBinding((RelativeLayout) rootView,
          fragmentFavoritesBigProgressView, fragmentFavoritesImageLogo, fragmentFavoritesList,
          fragmentFavoritesNoArticlesTextView, rootLayout);
    }
    // This is reached only through a break, and it turns the missing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
