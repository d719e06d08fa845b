/*
 * Shows a quote block with its text and, when the author has a name, an author group with name,
 * position and avatar. onBind sets the text first and calls setupTypefaceSize last, because the
 * typeface and size are picked from the length of the displayed text. The avatar is loaded through
 * Universal Image Loader, or replaced by a placeholder when there is no URL or image loading is
 * off.
 */
package ru.belrolia.reader5.holder.article;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.DimenRes;
import com.DrawableIds2;
import com.ResourceId;
import com.TextSizeCalculator;
import com.Typefaces;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleQuoteItemHolder extends BaseViewHolder2 {

    private final View itemViewQuote;
    private final TextView bodyTextView;
    private final View mAuthorGroup;
    private final View mValueGroup;
    private final TextView mAuthorNameView;
    private final TextView mAuthorPositionView;
    private final ImageView mAuthorImageView;

    /**
     * Length thresholds in characters: above 240 and above 143 pick the two bold sizes, and 143 or
     * fewer picks the regular one.
     */
    public static final int SHORT_TEXT_MAX_LENGTH = 240;
    public static final int SHORT_TEXT_MIDDLE_LENGTH = 143;

    public ArticleQuoteItemHolder(View itemViewQuote) {
        super(itemViewQuote);

        this.itemViewQuote = itemViewQuote;

        final View bodyView = itemViewQuote.findViewById(ResourceId.quote_view_text_view);
        bodyTextView = (TextView) bodyView;

        final View authorGroup = itemViewQuote.findViewById(ResourceId.item_quote_author_group_view);
        mAuthorGroup = authorGroup;

        final View valueGroup = itemViewQuote.findViewById(ResourceId.item_quote_value_group_view);
        mValueGroup = valueGroup;

        final View authorNameViewHolder = itemViewQuote.findViewById(ResourceId.item_quote_author_value_text_view);
        mAuthorNameView = (TextView) authorNameViewHolder;

        final View authorPositionHolder = itemViewQuote.findViewById(ResourceId.item_quote_author_position_text_view);
        mAuthorPositionView = (TextView) authorPositionHolder;

        final View authorImageView = itemViewQuote.findViewById(ResourceId.item_quote_author_image_view);
        mAuthorImageView = (ImageView) authorImageView;

        // Line height is 1.2 times the normal spacing, with no extra spacing added.
        bodyTextView.setLineSpacing(0, 1.2f);
        bodyTextView.setTextIsSelectable(false);

        setupScheme();
    }

    // Longer quotes get a smaller font size
    private void setupTypefaceSize(){
        int fontSize;
        // Length is read from the text currently in the view, so this must run after onBind sets
        // the text. A 200-character quote exceeds 143 but not 240, so it gets the bold typeface
        // and font_size_quote_2.
        int len = bodyTextView.getText().length();
        if(len > SHORT_TEXT_MAX_LENGTH){
            bodyTextView.setTypeface(Typefaces.getQuoteBold());
            fontSize = DimenRes.font_size_quote_1;
        }else if(len > SHORT_TEXT_MIDDLE_LENGTH){
            bodyTextView.setTypeface(Typefaces.getQuoteBold());
            fontSize = DimenRes.font_size_quote_2;
        }else {
            bodyTextView.setTypeface(Typefaces.getQuoteRegular());
            fontSize = DimenRes.font_size_quote_3;

        }
        // The dimension resource is read in pixels, scaled by getScaledFontSize and set in pixel
        // units, so no further density conversion is applied.
        float scaledFontSize = GlobalInjectionsKt.getScaledFontSize(ReaderApp.getInstance().getResources().getDimensionPixelSize(fontSize));
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledFontSize);
    }

    public void onBind(QuoteItem pData) {
        if (!TextUtils.isEmpty(pData.getQuote())){
            Spanned html = TextSizeCalculator.toSpanned(pData.getQuote());
            bodyTextView.setText(html);
            bodyTextView.setLinksClickable(true);
            bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else bodyTextView.setText("");

        // The author group appears only when the author has a non-empty name; when there is no
        // position, that line is set to empty text.
        if (pData.getAuthor() != null && !TextUtils.isEmpty(pData.getAuthor().getName())) {
            mAuthorGroup.setVisibility(View.VISIBLE);

            if(pData.getAuthor() == null || TextUtils.isEmpty(pData.getAuthor().getName()))
                mAuthorNameView.setText("");
            else
                mAuthorNameView.setText(pData.getAuthor().getName());

            if (pData.getAuthor() == null || TextUtils.isEmpty(pData.getAuthor().getPosition()))
                mAuthorPositionView.setText("");
            else mAuthorPositionView.setText(pData.getAuthor().getPosition());


            String avatarUrl = null;
            if (pData.getAuthor() != null && pData.getAuthor().getAvatar() != null && !TextUtils.isEmpty(pData.getAuthor().getAvatar().getPosterUrl()))
                avatarUrl = pData.getAuthor().getAvatar().getPosterUrl();

            // With image loading turned off the URL is dropped, so the placeholder is shown even
            // when an avatar exists.
            if(!GlobalInjectionsKt.isLoadingImage())
                avatarUrl = null;

            if (TextUtils.isEmpty(avatarUrl)) {
                // Cancelling a pending load stops an image requested for an earlier bind of this
                // recycled view from replacing the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(mAuthorImageView);
                mAuthorImageView.setBackground(null);
                mAuthorImageView.setImageResource(DrawableIds2.avatart_placeholder_quote);
            } else
                ImageLoader.getInstance().displayImage(avatarUrl, mAuthorImageView, ImageLoaderHelper.Companion.getInstance().getSquareAvatarImage());
        }
        else mAuthorGroup.setVisibility(View.GONE);

        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {

    }
}
