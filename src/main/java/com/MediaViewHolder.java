/*
 * Binds an article body item's first media into a view holder. It fills the caption, shows a video
 * or infographic button by media type, applies theme colours and the font size setting, and loads
 * a poster image through Universal Image Loader. onBind(BodyItem) picks the media and delegates to
 * onBind(Media), which runs the button, scheme and font setup, then sizes and loads the image.
 * imageWidth is static, so every holder shares one width computed by the first constructor.
 */
package com;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.annotation.TypeMediaItem;
import ru.belrolia.riadata.core.model.Media;

public class MediaViewHolder extends BaseViewHolder2 {
    /**
     * Zero means not yet computed; the first constructor sets it to 320 dp in pixels, and every
     * holder after that reuses it.
     */
    public static int imageWidth = 0;
    /**
     * Chooses whether the description or the title is tried first for the caption.
     */
    public boolean preferDescription;
    /**
     * Each button drawable is loaded on first use by setupMediaButton and then reused for every
     * later bind of this holder.
     */
    public Drawable infographicButtonDrawable;
    public Drawable videoButtonDrawable;

    public final ImageView posterView;
    public final TextView descriptionView;
    public final ImageView mediaButtonView;
    public final FrameLayout mediaButtonFrame;
    /**
     * One listener serves both the button frame and the poster, and onBind(Media) rebinds it to
     * the current media and list each time.
     */
    public MediaClickListener clickHandler;

    public MediaViewHolder(final View itemView) {
        super(itemView);
        descriptionView = (TextView) itemView.findViewById(ResourceIds2.media_description_text_view);
        descriptionView.setTypeface(FontManager.getInstance().getRegularTypeface());
        posterView = (ImageView) itemView.findViewById(ResourceIds2.media_image_view);
        clickHandler = new MediaClickListener();
        mediaButtonView = (ImageView) itemView.findViewById(ResourceIds2.media_button_view_image);
        mediaButtonFrame = (FrameLayout) itemView.findViewById(ResourceIds2.media_button_view_frame_layout);

        mediaButtonFrame.setForeground(ContextCompatHelper.getDrawable(ctx, DrawableIds2.circle_button_media_background));
        mediaButtonFrame.setClickable(true);
        mediaButtonFrame.setOnClickListener(clickHandler);
        posterView.setClickable(true);
        posterView.setOnClickListener(clickHandler);

        // Only the first holder pays for the dp conversion; later holders see a non-zero value and
        // skip it.
        if (imageWidth == 0) {
            imageWidth = DeviceUtils.dpToPx(320);
        }
    }

    private void setupTypefaceSize() {
        // Reads the font size setting, which defaults to 100, and scales the base article text
        // dimension by it.
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float fSize = FontScaler.scale(fontSize, ctx.getResources().getDimension(DimenRes.text_size_article_text));
        descriptionView.setTextSize(fSize);
    }

    /**
     * Only the first media of the item is shown; a missing, empty or null-first list hides the
     * button and clears the caption and the image.
     */
    public void onBind(final BodyItem bodyItem, ArrayList list) {
        if (bodyItem.getMedias() != null && !bodyItem.getMedias().isEmpty() && bodyItem.getMedias().get(0) != null) {
            onBind(bodyItem.getMedias().get(0), list);
        } else {
            setupMediaButton(null);
            descriptionView.setVisibility(View.GONE);
            // Cancelling the pending load stops an earlier request for this recycled view from
            // filling it after the image is cleared.
            ImageLoader.getInstance().cancelDisplayTask(posterView);
            posterView.setImageDrawable(null);
        }
    }

    public final void setButtonDrawable(Drawable drawable) {
        // A null drawable only hides the view; the background set by an earlier bind stays on it.
        if (drawable != null) {
            mediaButtonView.setBackground(drawable);
            mediaButtonView.setVisibility(View.VISIBLE);
        } else {
            mediaButtonView.setVisibility(View.GONE);
        }
    }

    public final void setupMediaButton(Media media) {
        //we must check validness of media
        if (media != null) {
            // type 20 is a video
            if (media.getType() == TypeMediaItem.MEDIA_TYPE_VIDEO) {
                if (videoButtonDrawable == null) {
                    videoButtonDrawable = ContextCompatHelper.getDrawable(ctx, DrawableIds2.ic_video_open_button);
                }
                setButtonDrawable(videoButtonDrawable);
            } else if (media.isUseHires() || media.getType() == TypeMediaItem.MEDIA_TYPE_EXT) {
                if (infographicButtonDrawable == null) {
                    infographicButtonDrawable = ContextCompatHelper.getDrawable(ctx, DrawableIds2.infographic_open_button);
                }
                setButtonDrawable(infographicButtonDrawable);
            } else {
                // Any other type clears the background as well as hiding it, so no stale icon
                // remains for the next bind.
                mediaButtonView.setBackground(null);
                mediaButtonView.setVisibility(View.GONE);
            }
        } else {
            mediaButtonView.setBackground(null);
            mediaButtonView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupScheme() {
        posterView.setBackgroundColor(ThemeColors.getMediaDescriptionBackgroundColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
        descriptionView.setBackgroundColor(ThemeColors.getMediaDescriptionBgColor(ctx, mTheme));
        descriptionView.setTextColor(ThemeColors.getBlackOrWhiteColor(ctx, mTheme));
    }

    /**
     * media must not be null, since its fields are read without a check; the BodyItem overload
     * only passes a non-null first item.
     */
    public void onBind(final Media media, ArrayList list) {
        clickHandler.bind(posterView, media, list);

        final String description;
        // With preferDescription false, a title of "" and a description of "Flood" gives "Flood";
        // if both are empty the caption is hidden.
        if (preferDescription) {
            if (!TextUtils.isEmpty(media.getDescription())) {
                description = media.getDescription();
            } else if (!TextUtils.isEmpty(media.getTitle())) {
                description = media.getTitle();
            } else {
                description = null;
            }
        } else {
            if (!TextUtils.isEmpty(media.getTitle())) {
                description = media.getTitle();
            } else if (!TextUtils.isEmpty(media.getDescription())) {
                description = media.getDescription();
            } else {
                description = null;
            }
        }

        if (description == null) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }

        setupMediaButton(media);

        setupScheme();
        setupTypefaceSize();

        int type = 0;
        int width;
        int height;
        // A size pair is used only when both of its dimensions are non-zero; hires size wins over
        // poster size.
        if (media.getHiresWidth() != 0 && media.getHiresHeight() != 0) {
            width = media.getHiresWidth();
            height = media.getHiresHeight();
        } else if (media.getPosterWidth() != 0 && media.getPosterHeight() != 0) {
            width = media.getPosterWidth();
            height = media.getPosterHeight();
        } else {
            // no known size: fall back to a 3:2 image
            width = (int) (imageWidth / 2d * 3d);
            height = imageWidth;
            type = 10;
        }

        // The ratio set on a ScaledImageView is size[0] divided by size[1]; the URL builder
        // receives size[1] before size[0].
        final int[] size = DeviceUtils.calculateSize(width, height, imageWidth);
        if (posterView instanceof ScaledImageView) {
            ((ScaledImageView) posterView).setRatio((size[0]) / ((double) size[1]));
        }

        String url = media.getPosterUrl();
        // A URL is built from the media id only when the media has no poster URL of its own and
        // the id is non-empty.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(media.getId())) {
            url = ApiEngineHelper.getInstance().getImageUrl(ctx, media.getIssuer(), media.getId(), size[1], size[0], type, media.getEtag());
        }
        // The image-loading setting defaults to true; when it is off, only images already in the
        // disk cache are shown.
        boolean isLoadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        boolean hasImage = false;
        // The disk cache lookup can return a file that no longer exists, so its existence is
        // checked before counting it as cached.
        if (!isLoadImage && url != null) {
            File cache = ImageLoader.getInstance().getDiskCache().get(url);
            if (cache != null) {
                hasImage = cache.exists();
            }
        }
        // A null url, or loading off with no cached file, clears the image.
        if (url != null && (isLoadImage || hasImage)) {
            ImageLoader.getInstance().displayImage(url, posterView, ImageLoaderHelper.getInstance().getConfigArticleImage());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(posterView);
            posterView.setImageDrawable(null);
        }
    }
}
