/*
 * Binds an embedded Playbuzz item inside an article: an optional title, an optional description
 * and a preview image whose shape comes from the poster size or a 3:2 fallback. One URL click
 * listener, made in the constructor, is shared by the open button and the preview image, and each
 * bind only replaces its URL. Every bind ends by reapplying theme colours and the font-size
 * setting. The max image width is static and shared by all instances.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

/**
 * Playbuzz body item ui holder
 */
public class PlaybuzzBodyViewHolder extends BaseViewHolder2 {
    private static final String TAG = "\u02c8\u02bf";

    /**
     * size of text of title text
     */
    private final float titleBaseSize;
    /**
     * size of text of description text
     */
    private final float descriptionBaseSize;
    /**
     * size after scale font size settings
     */
    private float titleTextSize = Float.MIN_NORMAL;
    /**
     * size after scale font size settings
     */
    private float descriptionTextSize = Float.MIN_NORMAL;

    /**
     * View for title
     */
    private final TextView titleView;

    /**
     * Description
     */
    private final TextView descriptionView;

    /**
     * Clickable frame with the open button
     */
    private final FrameLayout buttonFrame;

    /**
     * View for displaying picture
     */
    private final ImageView previewImage;

    /**
     * Bound item
     */
    private ExternalPlaybuzzBodyItem item;

    /**
     * Listener for open articles
     */
    private final UrlClickListener clickListener;

    /**
     * Max image width
     */
    @SuppressWarnings({"StaticVariableOfConcreteClass", "StaticVariableMayNotBeInitialized"})
    private static int maxImageWidth;

    /**
     * Constructor
     *
     * @param itemView Item view
     */
    public PlaybuzzBodyViewHolder(final View itemView) {

        super(itemView);

        // Title and description start from the same base dimension, so they differ only in
        // typeface: semibold for the title, regular for the description.
        titleBaseSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);
        descriptionBaseSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);

        titleView = itemView.findViewById(R.id.item_external_playbuzz_body_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getSemiBold());

        descriptionView = itemView.findViewById(R.id.item_external_playbuzz_body_description_text_view);
        descriptionView.setTypeface(FontManager.getInstance().getRegular());

        buttonFrame = itemView.findViewById(R.id.item_external_playbuzz_body_button_view_frame_layout);
        previewImage = itemView.findViewById(R.id.item_external_playbuzz_body_preview_image_view);
        buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        clickListener = new UrlClickListener();
        // The open button frame and the preview image both use this listener, so both open the
        // bound item's URL.
        buttonFrame.setOnClickListener(clickListener);
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImage.setOnClickListener(clickListener);
        // Set once, from 320 dp, by the first holder built and reused by all later ones.
        if (maxImageWidth == 0) {
            maxImageWidth = DisplayUtils.dpToPx(320);
        }
    }

    /**
     * Scale font size
     */
    private void setupTypefaceSize() {

        // The font-size setting defaults to 100; both views are scaled from their base sizes on
        // every bind.
        int sizeProgress = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        titleTextSize = AppUtils.scaleFontSize(sizeProgress, titleBaseSize);
        titleView.setTextSize(titleTextSize);

        descriptionTextSize = AppUtils.scaleFontSize(sizeProgress, descriptionBaseSize);
        descriptionView.setTextSize(descriptionTextSize);
    }

    @Override
    public void setupScheme() {
        // The placeholder colour stays visible behind the preview while it loads or when there is
        // no poster URL.
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
        titleView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        descriptionView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
    }

    /**
     * @param item news
     */
    public void bindItem(@NonNull final ExternalPlaybuzzBodyItem item) {

        // Stored so later steps in this bind read the same item.
        this.item = item;

        // title text
        if (TextUtils.isEmpty(item.getTitle())) {

            titleView.setVisibility(View.GONE);

        } else {

            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.item.getTitle());
        }

        // description
        if (TextUtils.isEmpty(this.item.getDescription())) {

            descriptionView.setVisibility(View.GONE);

        } else {

            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(this.item.getDescription());
        }

        // url processing
        if (!TextUtils.isEmpty(this.item.getUrl())) {
            clickListener.setUrl(this.item.getUrl());
        } else {
            clickListener.setUrl(null);
        }

        // Clears any bitmap from the previous bind before the new poster is requested.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        // ratio
        int w, h;

        // The poster's size is used only when both sides are non-zero. Otherwise a 3:2 shape comes
        // from the max width, for example 640 px gives 960 by 640.
        if (this.item.getPosterWidth() != 0 && this.item.getPosterHeight() != 0) {
            this.item.getPosterWidth();
            this.item.getPosterHeight();

            w = this.item.getPosterWidth();
            h = this.item.getPosterHeight();

        } else {
            // 3:2 default ratio
            w = (int) (maxImageWidth / 2.0 * 3);
            h = maxImageWidth;
        }

        int[] dimensions = DisplayUtils.calculateSize(w, h, maxImageWidth);

        // The ratio is width over height of the scaled size. The cast on the next line requires
        // the layout's preview view to be a ScaledImageView, or it throws ClassCastException.
        double ratio = (double) dimensions[0] / dimensions[1];

        ((ScaledImageView) previewImage).setRatio(ratio);

        // media preview as image
        if (!TextUtils.isEmpty(this.item.getPosterUrl())) {

            // The listener receives the poster's own width and height, which may be 0 when the
            // fallback ratio was used.
            ImageDisplayListener imageListener = new ImageDisplayListener(this.item.getPosterUrl(),
                    maxImageWidth, this.item.getPosterWidth(), this.item.getPosterHeight(), this.item.getIntType());

            ImageLoader.getInstance().displayImage(this.item.getPosterUrl(), previewImage,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(), imageListener);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(previewImage);
        }

        // update ui
        setupScheme();
        // Runs after the content is set, so colours and text sizes match the current theme and
        // font setting.
        setupTypefaceSize();
    }
}
