/*
 * Shows a block heading in a list: the title view is looked up once in the constructor, and each
 * bind copies the given item's title into it.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder;
import com.ResourceIds2;

import ru.belrolia.reader4.data.article.NewsBlockTitleItem;

public final class NewsBlockTitleItemHolder extends BaseViewHolder {
    private final TextView blockTitle;
    public static final int $stable = 8;

    public NewsBlockTitleItemHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(ResourceIds2.item_body_block_title_text_view_best);
        this.blockTitle = (TextView) view;
    }

    public final void onBind(NewsBlockTitleItem pData) {
        this.blockTitle.setText(pData.getTitle());
    }
}
