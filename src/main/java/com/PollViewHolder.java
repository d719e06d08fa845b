/*
 * Shows a poll row in an article body: onBind hands the Poll to the PollView, then setupScheme
 * paints the row with the news background color for the theme in mTheme.
 */
package com;

import android.view.View;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader4.ui.view.PollView;
import androidx.annotation.NonNull;

public class PollViewHolder extends BaseViewHolder2 {
    private final PollView pollView;

    public PollViewHolder(View itemView) {
        super(itemView);
        pollView = itemView.findViewById(R.id.item_body_poll_view);
    }

    public void onBind(@NonNull Poll item) {
        pollView.bindPoll(item);
        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
    }
}
