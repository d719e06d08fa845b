/*
 * Wraps a CardsBlockView and passes binding and recycling straight through to it. The constructor
 * tags the row with this holder under holder_list_tag_id, so code that has only the item view can
 * get the holder back, for example to call recycle. lastCount is -1 after construction and again
 * after each recycle.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;

import com.BaseViewHolder;
import com.ResourceIds2;

import ru.belrolia.reader5.adapter.ArticleClickListener;
import ru.belrolia.reader5.data.CardBlockItem;
import ru.belrolia.reader5.ui.view.CardsBlockView;

public final class CardsBlockHolder extends BaseViewHolder {
    private final CardsBlockView cardsView;
    private int lastCount;

    public CardsBlockHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(ResourceIds2.item_news_cards_block_view);
        this.cardsView = (CardsBlockView) findViewById;
        this.lastCount = -1;

        itemView.setTag(ResourceIds2.holder_list_tag_id, this);
    }

    public final void onBind(CardBlockItem pCardBlockItem, ArticleClickListener onClickListener) {
        this.cardsView.onBind(pCardBlockItem, onClickListener);
    }

    public final void recycle() {
        this.cardsView.recycle();
        this.lastCount = -1;
    }
}
