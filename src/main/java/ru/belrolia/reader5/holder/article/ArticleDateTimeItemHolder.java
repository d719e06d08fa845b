/*
 * Shows an article's publication time and date from a body item whose unix time is in seconds.
 * onBind converts the time to milliseconds and shows the time group only when the item's int type
 * is 320 and the time is positive. Otherwise the group is hidden and the text views keep their
 * earlier text. Both text views get the same scaled font on every bind.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;

import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader5.util.DateTimeHelper;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleDateTimeItemHolder extends BaseViewHolder2 {

    private final TextView timePublishedAt;
    private final TextView datePublishedAt;
    private final View groupTimePublishedAt;

    public ArticleDateTimeItemHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(
                com.ResourceIds2.item_date_time_published_time_text_view);
        this.timePublishedAt = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(
                com.ResourceIds2.item_date_time_published_date_text_view);
        this.datePublishedAt = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(
                com.ResourceIds2.item_date_time_time_published_group_view);
        this.groupTimePublishedAt = findViewById3;
    }

    private final void setupTypefaceSize() {
    }

    public final void onBind(DateTimeBodyItem pData) {
        // Converts seconds to milliseconds, for example 1,700,000,000 becomes 1,700,000,000,000,
        // which the date helper formats.
        long unixTime = pData.getUnixTime() * 1000;
        // Any other int type hides the group, and so does a zero or negative time.
        if (pData.getIntType() != 320 || unixTime <= 0) {
            this.groupTimePublishedAt.setVisibility(View.GONE);
        } else {
            this.groupTimePublishedAt.setVisibility(View.VISIBLE);
            this.timePublishedAt.setText(DateTimeHelper.getInstance().getNewsItemFormatTime(
                    unixTime));
            this.datePublishedAt.setText(DateTimeHelper.getInstance().getNewsItemFormatDate(
                    unixTime));
        }

        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(this.timePublishedAt,
                com.StyleResourceIds.ArticleTitleTimeTextView);
        GlobalInjectionsKt.applyScaledFont(this.datePublishedAt,
                com.StyleResourceIds.ArticleTitleTimeTextView);
    }

}
