/*
 * Shows a GIF inside an article body: a preview image with a play button appears first, and the
 * animation loads only when the button is clicked. onBind fills the preview and caption from the
 * item's first media. A click with no drawable yet starts a GifLoadTask, which reports back
 * through onLoaded or onFailed. onLoaded builds the drawable and hands control to
 * changePlayingState, which toggles between playing (button hidden, preview gone) and paused
 * (button shown). The shared gifDrawable field decides which path a click takes.
 */
package ru.belrolia.reader4.holder.article;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.NonNull3;
import com.GifLoadTask;
import com.LoadCallback;
import com.DisplayUtils;
import com.ThemeColors;
import com.GifVisibilityListener;
import com.GifClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import androidx.core.content.ContextCompat;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.ui.view.VisibilityCheckerView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class GifBodyHolder extends BaseViewHolder2 implements LoadCallback {

    private final GifImageView gifView;
    private final TextView descriptionView;
    private final ImageView previewImage;
    private final FrameLayout buttonFrame;
    private final VisibilityCheckerView visibilityChecker;

    private final View.OnClickListener playClickListener;

    private BodyItem bodyItem;
    /**
     * Null until a GIF for the current item has loaded. onBind resets it to null, so the next
     * button click loads the new item's file instead of toggling an old one.
     */
    private GifDrawable gifDrawable = null;

    /**
     * Item whose GIF load is pending. onBind clears it, so a load started for an earlier item is
     * not shown.
     */
    private BodyItem loadingItem = null;

    /**
     * Shared by all holders. Zero means not yet computed; the first constructor sets it to 320 dp
     * in pixels and later holders reuse it.
     */
    private static int imageMaxSize;

    private static final String tag = "\u02be";


    public GifBodyHolder(View itemView) {
        super(itemView);

        gifView = itemView.findViewById(R.id.item_body_gif_gif_view);

        descriptionView = itemView.findViewById(R.id.item_body_gif__description_text_view);
        descriptionView.setTypeface(FontManager.getInstance().getRegular());

        playClickListener = new GifClickListener(this);

        buttonFrame = itemView.findViewById(R.id.item_body_gif_button_view_frame_layout);
        previewImage = itemView.findViewById(R.id.item_body_gif_preview_image_view);

        buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while no item is bound, which onBind causes by clearing
                // bodyItem, or while the item has no media or no source URL.
                if (bodyItem == null || bodyItem.getMedias() == null || bodyItem.getMedias().isEmpty()) return;
                if (TextUtils.isEmpty(bodyItem.getMedias().get(0).getSourceUrl())) return;

                if (gifDrawable != null) {
                    changePlayingState();
                } else {
                    loadingItem = bodyItem;
                    GifLoadTask task = new GifLoadTask(ReaderApp.getInstance(), GifBodyHolder.this, bodyItem.getMedias().get(0).getSourceUrl());
                    task.executeOnThreadCustomExecutor(GifLoadTask.class.getSimpleName(), new String[]{null});
                }
            }
        });

        visibilityChecker = itemView.findViewById(R.id.item_body_gif_visibility_checker);


        // Computed once, because the field is static.
        if (imageMaxSize == 0) {
            imageMaxSize = DisplayUtils.dpToPx(320);
        }
    }

    private void setupTypefaceSize() {
        // Uses 100 when the setting is absent; the percentage then scales the article text
        // dimension.
        int fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        final Resources resources = ctx.getResources();
        float textSize = AppUtils.scaleFontSize(fontSizePercent, resources.getDimension(R.dimen.text_size_article_text));

        descriptionView.setTextSize(textSize);
    }

    public void onBind(@NonNull3 BodyItem bodyItem) {
        Media media;
        if (gifDrawable != null) {
            gifView.setImageDrawable(null);
            gifDrawable.recycle();
        }
        loadingItem = null;
        // Only a non-null first media counts. Later entries in the list are never shown.
        if (bodyItem.getMedias() != null && !bodyItem.getMedias().isEmpty() && bodyItem.getMedias().get(0) != null) {
            gifDrawable = null;
            buttonFrame.setVisibility(View.VISIBLE);
            this.bodyItem = bodyItem;
            previewImage.setVisibility(View.VISIBLE);
            media = bodyItem.getMedias().get(0);
        } else {
            // With bodyItem null, the button click handler returns early, so the visible button
            // cannot start a load.
            this.bodyItem = null;
            gifDrawable = null;
            buttonFrame.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(media.getTitle())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(media.getTitle());
        }

        int width;
        int height;
        int requestType;
        if (media.getHiresWidth() == 0 || media.getHiresHeight() == 0) {
            // Hi-res dimensions win, poster dimensions come next, and the fixed box is the last
            // resort. A zero in either side of a pair skips that pair.
            if (media.getPosterWidth() == 0 || media.getPosterHeight() == 0) {
                // No known size: fall back to a 3:2 box of the maximum height
                height = imageMaxSize;
                // For example, if imageMaxSize is 640 px, the height is 640 and the width is 640 /
                // 2.0 * 3.0 = 960.
                width = (int) (height / 2.0 * 3.0);
                requestType = 10;
            } else {
                width = media.getPosterWidth();
                height = media.getPosterHeight();
                requestType = 0;
            }
        } else {
            width = media.getHiresWidth();
            height = media.getHiresHeight();
            requestType = 0;
        }

        int[] sizes = DisplayUtils.scaleToFit(width, height, imageMaxSize);

        // The preview view keeps this width-to-height ratio. In the fallback case it is 3:2 before
        // any scaling.
        final double ratio = (double) sizes[0] / sizes[1];
        ((ScaledImageView) previewImage).setRatio(ratio);

        String previewUrl = media.getPosterUrl();
        // A URL is built only when no poster URL is given and the media has an id. The second size
        // goes in before the first, together with requestType, which is 10 only in the no-size
        // fallback.
        if (TextUtils.isEmpty(previewUrl) && !TextUtils.isEmpty(media.getId())) {
            previewUrl = ApiEngineHelper.getInstance().getImageUrl(ctx, media.getIssuer(), media.getId(), sizes[1], sizes[0], requestType, media.getEtag());
        }

        // If there is neither a poster URL nor an id, the preview keeps whatever image it already
        // had.
        if (previewUrl != null) {
            ImageLoader.getInstance().displayImage(previewUrl, previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage());
        }

        setupTypefaceSize();
        setupScheme();
    }

    @Override
    public void onLoaded(String path) {
        if (loadingItem == null || loadingItem != bodyItem) return;
        try {
            // If reading the file throws, the field keeps its earlier value, and the null check
            // below stops setup when there was none.
            gifDrawable = new GifDrawable(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifDrawable == null) return;
        visibilityChecker.setOnViewVisibilityListener(new GifVisibilityListener(this, gifDrawable));

        // Pausing first makes changePlayingState take its start branch, which hides the button and
        // preview and attaches the click listener to the GIF view.
        gifDrawable.pause();

        gifView.setImageDrawable(gifDrawable);

        changePlayingState();
    }

    @Override
    public void onFailed(String path) {

    }

    public void changePlayingState() {
        // Called before any load finishes, this does nothing.
        if (gifDrawable == null || gifView == null) return;

        // Pausing brings the play button back and detaches the GIF view's click listener. Starting
        // does the reverse and also removes the preview from the layout.
        if (gifDrawable.isPlaying()) {
            gifDrawable.pause();
            gifView.setOnClickListener(null);
            buttonFrame.setVisibility(View.VISIBLE);
        } else {
            buttonFrame.setVisibility(View.INVISIBLE);
            gifDrawable.start();
            gifView.setOnClickListener(playClickListener);
            previewImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupScheme() {
        descriptionView.setBackgroundColor(ThemeColors.getMediaDescriptionBgColor(ctx, mTheme));
        descriptionView.setTextColor(ThemeColors.getBlackOrWhiteColor(ctx, mTheme));
    }

    /**
     * Only shows the preview again; it does not change the drawable or its playing state.
     */
    public void showPreview() {
        previewImage.setVisibility(View.VISIBLE);
    }
}
