/*
 * Shows a stub for external content: a description styled in the linked-text colour and a button
 * that opens the bound item's URL in another app. Binding only stores the item and reapplies theme
 * colours and the font-size setting. The button's handler reads the item at click time, so it
 * always uses the latest bound one.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

/**
 * Holder for a stub row whose only action is opening the item's URL.
 */
public class StubBodyViewHolder extends BaseViewHolder2 {

    /**
     * size of text of description text
     */
    private final float baseTextSize;

    /**
     * Description
     */
    private final TextView descriptionView;

    /**
     * Button
     */
    private final Button button;

    /**
     * Bound item
     */
    private ExternalStubBodyItem item;

    /**
     * Constructor
     *
     * @param itemView Item view
     */
    public StubBodyViewHolder(final View itemView) {

        super(itemView);

        descriptionView = itemView.findViewById(R.id.external_stub_description_text_view);
        descriptionView.setTypeface(FontManager.getInstance().getSemiBold());

        button = itemView.findViewById(R.id.external_stub_button_view);
        // Does nothing if no item has been bound yet or its URL is null or empty.
        button.setOnClickListener(v -> {
            if (null == item) {
                return;
            }
            final String url = item.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            IntentUtils.openUrl(v.getContext(), item.getUrl());
        });

        // Base size in pixels from the linked-article dimension, scaled on every bind.
        baseTextSize = itemView.getResources().getDimension(R.dimen.linked_article_text_size_body);
    }

    /**
     * Scale font size
     */
    private void setupTypefaceSize() {
        // The font-size setting defaults to 100 when it has never been set.
        final int sizeProgress = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        final float textSize = AppUtils.scaleFontSize(sizeProgress, baseTextSize);
        descriptionView.setTextSize(textSize);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        descriptionView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), mTheme));
    }

    /**
     * The description's text is not changed here; only the stored item, the colours and the text
     * size are updated.
     */
    public void bindItem(final ExternalStubBodyItem item) {
        this.item = item;
        setupScheme();
        setupTypefaceSize();
    }
}
