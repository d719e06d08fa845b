/*
 * Binds a short article to a list card showing a cover image, a media-type icon, the publish time,
 * the title and an unread marker. The constructor looks up the views once. On phones it also
 * widens the title and time margins and gives the cover a 0.5625 aspect. Each onBind refreshes the
 * time and the marker. Title, icon, theme colors, font scaling and the cover are reapplied only
 * for a different article or when a rebind is flagged, so repeated binds of the same item skip
 * that work. loadCoverImage builds the image URL and honours the image-loading setting.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.ui.view.SquareImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.Media;

public class FirstNewsViewHolder extends BaseViewHolder {

    public final ImageView coverImage;
    public final ImageView mediaIcon;
    public final TextView timeText;
    public final TextView titleText;
    public final View openedIndicator;

    public FirstNewsViewHolder(View view, int currentTheme) {
        super(view);

        // Clears any padding from the layout so spacing comes only from the child margins set
        // below.
        view.setPadding(0, 0, 0, 0);

        coverImage = (ImageView) view.findViewById(ResourceIds2.item_first_news_enclosure_image_view);
        mediaIcon = (ImageView) view.findViewById(ResourceIds2.item_first_news_with_image_media_article_icon);
        timeText = (TextView) view.findViewById(ResourceIds2.item_first_news_time_text_view);
        timeText.setTypeface(FontManager.getInstance().getRegularTypeface());
        titleText = (TextView) view.findViewById(ResourceIds2.item_news_title_text_view);
        titleText.setTypeface(FontManager.getInstance().getRegularTypeface());
        openedIndicator = view.findViewById(ResourceIds2.item_news_opened_article_image_view);
        // Clicks go to the listener inherited from the base holder, not to a handler defined in
        // this class.
        view.setOnClickListener(mBaseOnClickListener);

        if (!DeviceUtils.isTablet()) {
            int margin = DeviceUtils.dpToPx(24);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.rightMargin = margin;
            params.leftMargin = margin;
            params = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
            params.rightMargin = margin;
            params.leftMargin = margin;
            if (coverImage instanceof SquareImageView) {
                SquareImageView image = (SquareImageView) coverImage;
                // This is the same 9:16 ratio that onBind uses to compute the requested image
                // height.
                image.setAspect(0.5625d);
            }
        }
    }

    /**
     * Theme value 1 selects the black-scheme foreground drawable and any other value selects the
     * white one. The cast requires itemView to be a FrameLayout.
     */
    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        Drawable shadow = mTheme == 1
                ? ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.menu_button_special_bg_black_scheme)
                : ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.white_button_special_bg);
        coverImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(itemView.getContext(), mTheme));
        ((FrameLayout)itemView).setForeground(shadow);
        titleText.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        timeText.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
    }

    /**
     * Scales the title and time sizes by the stored font-size percentage, which defaults to 100,
     * then caps the title lines. For example, 130 gives 3 lines, 110 gives 4, and 100 or below
     * gives 10. Overflow is ellipsized at the end.
     */
    private void setupTypefaceSize() {
        final Context context = itemView.getContext();
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float fontSizeTitle = FontScaler.scaleFont(fontSize, context.getResources().getDimension(DimenRes.text_size_article_title));
        float fontSizeText = FontScaler.scaleFont(fontSize, context.getResources().getDimension(DimenRes.text_size_article_text));

        titleText.setTextSize(fontSizeTitle);
        timeText.setTextSize(fontSizeText);

        if (fontSize > 126) {
            titleText.setMaxLines(3);
        } else if (fontSize > 100) {
            titleText.setMaxLines(4);
        } else {
            titleText.setMaxLines(10);
        }
        titleText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The time and the marker update on every call. The remaining work runs only for a new article
     * or a pending rebind, and this method clears the rebind flag afterwards.
     */
    public void onBind(ArticleShort currentArticle, int position) {

        timeText.setText(DateFormatter.getInstance().format(currentArticle.getPublishedAt()));

        // The marker is VISIBLE only when the unread setting is on, the article has a non-empty id
        // and it has not been opened. Every other case uses INVISIBLE, which keeps its layout
        // space.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(currentArticle.getId())) {
            if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), currentArticle.getId())) {
                openedIndicator.setVisibility(View.INVISIBLE);
            } else {
                openedIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            openedIndicator.setVisibility(View.INVISIBLE);
        }

        // Relies on ArticleShort.equals, so an article equal to the last one bound skips the
        // title, icon, colors, fonts and cover.
        if (!currentArticle.equals(mCurrentArticle) || mIsNeedRebind) {
            mCurrentArticle = currentArticle;
            titleText.setText(mCurrentArticle.getTitle());
            new ArticleTypeIconSetter(mediaIcon, mCurrentArticle.getType(), true).run();

            setupScheme();
            setupTypefaceSize();
            mIsNeedRebind = false;

            // calc standard image width
            int imageWidth = DeviceUtils.getMaxImageWidth(320);
            // Height is normally the width times 0.5625, truncated, so 320 gives 180. Portrait
            // tablets get a square image instead.
            int imageHeight;
            // calc height
            final int orientation = DeviceUtils.getScreenOrientation((Activity) itemView.getContext());
            if (orientation != Configuration.ORIENTATION_LANDSCAPE && DeviceUtils.isTablet()) {
                imageHeight = imageWidth;
            } else {
                imageHeight = (int) (imageWidth * 0.5625);
            }
            // Clears the old bitmap first so a recycled card shows the placeholder color, not the
            // previous cover, while loading or when there is no cover.
            coverImage.setImageBitmap(null);
            if (mCurrentArticle.getCover() != null) {
                loadCoverImage(coverImage, mCurrentArticle.getCover(), imageWidth, imageHeight);
            }
        }
    }

    public final void loadCoverImage(ImageView imgView, Media cover, int imageWidth, int imageHeight) {
        // A URL exists only for a cover with a non-empty id. Height is passed before width,
        // followed by the fixed value 10 and the cover's etag.
        final String imageUrl = cover != null && !TextUtils.isEmpty(cover.getId()) ? ApiEngineHelper.getInstance().getImageUrl(imgView.getContext(), cover.getIssuer(), cover.getId(), imageHeight, imageWidth, 10, cover.getEtag()) : null;

        if (imageUrl != null) {
            // With image loading switched off, the image is still shown if its URL is already in
            // the loader's disk cache. Otherwise nothing is displayed.
            boolean loadImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
            boolean cachedImage = false;

            // check cached
            if (!loadImages) {
                File image = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                cachedImage = image != null && image.exists();
                new StringBuilder().append("Image cached:").append(cachedImage).append(", url:").append(String.valueOf(imageUrl));
            }

            if (loadImages || cachedImage) {
                ImageLoader.getInstance().displayImage(imageUrl, imgView, ImageLoaderHelper.getInstance().getConfigArticleImage());
            }
        }
    }
}
