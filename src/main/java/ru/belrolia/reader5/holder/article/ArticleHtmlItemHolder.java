/*
 * Renders an HTML body block as clickable text. onBind converts the HTML to spanned text and
 * cleans it, then replaces its URL spans with ones tinted by whether the link was clicked before
 * and drawn without underline. When the hosting activity implements ArticleAction, taps go through
 * an ArticleLinkHandler whose listener is the OnLinkClickedImpl interceptor; otherwise the stock
 * LinkMovementMethod is used. Each bind passes the article's HTML and id to both, so link handling
 * knows which article it belongs to.
 */
package ru.belrolia.reader5.holder.article;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ActivityUtils;
import com.ArticleAction;
import com.ArticleLinkHandler;
import com.BaseViewHolder2;
import com.ColorResources;
import com.ContextCompatHelper;
import com.LinkHandlers;
import com.ResourceId;
import com.StyleResourceIds;
import com.TextCleaner;
import com.TextSizeCalculator;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader5.util.linkmovement.ClickedLinksRepository;
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedImpl;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleHtmlItemHolder extends BaseViewHolder2 {

    private final TextView body;
    /**
     * Null when the activity is not an ArticleAction; onBind then skips all link handler setup.
     */
    private ArticleLinkHandler clickListener;
    private OnLinkClickedImpl interceptor;

    public ArticleHtmlItemHolder(View itemView) {
        super(itemView);

        final View bodyView = itemView.findViewById(ResourceId.item_article_html_value_text_view);
        body = (TextView) bodyView;

        Context context = ReaderApp.getInstance().getApplicationContext();
        interceptor = new OnLinkClickedImpl(context);

        body.setLinksClickable(true);

        AppCompatActivity activity = ActivityUtils.getActivity(itemView.getContext());

        body.setTextIsSelectable(false);

        if (activity instanceof ArticleAction){
            clickListener = new ArticleLinkHandler((ArticleAction) activity);
            clickListener.setOnLinkClickedListener(interceptor);

            body.setMovementMethod(new LinkHandlers(clickListener));
        } else {
            body.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void removeLinksUnderlineAndChangeColor(TextView textView) {
        // Works on a copy of the displayed text, adds a new span over the range of each existing
        // URLSpan, and sets the copy back on the view.
        final SpannableString s = new SpannableString(textView.getText());
        final URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            final String spanUrl = span.getURL();
            final URLSpan c = new URLSpan(spanUrl) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The tint is chosen at draw time, so a link recorded in
                    // ClickedLinksRepository switches to the secondary tint on the next redraw.
                    int tintColorResId = ColorResources.tint_primary;
                    if(ClickedLinksRepository.INSTANCE.wasLinkClicked(getURL())){
                        tintColorResId = ColorResources.tint_secondary;
                    }
                    ds.linkColor = ContextCompatHelper.getColor(body.getContext(), tintColorResId);
                    // The base draw state applies linkColor and turns the underline on, so the
                    // underline must be turned off after this call.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // this remove the underline
                }
            };
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.setSpan(c, start, end, 0);
        }
        textView.setText(s);
    }

    public void onBind(BodyItem pData) {
        final String html = pData.getHtml();
        // When the HTML is null, the text from the previous bind stays in the view.
        if (html != null) {
            body.setText(TextCleaner.clean(TextSizeCalculator.toSpanned(html)));
            removeLinksUnderlineAndChangeColor(body);
        }

        interceptor.setArticleId(pData.getArticleId());

        if(clickListener != null) clickListener.setArticle(pData.getHtml(), pData.getArticleId());

        setupScheme();

        if(clickListener != null) {
            // The movement method is installed after the selectable flag is set, since changing
            // selectability can replace the movement method.
            body.setTextIsSelectable(false);
            body.setMovementMethod(new LinkHandlers(clickListener));
        }
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(body, StyleResourceIds.body);
    }
}
