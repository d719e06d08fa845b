/*
 * Wraps a tags view and hands every bound tags item straight to that view's own onBind, without
 * switching it into pinned mode as the pinned-tags holder does.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;

import com.BaseViewHolder;
import com.ResourceIds2;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader5.ui.view.TagsFeedView;

public final class NewsTagsSearchHolder extends BaseViewHolder {
    private final TagsFeedView tagsView;
    public static final int $stable = 8;

    public NewsTagsSearchHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(ResourceIds2.item_body_tags_view);
        this.tagsView = (TagsFeedView) view;
    }

    public final void onBind(TagsBodyItem pData) {
        this.tagsView.onBind(pData);
    }
}
