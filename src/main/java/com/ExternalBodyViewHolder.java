/*
 * Shows a preview poster for an external body item with an overlay button, and opens the item's
 * URL in a web view when the button or image is tapped. One UrlClickListener is shared by both
 * views and receives a new URL on each bind. The image's aspect ratio is computed and set on the
 * ScaledImageView before the poster request starts.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class ExternalBodyViewHolder extends BaseViewHolder2 {
    private static final String TAG = "\u02c6\ufe76";
    /**
     * Static and shared by all instances. It is computed only when a constructor finds it still 0,
     * then serves as the fallback height and as the size limit for scaling.
     */
    private static int defaultPosterSize;

    private final FrameLayout buttonFrame;
    private final ImageView previewImage;
    private ExternalBaseBodyItem item;
    private final UrlClickListener clickListener;

    public ExternalBodyViewHolder(View root) {
        super(root);
        this.buttonFrame = root.findViewById(R.id.item_external_general_body_button_view_frame_layout);
        this.previewImage = root.findViewById(R.id.item_external_general_body_preview_image_view);
        this.buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        this.buttonFrame.setClickable(true);

        this.clickListener = new UrlClickListener();
        this.buttonFrame.setOnClickListener(this.clickListener);
        this.previewImage.setOnClickListener(this.clickListener);

        if (defaultPosterSize == 0) {
            defaultPosterSize = DisplayUtils.scaleHeight(320);
        }
    }

    public void onBind(@NonNull final ExternalBaseBodyItem item) {
        this.item = item;

        // Pointer type 2 shows the video button. The frame is INVISIBLE, keeping its layout space,
        // only for items that are not pointer type 1, not int type 140, and have a poster URL.
        // Every other case, including every item without a poster, shows the infographic button.
        if (item.getPosterPointerType() == 2) {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.ic_video_open_button));

        } else if (item.getPosterPointerType() != 1 && item.getIntType() != 140 && !TextUtils.isEmpty(item.getPosterUrl())) {
            buttonFrame.setVisibility(View.INVISIBLE);
        } else {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        }

        // An empty URL is stored as null so onClick returns early. Setting it every time also
        // replaces a URL left over from the previous bind.
        if (!TextUtils.isEmpty(item.getUrl())) {
            clickListener.setUrl(item.getUrl());
        } else {
            clickListener.setUrl(null);
        }

        // Clears the old bitmap so a recycled holder does not show the previous poster while the
        // new one loads.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int imageWidth, imageHeight;
        // Missing dimensions fall back to a 3:2 box at the default height. For example, with
        // defaultPosterSize 300 the width is 300.0 / 2 * 3 = 450 and the height is 300.
        if (item.getPosterWidth() == 0 || item.getPosterHeight() == 0) {
            imageWidth = (int) ((double) defaultPosterSize / 2 * 3);
            imageHeight = defaultPosterSize;
        } else {
            imageWidth = item.getPosterWidth();
            imageHeight = item.getPosterHeight();
        }
        int[] outputSize = DisplayUtils.calculateSize(imageWidth, imageHeight, defaultPosterSize);
        // Width over height of the scaled size, in double arithmetic; a 450 by 300 result gives
        // 1.5.
        double ratio = (double) outputSize[0] / outputSize[1];
        ((ScaledImageView) previewImage).setRatio(ratio);

        // Without a poster URL no load starts, and the cleared view keeps its themed placeholder
        // background.
        if (!TextUtils.isEmpty(item.getPosterUrl())) {
            ImageDisplayListener listener = new ImageDisplayListener(item.getPosterUrl(), defaultPosterSize, item.getPosterWidth(), item.getPosterHeight(), item.getIntType());
            ImageLoader.getInstance().displayImage(item.getPosterUrl(), previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), listener);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(previewImage);
        }

        setupScheme();
    }

    @Override
    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
    }

}
