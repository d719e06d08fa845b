/*
 * Shows an article lead as cleaned spanned text with links handled by the stock
 * LinkMovementMethod, and applies the scaled body font on every bind.
 */
package ru.belrolia.reader5.holder.article;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.ResourceId;
import com.StyleResourceIds;
import com.TextCleaner;
import com.TextSizeCalculator;

import ru.belrolia.reader4.data.article.body.LeadBodyItem;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleLeadItemHolder extends BaseViewHolder2 {

    private final TextView leadView;

    public ArticleLeadItemHolder(View itemView) {
        super(itemView);

        final View leadView = itemView.findViewById(ResourceId.item_article_html_value_text_view);
        this.leadView = (TextView) leadView;

        this.leadView.setLinksClickable(true);

        this.leadView.setMovementMethod(LinkMovementMethod.getInstance());

        this.leadView.setTextIsSelectable(false);
    }

    public void onBind(LeadBodyItem pData) {
        leadView.setText("");
        final String lead = pData.getLead();
        // The lead is converted from markup to spanned text and passed through TextCleaner before
        // display.
        leadView.setText(TextCleaner.clean(TextSizeCalculator.toSpanned(lead)));

        setupScheme();
    }

    @Override
    public void setupScheme() {
        // Uses the body style through applyScaledFont, the same style that HTML body blocks use.
        GlobalInjectionsKt.applyScaledFont(leadView, StyleResourceIds.body);
    }
}
