/*
 * Binds a titled external item with a description and a preview poster; tapping the poster or its
 * button frame opens the item's URL through one shared listener. bindItem shows or hides each text
 * by whether it is empty, then refreshes the listener URL and clears the old bitmap. It then sets
 * the view ratio from the poster size or a 3:2 fallback and starts or cancels the poster load. It
 * ends with setupScheme and setupTypefaceSize, so theme colours and the font size setting are
 * reapplied on every bind. defaultPosterHeight is static and is filled once by the first
 * constructor.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.holder.article.CornerType;
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener;

public class ExternalPlaybuzzViewHolder extends BaseViewHolder2 {
    /**
     * Shared by all instances. It is set from DeviceUtils.scaleHeight(320) when still 0.
     */
    public static int defaultPosterHeight;

    public final TextView titleText;
    public final TextView descriptionText;

    public final FrameLayout buttonFrame;
    public final ImageView previewImage;

    public ExternalPlaybuzzBodyItem bodyItem;
    public final ExternalUrlClickListener urlHolder;
    public final float titleBaseSize;
    public float titleTextSize = Float.MIN_NORMAL;
    public final float descriptionBaseSize;
    public float descriptionTextSize = Float.MIN_NORMAL;

    public ExternalPlaybuzzViewHolder(View view) {
        super(view);
        // Title and description start from the same dimension and differ only in typeface, bold
        // versus regular.
        titleBaseSize = view.getResources().getDimension(R.dimen.article_html_text_size_body);
        descriptionBaseSize = view.getResources().getDimension(R.dimen.article_html_text_size_body);
        titleText = view.findViewById(R.id.item_external_playbuzz_body_title_text_view);
        titleText.setTypeface(FontManager.getInstance().getBoldTypeface());
        descriptionText = view.findViewById(R.id.item_external_playbuzz_body_description_text_view);
        descriptionText.setTypeface(FontManager.getInstance().getRegularTypeface());

        buttonFrame = view.findViewById(R.id.item_external_playbuzz_body_button_view_frame_layout);
        previewImage = view.findViewById(R.id.item_external_playbuzz_body_preview_image_view);

        buttonFrame.setForeground(ContextCompatHelper.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        urlHolder = new ExternalUrlClickListener();
        buttonFrame.setOnClickListener(urlHolder);
        // Frame visibility and drawable are set once here, and bindItem never changes them.
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompatHelper.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImage.setOnClickListener(urlHolder);

        if(defaultPosterHeight == 0) {
            defaultPosterHeight = DeviceUtils.scaleHeight(320);
        }
    }

    private void setupTypefaceSize() {
        // The setting defaults to 100. Each scaled size is stored in its field as well as applied
        // to its view.
        int faceSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        titleTextSize = FontScaler.scaleTextSize(faceSize, titleBaseSize);
        titleText.setTextSize(titleTextSize);
        descriptionTextSize = FontScaler.scaleTextSize(faceSize, descriptionBaseSize);
        descriptionText.setTextSize(descriptionTextSize);
    }

    public void setupScheme() {
        // The area behind the poster uses the media description background colour, and both texts
        // use the theme's black-or-white colour.
        previewImage.setBackgroundColor(ThemeColors.getMediaDescriptionBackgroundColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));
        titleText.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.getContext(), mTheme));
        descriptionText.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.getContext(), mTheme));
    }

    public void bindItem(ExternalPlaybuzzBodyItem bodyItem){
        this.bodyItem = bodyItem;
        if(TextUtils.isEmpty(bodyItem.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(bodyItem.getTitle());
        }
        if(TextUtils.isEmpty(bodyItem.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(bodyItem.getDescription());
        }

        if(!TextUtils.isEmpty(bodyItem.getUrl())) {
            urlHolder.setUrl(bodyItem.getUrl());
        } else {
            // Resetting to null keeps a reused holder from opening the previous item's URL,
            // because onClick ignores a null URL.
            urlHolder.setUrl(null);
        }

        // Removes the previous item's bitmap before the new load starts.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int originalWidth;
        int originalHeight;
        // Both sides must be nonzero, or the fallback applies. A default height of 480 gives 720
        // by 480.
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
            // Passes the raw poster dimensions, which may be 0 when the fallback was used above,
            // together with no rounded corners and a null last argument.
            ExternalImageLoadingListener processor = new ExternalImageLoadingListener(CornerType.NoneRounded,
                    bodyItem.getPosterUrl(), defaultPosterHeight, bodyItem.getPosterWidth(), bodyItem.getPosterHeight(), null);
            ImageLoader.getInstance().displayImage(bodyItem.getPosterUrl(), previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), processor);
        } else {
            // Cancels any load still pending for this reused view when the item has no poster.
            ImageLoader.getInstance().cancelDisplayTask(previewImage);
        }
        setupScheme();
        setupTypefaceSize();
    }

}
