/*
 * Binds the fragment_list_of_articles layout of ListOfArticlesFragment: a FrameLayout root holding
 * the SwipeRefreshLayout with the articles' RecyclerView, and the retry view. inflate creates the
 * layout and passes the root to bind, which finds the list by id or throws naming the missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ria.ria.R;

public final class ListOfArticlesBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  private ListOfArticlesBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListOfArticlesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListOfArticlesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_of_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListOfArticlesBinding bind(View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ListOfArticlesBinding((FrameLayout) rootView, recyclerView);
  }
}
