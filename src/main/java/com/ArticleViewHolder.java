/*
 * Shows one short article in a list row: title, publication time, type icon, cover image and a
 * mark for articles not yet opened. The constructor finds the views once and, on phones, sets
 * wider side margins and a 16:9 cover. onBind fills the views for each article. It reruns the
 * title, icon, colour scheme, font sizing and image load only when the article changes or
 * mIsNeedRebind is set. Images load through ImageLoader and respect a setting that can limit them
 * to already cached files.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.ui.view.SquareImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class ArticleViewHolder extends BaseViewHolder {

    private final ImageView articleIcon;
    private final ImageView enclosureImage;
    private final TextView timeText;
    private final TextView titleText;
    private final View openedMark;

    public ArticleViewHolder(View itemView, int theme) {
        super(itemView);
        itemView.setPadding(0, 0, 0, 0);
        enclosureImage = itemView
                .findViewById(R.id.item_first_news_enclosure_image_view);
        articleIcon = itemView.findViewById(R.id.item_first_news_with_image_media_article_icon);
        timeText = itemView.findViewById(R.id.item_first_news_time_text_view);
        timeText.setTypeface(FontManager.getInstance().getBold());

        titleText = itemView.findViewById(R.id.item_news_title_text_view);
        titleText.setTypeface(FontManager.getInstance().getBold());
        openedMark = itemView.findViewById(R.id.item_news_opened_article_image_view);

        itemView.setOnClickListener(mBaseOnClickListener);
        // Applies on phones only: title and time get 24dp margins on both sides, and a
        // SquareImageView cover gets aspect 0.5625 (9/16). Tablets keep the layout's values.
        if (!DisplayUtils.isTablet()) {
            int padding = DisplayUtils.dpToPx(24);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            titleParams.rightMargin = padding;
            titleParams.leftMargin = padding;

            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
            timeParams.rightMargin = padding;
            timeParams.leftMargin = padding;

            if (enclosureImage instanceof SquareImageView) {
                ((SquareImageView) enclosureImage).setAspect(0.5625);
            }
        }
    }

    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getArticleTitleBgWithoutImageColor(itemView.getContext(), mTheme));
        // mTheme 1 selects the black-scheme drawable as the row's foreground; any other value
        // selects the white one.
        Drawable selectableBackground = mTheme == 1 ?
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme)
                : ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);

        enclosureImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(itemView.getContext(), mTheme));

        ((FrameLayout) itemView).setForeground(selectableBackground);

        titleText.setTextColor(ThemeColors.getArticleTitleWithoutImageColor(this.itemView.getContext(), mTheme));
        timeText.setTextColor(ThemeColors.getArticleTitleWithoutImageColor(this.itemView.getContext(), mTheme));
    }

    private void setupTypefaceSize() {
        Context context = this.itemView.getContext();
        // The font scale is a percentage that defaults to 100. Both text sizes start from
        // dimension resources and are scaled by it.
        int fontScale = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float articleTitleSize = context.getResources().getDimension(R.dimen.text_size_article_title);
        articleTitleSize = AppUtils.scaleFontSize(fontScale, articleTitleSize);
        float articleTimeSize = context.getResources().getDimension(R.dimen.text_size_article_text);
        articleTimeSize = AppUtils.scaleFontSize(fontScale, articleTimeSize);
        titleText.setTextSize(articleTitleSize);
        timeText.setTextSize(articleTimeSize);
        // Bigger text gets fewer title lines: a scale above 126 allows 3, 101 to 126 allows 4, and
        // 100 or less allows 10. For example, 120 gives 4.
        if (fontScale > 126) {
            titleText.setMaxLines(3);
        } else if (fontScale > 100) {
            titleText.setMaxLines(4);
        } else {
            titleText.setMaxLines(10);
        }
        titleText.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void loadImage(ImageView image, Media media, int imageWidth, int imageHeight) {
        String imageUrl = null;
        // No URL is built for null media or media with an empty id, so such rows load nothing.
        if (media != null && !TextUtils.isEmpty(media.getId())) {
            imageUrl = ApiEngineHelper.getInstance().getImageUrl(image.getContext(), media.getIssuer(), media.getId(), imageHeight, imageWidth, 10, media.getEtag());
        }
        if (imageUrl != null) {
            boolean isLoadingImageAllowed = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
            boolean isImageCached = false;
            // With image loading turned off, an image is still shown if its file already exists in
            // ImageLoader's disk cache.
            if (!isLoadingImageAllowed) {
                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                if (imageFile != null) {
                    isImageCached = imageFile.exists();
                }
                new StringBuilder().append("Image cached:").append(isImageCached).append(", url:").append(imageUrl);
            }
            if (isLoadingImageAllowed || isImageCached) {
                ImageLoader.getInstance().displayImage(imageUrl, image, ImageLoaderHelper.getInstance().getConfigArticleImage());
            }
        }
    }

    public void onBind(@NonNull ArticleShort articleShort, int pos) {
        timeText.setText(DateFormatter.getInstance().format(articleShort.getPublishedAt()));
        // The unread mark shows only when the unread setting is on, the article has an id and it
        // has not been opened. Every other case hides it with INVISIBLE, which keeps its space in
        // the layout.
        if (!ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
                || TextUtils.isEmpty(articleShort.getId())) {
            openedMark.setVisibility(View.INVISIBLE);
        } else if (ApiEngineHelper.getInstance().isOpenedArticle(this.itemView.getContext(), articleShort.getId())) {
            openedMark.setVisibility(View.INVISIBLE);
        } else {
            openedMark.setVisibility(View.VISIBLE);
        }
        // Time and unread mark update on every call. The rest runs only for a different article or
        // when mIsNeedRebind is set, so binding the same article again does not reload its image.
        // The flag is cleared once the work is done.
        if (!articleShort.equals(mCurrentArticle) || mIsNeedRebind) {
            mCurrentArticle = articleShort;
            titleText.setText(mCurrentArticle.getTitle());
            new ArticleTypeIconSetter(articleIcon, mCurrentArticle.getType(), true).run();
            setupScheme();
            setupTypefaceSize();
            mIsNeedRebind = false;

            // Width comes from DisplayUtils.getMaxImageWidth(320), and height starts equal to it,
            // which stays square on tablets in portrait. The orientation check below casts the
            // context, so it must be an Activity. In the 16:9 case, width 640 gives height
            // (int)(640 * 0.5625) = 360.
            int imageWidth = DisplayUtils.getMaxImageWidth(320);
            int imageHeight = imageWidth;
            // Landscape or phone: use a 16:9 image
            if (DisplayUtils.getOrientation((Activity) itemView.getContext()) == 2
                    || !DisplayUtils.isTablet()) {
                imageHeight = (int) (imageWidth * 0.5625);
            }

            // Clears the previous bitmap first, so a reused row never shows the last article's
            // image while loading, or at all when the new article has no cover.
            enclosureImage.setImageBitmap(null);
            if (mCurrentArticle.getCover() != null) {
                loadImage(enclosureImage, mCurrentArticle.getCover(), imageWidth, imageHeight);
            }
        }

    }
}
