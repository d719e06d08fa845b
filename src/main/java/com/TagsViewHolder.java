/*
 * Shows the tag list of an article body: onBind hands the TagsBodyItem to the TagsView, then
 * setupScheme paints the row with the news background color for the theme in mTheme.
 */
package com;

import android.view.View;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.ui.view.TagsView;
import androidx.annotation.NonNull;

public class TagsViewHolder extends BaseViewHolder2 {
    private final TagsView tagsView;

    public TagsViewHolder(View itemView) {
        super(itemView);
        tagsView = itemView.findViewById(R.id.item_body_tags_view);
    }

    public void onBind(@NonNull TagsBodyItem item) {
        tagsView.bindTags(item);

        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
    }
}
