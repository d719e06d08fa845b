/*
 * Renders a quote block in an article body: the quote as HTML with clickable links, plus an
 * optional author group with name, position and avatar. The constructor looks up the views, sets
 * fonts and the link color, reads the unscaled text size and applies theme colors once. onBind
 * fills the views, then applies theme colors again and scales the text by the "settings_font_size"
 * setting. Avatars load through ImageLoader only when the "settings_loading_image" setting is on;
 * otherwise the placeholder drawable is shown.
 */
package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class QuoteViewHolder extends BaseViewHolder2 {

    private ImageView authorImage;
    private TextView authorPosition;
    private TextView authorName;

    private final TextView quoteText;
    /**
     * Read from resources once. Scaling always starts from this base value, so repeated binds do
     * not compound the scale.
     */
    private final float textSizeBody;
    /**
     * Stays at Float.MIN_NORMAL until setupTypefaceSize first runs.
     */
    private float textSize = Float.MIN_NORMAL;

    private View rootView;
    private View valueGroup;
    private View authorGroup;
    private View verticalLine;

    public QuoteViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;

        quoteText  = itemView.findViewById(R.id.quote_view_text_view);
        valueGroup = itemView.findViewById(R.id.item_quote_value_group_view);
        authorGroup = itemView.findViewById(R.id.item_quote_author_group_view);
        authorImage = itemView.findViewById(R.id.item_quote_author_image_view);
        authorName = itemView.findViewById(R.id.item_quote_author_value_text_view);
        authorName.setTypeface(FontManager.getInstance().getSemiBoldItalic());

        authorPosition = itemView.findViewById(R.id.item_quote_author_position_text_view);
        authorPosition.setTypeface(FontManager.getInstance().getItalic());

        quoteText.setTypeface(FontManager.getInstance().getSemiBoldItalic());
        quoteText.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.quote));
        verticalLine = itemView.findViewById(R.id.quote_view_vertical_line);
        textSizeBody = itemView.getResources().getDimension(R.dimen.article_quote_text_size_body);

        // Applying the theme here gives the holder its colors before the first bind.
        setupScheme();
    }

    /**
     * The scale defaults to 100 when the setting is absent. Only the quote text and the author
     * name are resized; the author position keeps its layout size.
     */
    private void setupTypefaceSize() {

        int textScale = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);


        textSize = AppUtils.scaleFontSize(textScale, textSizeBody);
        quoteText.setTextSize(textSize);

        float textSizeAuth = AppUtils.scaleFontSize(textScale, authorName.getContext().getResources().getDimension(R.dimen.text_size_news_announce));
        authorName.setTextSize(textSizeAuth);
    }

    public void onBind(@NonNull QuoteItem item) {

        // The empty case clears the text explicitly because a reused holder would otherwise keep
        // the previous quote.
        if (!TextUtils.isEmpty(item.getQuote())) {
            quoteText.setText(AppUtils.htmlToSpanned(item.getQuote()));
            quoteText.setLinksClickable(true);
            quoteText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            quoteText.setText("");
        }

        // Hides the whole author group when there is no author or the author's name is empty.
        if (item.getAuthor() == null || TextUtils.isEmpty(item.getAuthor().getName())){
            authorGroup.setVisibility(View.GONE);
        } else {
            authorGroup.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(item.getAuthor().getName()))
                authorName.setText("");
            else
                authorName.setText(item.getAuthor().getName());

            if (TextUtils.isEmpty(item.getAuthor().getPosition()))
                authorPosition.setText("");
            else
                authorPosition.setText(item.getAuthor().getPosition());

            // Holds the avatar poster URL, or null when any link in the chain is missing or the
            // URL is empty.
            String path = (item.getAuthor() != null
                    && item.getAuthor().getAvatar() != null
                    && !TextUtils.isEmpty(item.getAuthor().getAvatar().getPosterUrl()))
                    ? item.getAuthor().getAvatar().getPosterUrl() : null;
            if (TextUtils.isEmpty(path)) {
                // Clears the background so a reused holder does not keep the placeholder from an
                // earlier load behind the placeholder image.
                ImageLoader.getInstance().cancelDisplayTask(authorImage);
                authorImage.setBackground(null);
                authorImage.setImageResource(R.drawable.ic_author_placeholder);
            } else {
                boolean isLoadingImage = ApiEngineHelper
                        .getInstance()
                        .getBooleanValue("settings_loading_image", true);
                if (isLoadingImage) {
                    // Puts the placeholder in the background so it shows until ImageLoader sets
                    // the loaded image.
                    authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
                    ImageLoader.getInstance().displayImage(path, authorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
                } else {
                    authorImage.setBackground(null);
                    authorImage.setImageResource(R.drawable.ic_author_placeholder);
                }
            }

        }

        // Running both steps on every bind keeps a reused holder in line with the current mTheme
        // and font setting.
        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {

        valueGroup.setBackgroundColor(ThemeColors.getArticleQuoteBgColor(rootView.getContext(), mTheme));
        quoteText.setTextColor(ThemeColors.getArticleTextColor(rootView.getContext(), mTheme));
        authorPosition.setTextColor(ThemeColors.getArticleTextColor(rootView.getContext(), mTheme));
        authorName.setTextColor(ThemeColors.getArticleTextColor(rootView.getContext(), mTheme));
        rootView.setBackgroundColor(ThemeColors.getNewsBgColor(rootView.getContext(), mTheme));
        verticalLine.setBackgroundColor(ThemeColors.getQuoteColor(rootView.getContext(), mTheme));
    }
}
