/*
 * Renders an HTML body item into a TextView with themed colors and the user's font scale. When the
 * host activity implements ArticleAction, link taps go through a DeepLinkHandler wrapped in
 * ClickableLinkMovementMethod, and each bind gives that handler the item's raw HTML. Otherwise the
 * platform LinkMovementMethod handles links.
 */
package com;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.BodyItem;

public final class HtmlBodyViewHolder extends BaseViewHolder2 {
    public final float baseTextSize;

    public final TextView htmlView;
    public DeepLinkHandler linkListener;

    /**
     * A placeholder until the first bind. setupTypefaceSize then stores the scaled size that was
     * applied last.
     */
    public float textSize = 1.1754944e-38f;

    public HtmlBodyViewHolder(View itemView) {
        super(itemView);

        this.htmlView = (TextView) itemView.findViewById(ResourceIds2.item_article_html_value_text_view);
        this.textSize = 1.1754944e-38f;
        this.htmlView.setTypeface(FontManager.getInstance().getRegularTypeface());
        // The 1.2 multiplier adds 20% to the line height for body text.
        this.htmlView.setLineSpacing(0.0f, 1.2f);
        this.baseTextSize = itemView.getResources().getDimension(DimenRes.article_html_text_size_body);
        this.htmlView.setLinksClickable(true);
        // linkListener stays null when the activity does not implement ArticleAction, and onBind
        // then skips the handler.
        AppCompatActivity activity = ContextUtils.getActivity(itemView.getContext());
        if (activity instanceof ArticleAction) {
            ArticleAction articleAction = (ArticleAction) activity;
            this.linkListener = new DeepLinkHandler(articleAction);
            DeepLinkHandler articleLinkHandler = this.linkListener;
            this.htmlView.setMovementMethod(new ClickableLinkMovementMethod(articleLinkHandler));
            return;
        }
        this.htmlView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private final void setupTypefaceSize() {
        // The font setting defaults to 100 when unset.
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        float scaledTextSize = FontScaler.scale(fontSize, this.baseTextSize);
        this.textSize = scaledTextSize;
        this.htmlView.setTextSize(scaledTextSize);
    }

    public final void onBind(BodyItem pData) {
        String html = pData.getHtml();
        // A null html clears the text of the previous bind, and the link handler is still reset
        // with the null value.
        if (html != null) {
            // The blank lines that the last paragraph's </p> leaves are cut.
            this.htmlView.setText(StringUtils2.trimTrailing(HtmlUtils.fromHtml(FontScaler.prepareText(html), 0)));
        } else {
            this.htmlView.setText("");
        }
        DeepLinkHandler articleLinkHandler = this.linkListener;
        if (articleLinkHandler != null) {
            // The handler gets the raw HTML string, not the formatted text shown in the view.
            articleLinkHandler.setXml(pData.getHtml());
        }
        setupScheme();
        setupTypefaceSize();
    }

    public void setupScheme() {
        // Background, text and link colors all follow mTheme and are reapplied on every bind.
        this.itemView.setBackgroundColor(ThemeColors.getBackgroundColor(this.itemView.getContext(), this.mTheme));
        this.htmlView.setTextColor(ThemeColors.getPrimaryTextColor(this.itemView.getContext(), this.mTheme));
        this.htmlView.setLinkTextColor(ThemeColors.getLinkColor(this.itemView.getContext(), this.mTheme));
    }
}
