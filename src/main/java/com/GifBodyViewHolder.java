/*
 * Shows a GIF body item as a poster image with a play button, and downloads the GIF only when the
 * button is first tapped. That tap starts GifLoadTask. Its callback drops results for an item that
 * is no longer bound, and onLoaded wraps the file in a GifDrawable and starts playback through
 * changePlayingState. Later taps on the button, or on the playing GIF, toggle pause and play, and
 * a visibility checker pauses playback when the view leaves the screen. onBind recycles the
 * previous drawable, resets to the poster state, sizes the poster from the media dimensions and
 * loads it with Universal Image Loader.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.ui.view.VisibilityCheckerView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.Media;

public class GifBodyViewHolder extends BaseViewHolder2 implements LoadCallback {

    public final GifImageView gifView;
    public final TextView descriptionView;
    /**
     * Attached to gifView only while playing, so tapping the running GIF pauses it.
     */
    public final View.OnClickListener playClickListener;
    public final FrameLayout buttonFrame;
    /**
     * Null until a download finishes for the bound item. While it is null, a button tap starts a
     * download instead of toggling playback.
     */
    private GifDrawable gifDrawable = null;
    /**
     * Compared by reference in the load callback to detect that the row was rebound.
     */
    private BodyItem bodyItem;
    public final ImageView previewView;
    public final VisibilityCheckerView visibilityChecker;

    /**
     * Static and shared by every holder: the pixel size of 320dp, computed by the first holder
     * created.
     */
    public static int sPosterSize;

    public GifBodyViewHolder(View itemView) {
        super(itemView);

        gifView = itemView.findViewById(ResourceIds2.item_body_gif_gif_view);
        descriptionView = itemView.findViewById(ResourceIds2.item_body_gif__description_text_view);
        descriptionView.setTypeface(FontManager.getInstance().getRegularTypeface());
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayingState();
            }
        };

        buttonFrame = itemView.findViewById(ResourceIds2.item_body_gif_button_view_frame_layout);

        previewView = itemView.findViewById(ResourceIds2.item_body_gif_preview_image_view);

        buttonFrame.setForeground(ContextCompatHelper.getDrawable(ctx, DrawableIds2.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the first media has a non-empty source URL.
                if(bodyItem != null && bodyItem.getMedias() != null && !bodyItem.getMedias().isEmpty() && !TextUtils.isEmpty(bodyItem.getMedias().get(0).getSourceUrl())) {
                    if(gifDrawable != null)
                        changePlayingState();
                    else {
                        // The item is captured at tap time. Example: tap on item A, the row is
                        // rebound to B before the download ends, so requestedItem A differs from
                        // bodyItem B and the result is dropped.
                        final BodyItem requestedItem = bodyItem;
                        new GifLoadTask(ReaderApp.getInstance(), new LoadCallback() {
                            @Override
                            public void onLoaded(String pPath) {
                                if (requestedItem == bodyItem)
                                    GifBodyViewHolder.this.onLoaded(pPath);
                            }

                            @Override
                            public void onFailed(String pPath) {
                                if (requestedItem == bodyItem)
                                    GifBodyViewHolder.this.onFailed(pPath);
                            }
                        }, requestedItem.getMedias().get(0).getSourceUrl())
                                .executeOnThreadCustomExecutor(GifLoadTask.class.getSimpleName(), (String) null);
                    }
                }
            }
        });

        visibilityChecker = itemView.findViewById(ResourceIds2.item_body_gif_visibility_checker);
        if(sPosterSize == 0) {
            sPosterSize = DeviceUtils.dpToPx(320);
        }
    }

    private void setupTypefaceSize() {
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        // Base size in pixels from a dimension resource, scaled by the font setting, which
        // defaults to 100.
        final float base = ctx.getResources().getDimension(DimenRes.text_size_article_text);
        final float size = FontScaler.scale(fontSize, base);
        descriptionView.setTextSize(size);
    }

    public void changePlayingState() {
        // Does nothing before a drawable is loaded.
        if(this.gifDrawable == null || gifView == null)
            return;

        boolean isOwnPlaying = gifDrawable.isPlaying();

        if(isOwnPlaying) {
            gifDrawable.pause();
            gifView.setOnClickListener(null);
            buttonFrame.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its layout space while the GIF
            // plays.
            buttonFrame.setVisibility(View.INVISIBLE);
            gifDrawable.start();
            gifView.setOnClickListener(playClickListener);
            previewView.setVisibility(View.GONE);
        }
    }

    public void onBind(BodyItem pBodyItem) {
        // The previous item's drawable is detached and its frame buffers freed.
        if(gifDrawable != null) {
            gifView.setImageDrawable(null);
            gifDrawable.recycle();
        }
        // Without usable media the row shows a bare poster. bodyItem is null, so button taps are
        // ignored.
        if(pBodyItem.getMedias() == null || pBodyItem.getMedias().isEmpty() || pBodyItem.getMedias().get(0) == null) {
            bodyItem = null;
            gifDrawable = null;
            buttonFrame.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            return;
        }

        // Reset to not loaded: the next tap downloads again, even when the same item is bound
        // again.
        gifDrawable = null;
        buttonFrame.setVisibility(View.VISIBLE);
        bodyItem = pBodyItem;

        previewView.setVisibility(View.VISIBLE);

        Media image = pBodyItem.getMedias().get(0);

        if(TextUtils.isEmpty(image.getTitle()))
            descriptionView.setVisibility(View.GONE);
        else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(image.getTitle());
        }

        final int width;
        final int height;
        int type = 0;

        // Size comes from the hires dimensions when both are non-zero, then from the poster
        // dimensions. Otherwise the fallback is sPosterSize high and 1.5 times that wide, with
        // type 10 passed to getImageUrl. Example: sPosterSize 960 gives a height of 960 and a
        // width of 1440.
        if(image.getHiresWidth() != 0 && image.getHiresHeight() != 0) {
            image.getHiresWidth();
            image.getHiresHeight();

            width = image.getHiresWidth();
            height = image.getHiresHeight();
        } else if(image.getPosterWidth() != 0 && image.getPosterHeight() != 0) {
            image.getHiresWidth();
            image.getPosterHeight();

            width = image.getPosterWidth();
            height = image.getPosterHeight();
        } else {
            type = 10;
            height = sPosterSize;
            width = (int) (height / 2.0 * 3.0);
        }

        final int[] posterSize = DeviceUtils.getScaledSize(width, height, sPosterSize);
        // The preview's aspect ratio is the first element of the scaled size divided by the
        // second.
        final double ratio = posterSize[0] / (double) posterSize[1];
        ((ScaledImageView) previewView).setRatio(ratio);

        String url = image.getPosterUrl();
        // Without a poster URL, one is built from the issuer, id and etag. If there is also no id,
        // the URL stays as it was, and the image is displayed only when it is non-null.
        if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(image.getId()))
            url = ApiEngineHelper.getInstance().getImageUrl(ctx, image.getIssuer(), image.getId(), posterSize[1], posterSize[0], type, image.getEtag());

        if(url != null)
            ImageLoader.getInstance().displayImage(url, previewView, ImageLoaderHelper.getInstance().getConfigArticleImage());

        setupTypefaceSize();
        setupScheme();
    }

    @Override
    public void onLoaded(String pPath) {
        try {
            // If the file can't be opened, the stack trace is printed, gifDrawable keeps its
            // earlier value, and the check below returns when that value is null.
            this.gifDrawable = new GifDrawable(pPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(gifDrawable == null) return;

        // The listener checks this drawable, the one created for this load.
        final GifDrawable drawable = gifDrawable;
        // Leaving the screen stops a playing GIF (changePlayingState brings the poster back).
        this.visibilityChecker.setOnViewVisibilityListener(new ViewVisibilityListener() {
            @Override
            public void onVisibleView() {
            }

            @Override
            public void onInvisibleView() {
                if (drawable.isPlaying()) {
                    changePlayingState();
                }
            }
        });
        // Pausing first makes isPlaying false, so changePlayingState takes its start branch: it
        // hides the button and poster and arms the GIF tap.
        gifDrawable.pause();
        gifView.setImageDrawable(gifDrawable);
        changePlayingState();
    }

    /**
     * A failed download changes nothing: the poster and button stay, and gifDrawable stays null,
     * so the user can tap again.
     */
    @Override
    public void onFailed(String pPath) {

    }

    public void setupScheme() {
        descriptionView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));
        descriptionView.setTextColor(ThemeColors.getTextColor(ctx, mTheme));
    }

    /**
     * Only shows the poster; changePlayingState hides it again when playback starts.
     */
    public void showPreview() {
        previewView.setVisibility(View.VISIBLE);
    }
}
