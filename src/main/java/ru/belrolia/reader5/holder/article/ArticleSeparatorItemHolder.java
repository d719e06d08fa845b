/*
 * Shows the publication time of a separator item, or empty text when it has none, using the scaled
 * header_4 style.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.DateFormatter;
import com.ResourceId;
import com.StyleResourceIds;

import ru.belrolia.reader4.data.article.body.SeparatorItem;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleSeparatorItemHolder extends BaseViewHolder2 {

    private final TextView time;

    public ArticleSeparatorItemHolder(View itemView) {
        super(itemView);

        final View timeView = itemView.findViewById(ResourceId.item_body_separator_time_text_view);
        time = (TextView) timeView;
    }

    public void onBind(SeparatorItem pData) {
        // A publishedAt of zero or less counts as missing. A positive value is in seconds, so
        // 1700000000 becomes 1700000000000 ms for formatTime.
        if (pData.getPublishedAt() > 0){
            long publishedAt = pData.getPublishedAt();
            // seconds to milliseconds
            long timeStamp = publishedAt * 1000;
            time.setText(DateFormatter.getInstance().formatTime(timeStamp));
        } else {
            time.setText("");
        }

        setupScheme();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(time, StyleResourceIds.header_4);
    }
}
