/*
 * Holds the view of a spacing item; binding and styling do nothing, so the view shows exactly as
 * its layout defines it.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;

import com.BaseViewHolder2;

import ru.belrolia.reader4.data.article.body.SpaceItem;

public final class ArticleSpaceItemHolder extends BaseViewHolder2 {
    public ArticleSpaceItemHolder(View itemView) {
        super(itemView);
    }

    public void onBind(SpaceItem item){

    }

    @Override
    public void setupScheme() {

    }
}
