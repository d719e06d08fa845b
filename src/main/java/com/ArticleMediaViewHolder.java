/*
 * Fills one media list cell from an article. onBind sets the title and the unread marker. It then
 * sizes the cover and builds its URL, and picks one of two image views from the article type. It
 * moves the text block either below the image or over it, applies the font size and theme, sets
 * the type icon, and loads the image through Universal Image Loader. The last URL is kept per
 * holder so that rebinding the same cover skips the reload, and resetImageUrl clears it to force a
 * reload.
 */
package com;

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
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

/**
 * Article view holder for media (image) article
 */
public class ArticleMediaViewHolder extends BaseViewHolder {

    /**
     * Only value 2 changes the cover height, to 0.5625 of the width (16:9). Every other value
     * gives a square cover.
     */
    private final int layoutType;

    private final FrameLayout imageContainer;
    private final ImageView scaledImageView;
    private final ImageView squareImageView;
    private final View shadowView;
    private final View textContainer;
    private final TextView titleTextView;
    private final ImageView articleIconView;
    /**
     * Shown only when unread marking is on in settings, the article has an id, and that article
     * has not been opened yet.
     */
    private final View openedArticleIcon;

    // current image url value on this holder
    private String currentImageUrl;

    /**
     * All ids looked up here must exist in the inflated layout, because the title view is used at
     * once and the others are used unguarded in onBind. Clicks on the whole cell go to the
     * listener supplied by the base class.
     */
    public ArticleMediaViewHolder(View mRootView, int layoutType) {
        super(mRootView);
        this.layoutType = layoutType;

        imageContainer = mRootView.findViewById(R.id.item_media_enclosure_container_images);
        scaledImageView = mRootView.findViewById(R.id.item_media_enclosure_scaled_image_view);
        squareImageView = mRootView.findViewById(R.id.item_media_enclosure_square_image_view);
        shadowView = mRootView.findViewById(R.id.item_media_enclosure_shadow);
        textContainer = mRootView.findViewById(R.id.item_media_enclosure_container_text);
        titleTextView = mRootView.findViewById(R.id.item_media_title_value_text_view);
        articleIconView = mRootView.findViewById(R.id.item_news_media_article_icon);
        titleTextView.setTypeface(FontManager.getInstance().getBold());
        openedArticleIcon = mRootView.findViewById(R.id.item_news_opened_article_image_view);

        mRootView.setOnClickListener(mBaseOnClickListener);
    }

    /**
     * Scales the title size from the settings_font_size percentage, default 100. The line limit
     * falls as the text grows: above 126 gives 3 lines, 101 to 126 gives 4, and 100 or below gives
     * 10. For example, 110 yields 4 lines, with an ellipsis at the end of any cut-off text.
     */
    private void setupTypefaceSize() {
        Context context = itemView.getContext();
        int fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float titleSize = AppUtils.scaleFontSize(fontSizePercent, context.getResources().getDimension(R.dimen.text_size_article_title));
        titleTextView.setTextSize(titleSize);
        if (fontSizePercent > 126){
            titleTextView.setMaxLines(3);
        } else if (fontSizePercent > 100){
            titleTextView.setMaxLines(4);
        } else {
            titleTextView.setMaxLines(10);
        }
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * mTheme 1 selects the black-scheme background and foreground, and any other value selects the
     * white ones. The foreground is set by casting itemView, so the cell root must be a
     * FrameLayout. When cover is true the text lies over the image, so its container is made
     * transparent. Otherwise the container gets the theme's solid colour.
     */
    private void applyTheme(boolean cover) {
        Drawable foregroundDrawable;
        if (mTheme == 1) {
            imageContainer.setBackgroundResource(R.color.media_cell_rectangle_bg_b_theme);
            foregroundDrawable = ContextCompat.getDrawable(
                    itemView.getContext(),
                    R.drawable.menu_button_special_bg_black_scheme
            );
        } else {
            imageContainer.setBackgroundResource(R.color.media_cell_rectangle_bg_w_theme);
            foregroundDrawable = ContextCompat.getDrawable(
                    itemView.getContext(),
                    R.drawable.white_button_special_bg
            );
        }
        ((FrameLayout) itemView).setForeground(foregroundDrawable);

        if (cover){
            textContainer.setBackgroundResource(android.R.color.transparent);
        } else {
            if (mTheme == 0) {
                textContainer.setBackgroundResource(R.color.media_cell_rectangle_bg_w_theme);
            } else {
                textContainer.setBackgroundResource(R.color.media_cell_rectangle_bg_b_theme);
            }
        }

        // The title stays white in every theme, because it is drawn either over the image with a
        // shadow or on a coloured container.
        titleTextView.setTextColor(0xffffffff);
    }

    /**
     * Must be called for every bind. If the article has no cover or the cover id is empty, it
     * returns after the title, unread marker and tag are set. In that case the image views are
     * cleared, while layout rules, theme and icon keep whatever the previous article left.
     */
    public void onBind(@NonNull ArticleShort article, int position) {
        mCurrentArticle = article;
        // Установка заголовка статьи
        titleTextView.setText(article.getTitle());

        // Both the setting and a non-empty id are needed before the opened-article lookup runs.
        // Otherwise the marker is hidden.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) &&
           !TextUtils.isEmpty(article.getId())){
            if (ApiEngineHelper.getInstance().isOpenedArticle(
                            itemView.getContext(),
                            article.getId()
            )){
                openedArticleIcon.setVisibility(View.INVISIBLE);
            } else {
                openedArticleIcon.setVisibility(View.VISIBLE);
            }
        } else {
            openedArticleIcon.setVisibility(View.INVISIBLE);
        }

        // The article is stored as the view tag, so code that only has the view can reach the
        // bound article.
        itemView.setTag(article);

        int width;
        int height;
        String coverUrl;
        Media cover;

        // Получаем обложку и ее размеры
        cover = article.getCover();
        if (cover == null){
            clearCover();
            return;
        }
        if (TextUtils.isEmpty(cover.getId())) {
            clearCover();
            return;
        }

        // The cover width is a fixed 320 dp converted to pixels. It is used both to request the
        // image size and to set the display ratio.
        width = DisplayUtils.dpToPx(320);

        // cartoon uses the poster ratio, layout type 2 uses 16:9, everything else is square
        if ("cartoon".equalsIgnoreCase(article.getType()) &&
           cover.getPosterHeight() != 0){
            height = (int) (width * ((double) cover.getPosterHeight() /
                    cover.getPosterWidth()));
        } else {
            // Example: if 320 dp comes to 960 px, layout type 2 gives a height of (int)(960 *
            // 0.5625) = 540. Any other layout type gives 960.
            switch (layoutType) {
                case 2:
                    height = (int) (width * 0.5625);
                    break;
                default:
                    height = width;
            }
        }

        // Construct url for image
        coverUrl = null;
        // The height, width, 10 and the cover etag all go into the URL request, so a change in any
        // of them gives a new URL and a reload.
        if (!TextUtils.isEmpty(cover.getId())) {
            coverUrl = ApiEngineHelper.getInstance().getCoverUrl(
                    itemView.getContext(),
                    cover.getIssuer(),
                    cover.getId(),
                    height,
                    width,
                    10,
                    cover.getEtag()
            );
        }
        //Determine - call scaleImageView or squareImageView
        boolean squareImageLayout = !(
                "cartoon".equalsIgnoreCase(article.getType()) ||
                "infographics".equalsIgnoreCase(article.getType()) ||
                "visual_journalism_black".equalsIgnoreCase(article.getType()) ||
                "external".equalsIgnoreCase(article.getType())
        );

        // Cartoon, infographics, visual_journalism_black and external (compared ignoring case) use
        // the scaled view. Every other type uses the square view, and the unused view is set to
        // GONE.
        ImageView imageView;
        if (squareImageLayout) {
            imageView = squareImageView;
            scaledImageView.setVisibility(View.GONE);
            squareImageView.setVisibility(View.VISIBLE);
        } else {
            imageView = scaledImageView;
            scaledImageView.setVisibility(View.VISIBLE);
            squareImageView.setVisibility(View.GONE);
        }

        // This repeats the type test above. The scaled types put the text below the image and hide
        // the shadow. Every other type pins the text to the image's bottom edge over a visible
        // shadow. Passing 0 as the anchor clears the opposite rule left from an earlier bind.
        boolean scaledImageLayout = "cartoon".equalsIgnoreCase(article.getType()) ||
                        "infographics".equalsIgnoreCase(article.getType()) ||
                        "visual_journalism_black".equalsIgnoreCase(article.getType()) ||
                        "external".equalsIgnoreCase(article.getType());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
        if (scaledImageLayout){
            params.addRule(RelativeLayout.BELOW, R.id.item_media_enclosure_container_images);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            shadowView.setVisibility(View.GONE);
        } else {
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_media_enclosure_container_images);
            shadowView.setVisibility(View.VISIBLE);
        }
        textContainer.setLayoutParams(params);
        setupTypefaceSize();
        // cover is true exactly when the text is overlaid on the image, which gives it the
        // transparent background.
        applyTheme(!scaledImageLayout);

        // The icon is cleared and hidden before the setter runs, so a recycled cell does not show
        // the previous article's icon.
        articleIconView.setImageBitmap(null);
        articleIconView.setVisibility(View.INVISIBLE);
        new ArticleTypeIconSetter(
                articleIconView,
                article.getType(),
                true
        ).run();

        //If the image url not changed we not need reload it
        if (currentImageUrl != null && currentImageUrl.equalsIgnoreCase(coverUrl)) {
            return;
        }

        // Reached only when the URL differs from the last one. Both views are cleared because the
        // visible view may have changed with the type. Layout, theme and icon were already
        // refreshed above, because they depend on the article rather than the URL.
        scaledImageView.destroyDrawingCache();
        scaledImageView.setImageDrawable(null);
        scaledImageView.setImageBitmap(null);
        squareImageView.destroyDrawingCache();
        squareImageView.setImageDrawable(null);
        squareImageView.setImageBitmap(null);


        // The URL is stored before the null and size checks. A later bind with the same URL will
        // therefore skip loading, even if nothing was displayed this time.
        currentImageUrl = coverUrl;

        if (coverUrl == null) {
            return;
        }

        // A zero width or height stops the bind here, before the width/height ratio is given to
        // the scaled view. For example, 960x540 gives a ratio of about 1.78, and a square cover
        // gives 1.0.
        if (width == 0 || height == 0) {
            return;
        }

        //Set ratio for media cover image
        ((ScaledImageView) scaledImageView).setRatio(((double) width) / height);

        // With auto-loading off (default on), the image is shown only if the loader's disk cache
        // already holds a file for this URL. A cell with no cached file stays empty.
        boolean autoLoading = ApiEngineHelper.getInstance()
                .getBooleanValue("settings_loading_image", true);

        boolean imageExist = false;
        if (!autoLoading) {
            File file  = ImageLoader.getInstance().getDiskCache().get(coverUrl);
            if (file != null){
                imageExist = file.exists();
            }
        }

        if (autoLoading || imageExist) {
            // The image always goes into the view chosen by type, with the loader's list-article
            // configuration and no listener.
            ImageLoader.getInstance().displayImage(
                    coverUrl,
                    imageView,
                    ImageLoaderHelper.getInstance().getConfigItemListArticleImage(), null
            );
        }
    }

    /**
     * Clears the remembered URL so the next onBind reloads the cover even if its URL is unchanged.
     */
    public void resetImageUrl() {
        currentImageUrl = null;
    }

    private void clearCover() {
        ImageLoader.getInstance().cancelDisplayTask(scaledImageView);
        ImageLoader.getInstance().cancelDisplayTask(squareImageView);
        scaledImageView.setImageDrawable(null);
        squareImageView.setImageDrawable(null);
        currentImageUrl = null;
    }
}
