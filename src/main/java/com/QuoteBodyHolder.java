/*
 * View holder that shows one quote block of an article: the quote text with clickable links, plus
 * an optional author row with name, position and avatar. The constructor looks up the views, fixes
 * typefaces and the link color, and applies theme colors. onBind fills the views from a QuoteItem,
 * then reapplies the theme colors and the user's font scale from the settings store, so both
 * follow setting changes on every bind.
 */
package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class QuoteBodyHolder extends BaseViewHolder2 {

    public final TextView quoteTextView;

    public View valueGroupView;

    public View authorGroupView;
    public ImageView authorImageView;
    public TextView authorNameView;
    public TextView authorPositionView;

    public View verticalLineView;

    public View rootView;


    /**
     * Holds Float.MIN_NORMAL until the first bind computes the scaled quote size.
     */
    public float scaledTextSize = Float.MIN_NORMAL;
    /**
     * Base quote size, read once from dimension resources. Each bind scales this base value anew
     * rather than the previously scaled one.
     */
    public final float bodyTextSize;

    public QuoteBodyHolder(View rootView) {
        super(rootView);

        this.rootView = rootView;
        quoteTextView = rootView.findViewById(ResourceIds2.quote_view_text_view);

        valueGroupView = rootView.findViewById(ResourceIds2.item_quote_value_group_view);

        authorGroupView = rootView.findViewById(ResourceIds2.item_quote_author_group_view);
        authorImageView = rootView.findViewById(ResourceIds2.item_quote_author_image_view);
        authorNameView = rootView.findViewById(ResourceIds2.item_quote_author_value_text_view);
        authorNameView.setTypeface(TypefaceManager.getInstance().getMediumTypeface());
        authorPositionView = rootView.findViewById(ResourceIds2.item_quote_author_position_text_view);
        authorPositionView.setTypeface(TypefaceManager.getInstance().getRegularTypeface());

        quoteTextView.setTypeface(TypefaceManager.getInstance().getMediumTypeface());
        quoteTextView.setLinkTextColor(ContextCompat.getColor(rootView.getContext(), Colors.quote));

        verticalLineView = rootView.findViewById(ResourceIds2.quote_view_vertical_line);

        bodyTextSize = rootView.getResources().getDimension(Dimens.article_quote_text_size_body);

        setupScheme();
    }

    private void setupTypefaceSize() {
        // The font size setting defaults to 100 when unset. Both the quote and the author name are
        // scaled by it.
        int textSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        scaledTextSize = TextHelper.scaleTextSize(textSize, bodyTextSize);
        quoteTextView.setTextSize(scaledTextSize);

        float textSizeAnnounce = TextHelper.scaleTextSize(textSize, authorNameView.getContext().
                getResources().getDimension(Dimens.text_size_news_announce));
        authorNameView.setTextSize(textSizeAnnounce);
    }

    public void onBind(QuoteItem quoteItem) {

        // A null or empty quote clears the view, so no text from an earlier bind stays visible.
        if (!TextUtils.isEmpty(quoteItem.getQuote())) {
            quoteTextView.setText(TextHelper.format(quoteItem.getQuote()));
            quoteTextView.setLinksClickable(true);
            quoteTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            quoteTextView.setText("");
        }

        // The author row is shown only when an author exists with a non-empty name; otherwise the
        // whole row is hidden, avatar included.
        if (quoteItem.getAuthor() != null && !TextUtils.isEmpty(quoteItem.getAuthor().getName())) {
            authorGroupView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(quoteItem.getAuthor().getName())) {
                authorNameView.setText("");
            } else {
                authorNameView.setText(quoteItem.getAuthor().getName());
            }
            if (TextUtils.isEmpty(quoteItem.getAuthor().getPosition())) {
                authorPositionView.setText("");
            } else {
                authorPositionView.setText(quoteItem.getAuthor().getPosition());
            }


            // avatarUrl stays null unless the author, the avatar and the poster URL are all
            // present and non-empty.
            String avatarUrl = null;
            if (quoteItem.getAuthor() != null && quoteItem.getAuthor().getAvatar() != null
                    && !TextUtils.isEmpty(quoteItem.getAuthor().getAvatar().getPosterUrl())) {
                avatarUrl = quoteItem.getAuthor().getAvatar().getPosterUrl();
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                // Cancelling any pending load for this view keeps a late download from replacing
                // the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(authorImageView);
                authorImageView.setBackground(null);
                authorImageView.setImageResource(Drawables.ic_author_placeholder);
            } else {
                // The image loading setting defaults to true. While the download runs, the
                // placeholder sits behind the image as its background; when loading is off, only
                // the placeholder is shown.
                if (ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true)) {
                    authorImageView.setBackgroundResource(Drawables.ic_author_placeholder);
                    ImageLoader.getInstance().displayImage(avatarUrl, authorImageView,
                            ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
                } else {
                    authorImageView.setBackground(null);
                    authorImageView.setImageResource(Drawables.ic_author_placeholder);
                }
            }
        } else {
            authorGroupView.setVisibility(View.GONE);
        }

        // Both calls run after the content is set and read current values, so a bind after a theme
        // or size change restyles the holder.
        setupScheme();
        setupTypefaceSize();
    }

    public void setupScheme() {
        // Every color is looked up from the holder's mTheme, covering the block background, the
        // texts, the root background and the vertical line.
        valueGroupView.setBackgroundColor(ThemeColors.getBlockBackgroundColor(rootView.getContext(), mTheme));
        quoteTextView.setTextColor(ThemeColors.getTextColor(rootView.getContext(), mTheme));
        authorPositionView.setTextColor(ThemeColors.getTextColor(rootView.getContext(), mTheme));
        authorNameView.setTextColor(ThemeColors.getTextColor(rootView.getContext(), mTheme));
        rootView.setBackgroundColor(ThemeColors.getBackgroundColor(rootView.getContext(), mTheme));

        verticalLineView.setBackgroundColor(ThemeColors.getLineColor(rootView.getContext(), mTheme));
    }
}
