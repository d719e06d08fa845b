/*
 * Lets an AbstractAdViewBinder act as a ContentBinder: bindContent passes content unchanged to the
 * display method inherited from ViewAdapter.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import com.NonNull3;

public class ViewBinderAdapter<V extends View, T> extends ViewAdapter<V, T> implements ContentBinder<T> {

    public ViewBinderAdapter(@NonNull3 final AbstractAdViewBinder<V, T> viewBinder) {
        super(viewBinder);
    }

    @Override
    public void bindContent(@NonNull3 final T content) {
        display(content);
    }
}
