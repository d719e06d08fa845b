/*
 * Adapts a RelatedItemViewModel to the view-holder base type. The holder keeps no views of its
 * own, and onBind just forwards the linked article to the view model.
 */
package ru.belrolia.reader5.holder.article.related;

import android.view.View;

import com.BaseViewHolder2;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public final class RelatedItemHolderCompose extends BaseViewHolder2 {
    
    /**
     * The same model instance is given to the composable that renders the item, so binding here
     * changes what that view shows.
     */
    private final RelatedItemViewModel vm;

    public RelatedItemHolderCompose(RelatedItemViewModel vm, View pItemView) {
        super(pItemView);
        this.vm = vm;
    }

    @Override
    public void setupScheme() {
    }
    
    public void onBind(LinkedArticleItem pData) {
        this.vm.onBind(pData);
    }
    
}
