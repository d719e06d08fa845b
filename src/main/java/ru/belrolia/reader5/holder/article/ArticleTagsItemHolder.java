/*
 * Binds a tags body item by storing it in the inherited mCurrentBodyItem field and passing it to
 * the TagsFeedView, which does the rendering; setupScheme applies no styling.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;

import com.BaseViewHolder2;
import com.ResourceId;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader5.ui.view.TagsFeedView;

public final class ArticleTagsItemHolder extends BaseViewHolder2 {

    private final TagsFeedView tagsView;

    public ArticleTagsItemHolder(View itemView) {
        super(itemView);

        final View tagsView = itemView.findViewById(ResourceId.item_body_tags_view);
        this.tagsView = (TagsFeedView) tagsView;
    }

    public void onBind(TagsBodyItem pData) {
        mCurrentBodyItem = pData;
        tagsView.onBind(pData);
    }

    @Override
    public void setupScheme() {

    }
}
