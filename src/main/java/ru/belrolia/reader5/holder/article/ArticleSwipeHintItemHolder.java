/*
 * Holder for a swipe hint view with no binding. Any two instances of this exact class are equal
 * and share the class hash code, while subclasses and other types are never equal to it.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;

import com.BaseViewHolder2;

public final class ArticleSwipeHintItemHolder extends BaseViewHolder2 {
    public ArticleSwipeHintItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (getClass() != (o != null ? o.getClass() : null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public void setupScheme() {

    }
}
