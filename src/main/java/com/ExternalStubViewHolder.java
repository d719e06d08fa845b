/*
 * Binds a stub item made of a bold description text and an action button that opens the item's URL
 * with ExternalLinkOpener. bindItem only stores the item and reapplies theme colours and the
 * scaled text size. It sets no text on the description view.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem;

public class ExternalStubViewHolder extends BaseViewHolder2 {

    public final TextView descriptionText;
    public final Button actionButton;
    public ExternalStubBodyItem bodyItem;
    public final float baseTextSize;
    public ExternalStubViewHolder(View itemView) {
        super(itemView);
        descriptionText = itemView.findViewById(R.id.external_stub_description_text_view);
        descriptionText.setTypeface(FontManager.getInstance().getBoldTypeface());
        actionButton = itemView.findViewById(R.id.external_stub_button_view);
        // The method reference reads bodyItem at click time, so the most recently bound item is
        // used.
        actionButton.setOnClickListener(this::openUrl);

        baseTextSize = itemView.getResources().getDimension(R.dimen.linked_article_text_size_body);
    }

    private void setupTypefaceSize() {
        int faceSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float textSize = FontScaler.scaleTextSize(faceSize, baseTextSize);
        descriptionText.setTextSize(textSize);

    }
    private void openUrl(View v) {
        // Taps before any bind, or when the URL is empty, do nothing.
        if (bodyItem == null || TextUtils.isEmpty(bodyItem.getUrl())) return;

        ExternalLinkOpener.open(v.getContext(), bodyItem.getUrl());
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        descriptionText.setTextColor(ThemeColors.getValueTextSettingsColor(itemView.getContext(), mTheme));
    }

    public void bindItem(ExternalStubBodyItem item) {
        this.bodyItem = item;
        setupScheme();
        setupTypefaceSize();
    }
}
