/*
 * Binds an external body item to a card holding a poster image and an overlay button frame. The
 * constructor gives the frame and the image one shared click listener. onBind updates that
 * listener's URL, picks the button drawable, sizes the image by ratio, and then starts or cancels
 * the poster load. The static defaultPosterHeight is computed by the first holder built and then
 * shared by every instance. setupScheme runs last, so colours follow the current theme on every
 * bind.
 */
package com;

import ru.ria.ria.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ExternalGeneralBodyViewHolder extends BaseViewHolder2 {
    /**
     * Shared by all instances. A value of 0 means not yet computed, and the first constructor sets
     * it to DeviceUtils.scaleHeight(320).
     */
    public static int defaultPosterHeight;
    public final FrameLayout buttonFrame;
    public final ImageView previewImage;

    public ExternalBaseBodyItem bodyItem;
    /**
     * The frame and the image share this one listener, so tapping either opens the same URL. Its
     * URL is replaced on every bind.
     */
    public final ExternalUrlClickListener clickListener;

    public ExternalGeneralBodyViewHolder(View view) {
        super(view);
        buttonFrame = view.findViewById(R.id.item_external_general_body_button_view_frame_layout);
        previewImage = view.findViewById(R.id.item_external_general_body_preview_image_view);
        buttonFrame.setForeground(ContextCompatHelper.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        clickListener = new ExternalUrlClickListener();
        buttonFrame.setOnClickListener(clickListener);
        previewImage.setOnClickListener(clickListener);

        if(defaultPosterHeight == 0) {
            defaultPosterHeight = DeviceUtils.scaleHeight(320);
        }
    }

    public void onBind(ExternalBaseBodyItem bodyItem) {
        this.bodyItem = bodyItem;
        // Pointer type 2 gets one drawable. Pointer type 1, item type 140 or an empty poster URL
        // gets another. Anything else hides the frame as INVISIBLE, so it still keeps its layout
        // space.
        if (bodyItem.getPosterPointerType() == 2) {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ContextCompatHelper.getDrawable(ctx, R.drawable.ic_video_open_button));
        } else if(bodyItem.getPosterPointerType() == 1 || bodyItem.getIntType() == 140 || TextUtils.isEmpty(bodyItem.getPosterUrl())) {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ContextCompatHelper.getDrawable(ctx, R.drawable.infographic_open_button));
        } else {
            buttonFrame.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(bodyItem.getUrl())) {
            clickListener.setUrl(bodyItem.getUrl());
        } else {
            // Holders are reused, so the URL is reset to null here. onClick returns early on null,
            // so a previous item's URL is never opened.
            clickListener.setUrl(null);
        }

        // Drops the previous item's bitmap, so a recycled view shows only the placeholder colour
        // until the new poster arrives.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int originalWidth;
        int originalHeight;
        // Both dimensions must be nonzero, or the 3:2 fallback is used. With defaultPosterHeight
        // 480 the fallback is 480 / 2.0 * 3.0 = 720 wide by 480 high. The ratio below comes from
        // the pair calculateRatioSize returns, not from these raw values.
        if (bodyItem.getPosterWidth() != 0 && bodyItem.getPosterHeight() != 0) {
            originalWidth = bodyItem.getPosterWidth();
            originalHeight = bodyItem.getPosterHeight();
        } else {
            // fall back to a 3:2 poster of the default height
            originalHeight = defaultPosterHeight;
            originalWidth = (int) (defaultPosterHeight / 2.0 * 3.0);
        }
        int[] imageSize = DeviceUtils.calculateRatioSize(originalWidth, originalHeight, defaultPosterHeight);

        double imageRatio = (double) imageSize[0] / imageSize[1];
        ((ScaledImageView)previewImage).setRatio(imageRatio);

        if(!TextUtils.isEmpty(bodyItem.getPosterUrl())) {
            ImageDisplayListener processor = new ImageDisplayListener(bodyItem.getPosterUrl(), defaultPosterHeight,
                    bodyItem.getPosterWidth(), bodyItem.getPosterHeight(), bodyItem.getIntType());
            ImageLoader.getInstance().displayImage(bodyItem.getPosterUrl(), previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), processor);
        } else {
            // With no poster URL, any pending load into this reused view is cancelled, so an
            // earlier item's image cannot land here later.
            ImageLoader.getInstance().cancelDisplayTask(previewImage);
        }
        setupScheme();
    }

    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));
    }

}
