/*
 * Binds a row of the search history (the search_suggestion_item layout) as the old radio app's search
 * screen (Sp21SearchActivity) adds them: the row and its title.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.ria.ria.R;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final View root;
  @NonNull
  public final TextView title;

  private ItemSearchHistoryBinding(@NonNull View root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.search_suggestion_item, null, false);
    return new ItemSearchHistoryBinding(root, RequiredViews.find(root, root, R.id.suggestionItemTitle));
  }
}
