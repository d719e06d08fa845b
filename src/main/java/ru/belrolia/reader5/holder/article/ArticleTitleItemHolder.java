/*
 * Shows an article's headline in a single text view. onBind remembers the bound item, sets the
 * title when the item is a HeadlineBodyItem and an empty string otherwise, then applies the scaled
 * title font.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;
import android.widget.TextView;

import com.StyleResourceIds;
import com.ResourceIds2;
import com.BaseViewHolder2;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleTitleItemHolder extends BaseViewHolder2 {

    private final TextView title;

    public ArticleTitleItemHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(ResourceIds2.first_item_article_title_value_text_view);
    }


    public void onBind(BaseBodyItem pData) {
        mCurrentBodyItem = pData;
        // Starting from an empty string keeps a recycled view from showing the previous item's
        // title when the new item is not a headline.
        String text = "";
        if (pData instanceof HeadlineBodyItem) {
            text = ((HeadlineBodyItem) pData).getTitle();
        }
        title.setText(text);
        // postInvalidate schedules a redraw and can be called from any thread.
        itemView.postInvalidate();
        setupScheme();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(title, StyleResourceIds.ArticleTitleTextView);
    }
}
