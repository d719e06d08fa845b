/*
 * Binds a poll body item by handing the Poll to the PollView found in the layout; that view does
 * all rendering, and setupScheme adds no styling.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;

import com.BaseViewHolder2;
import com.ResourceId;

import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader5.ui.view.PollView;

public class ArticlePollItemHolder extends BaseViewHolder2 {

    private final PollView pollView;

    public ArticlePollItemHolder(View itemView) {
        super(itemView);

        pollView = itemView.findViewById(ResourceId.item_body_poll_view);
    }

    public void onBind(Poll poll) {
        pollView.onBind(poll);
        setupScheme();
    }

    @Override
    public void setupScheme() {

    }
}
