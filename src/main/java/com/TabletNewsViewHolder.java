/*
 * Holds one tablet news-list row and fills it from an ArticleShort in onBind: the date, the title,
 * an unread mark, a type icon and an optional cover image. The cover is requested at a width
 * shared by all holders. onBind ends by applying theme colors and scaled font sizes, then clears
 * mIsNeedRebind. The constructor only finds views, sets typefaces and preloads the two foreground
 * drawables that setupScheme picks between by mTheme. Images go through Universal Image Loader,
 * whose disk cache is checked when the user has turned image loading off.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class TabletNewsViewHolder extends BaseViewHolder {

    /**
     * Static, so it is filled once by the first holder constructed and every row then requests
     * images of the same width; it stays 0 until then.
     */
    private static int imageWidth;

    private final TextView dateTimeText;
    private final TextView titleText;
    private final View openedArticleMark;
    private final View delimiterView;
    private final ImageView mediaIcon;
    private final ScaledImageView image;

    private final Drawable menuButtonBackground;
    private final Drawable whiteButtonBackground;

    public TabletNewsViewHolder(View view, int viewWidth) {
        super(view);

        dateTimeText = view.findViewById(R.id.item_tablet_news_date_time_text_view);
        dateTimeText.setTypeface(FontManager.getInstance().getBold());

        titleText = view.findViewById(R.id.item_tablet_news_title_text_view);
        titleText.setTypeface(FontManager.getInstance().getRegularSmallcell());

        delimiterView = view.findViewById(R.id.item_tablet_news_delimiter);

        mediaIcon = view.findViewById(R.id.item_tablet_news_media_article_icon);

        image = view.findViewById(R.id.item_tablet_news_image);

        // The 1.5 here matches the 3/2 factor used for the requested image height in onBind.
        image.setRatio(1.5);

        openedArticleMark = view.findViewById(R.id.item_news_opened_article_image_view);

        view.setOnClickListener(mBaseOnClickListener);
        // Zero means not yet computed; once set, the value is reused by every later holder.
        if (0 == imageWidth) {
            imageWidth = DisplayUtils.getImageSize();
        }

        menuButtonBackground = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.menu_button_special_bg_black_scheme);
        whiteButtonBackground = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.white_button_special_bg);
    }

    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        delimiterView.setBackgroundColor(ThemeColors.getWhiteDelimiterSettingsColor(itemView.getContext(), mTheme));

        // Theme 1 picks the black-scheme foreground; any other mTheme value gets the white one.
        Drawable back = mTheme == 1 ? menuButtonBackground : whiteButtonBackground;
        image.setBackgroundColor(ThemeColors.getImagePlaceholderColor(itemView.getContext(), mTheme));

        ((FrameLayout)itemView).setForeground(back);
        titleText.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.getContext(), mTheme));
        dateTimeText.setTextColor(ThemeColors.getValueTextSettingsColor(itemView.getContext(), mTheme));
    }

    private void setupTypefaceSize() {
        final Context context = itemView.getContext();
        // The user's font percentage, 100 when unset, is passed with each base dimension to
        // AppUtils.scaleFontSize.
        final int fontPercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        final int articleFontSizeId;
        final int dateTextId;

        if (DisplayUtils.isBigTablet()) {
            articleFontSizeId = R.dimen.text_size_news_title_big_tablet;
            dateTextId = R.dimen.text_size_news_date_time_big_tablet;
        } else {
            articleFontSizeId = R.dimen.text_size_news_title_tablet;
            dateTextId = R.dimen.text_size_news_title_tablet;
        }

        final float articleFontSize = AppUtils.scaleFontSize(fontPercent, context.getResources().getDimension(articleFontSizeId));
        final float dateTextSize = AppUtils.scaleFontSize(fontPercent, context.getResources().getDimension(dateTextId));

        titleText.setTextSize(articleFontSize);
        dateTimeText.setTextSize(dateTextSize);
    }

    public void onBind(@NonNull ArticleShort article, int position) {
        dateTimeText.setText(DateFormatter.getInstance().formatDate(article.getPublishedAt()));
        mCurrentArticle = article;
        titleText.setText(article.getTitle());
        // The unread mark shows only when the setting is on, the article has an ID and it has not
        // been opened. In every other case it is INVISIBLE, so it still keeps its space in the
        // layout.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(mCurrentArticle.getId())) {
            if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), mCurrentArticle.getId())) {
                openedArticleMark.setVisibility(View.INVISIBLE);
            } else {
                openedArticleMark.setVisibility(View.VISIBLE);
            }
        } else {
            openedArticleMark.setVisibility(View.INVISIBLE);
        }

        // Clears the previous bitmap and hides the image first, so a recycled row never shows an
        // old picture when the new article has no cover or its image is not loaded.
        image.setImageBitmap(null);
        image.setVisibility(View.GONE);

        final String articleType = mCurrentArticle.getType();
        new ArticleTypeIconSetter(mediaIcon, articleType, true).run();

        final Media mediaCover = mCurrentArticle.getCover();
        if (null != mediaCover) {
            String imageUrl = null;

            if (!TextUtils.isEmpty(mediaCover.getId())) {
                // The requested height is the width times 1.5; for example, a width of 400 gives
                // (int)(400 / 2f * 3f) = 600.
                imageUrl = ApiEngineHelper.getInstance().getImageUrl(
                        itemView.getContext(),
                        mediaCover.getIssuer(),
                        mediaCover.getId(),
                        imageWidth,
                        (int) (imageWidth / 2f * 3f),
                        10,
                        mediaCover.getEtag());
            }

            // imageUrl is still null when the cover has no ID, and the image then stays hidden.
            if (!TextUtils.isEmpty(imageUrl)) {
                final boolean loadImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
                boolean isImageCached = false;

                // With image loading disabled, only already cached images are shown
                if (!loadImages) {
                    DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                    File cacheImage = diskCache.get(imageUrl);
                    // A cache hit counts only if its file still exists on disk; otherwise the
                    // image stays hidden while loading is disabled.
                    isImageCached = cacheImage != null && cacheImage.exists();
                }
                if (loadImages || isImageCached) {
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            imageUrl,
                            image,
                            ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                            null);
                }
            }
        } else {
            // Without a cover, the type icon is hidden whatever the icon setter did above.
            mediaIcon.setVisibility(View.GONE);
        }

        // Theme and font size are reapplied on every bind, after the content, so changed settings
        // show up when a row is rebound.
        setupScheme();
        setupTypefaceSize();
        mIsNeedRebind = false;
    }

}
