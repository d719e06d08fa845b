/*
 * Binds an external item with a caption, location, nickname and author avatar, plus either a
 * single preview image or a pager of several medias. Each holder keeps three click listeners.
 * urlHolder serves the caption, preview, button frame and pager pages. profileUrlHolder serves the
 * nickname, location and avatar, and originUrlHolder serves instagramButton. onBind resets all
 * three URLs, chooses between preview and pager by media count (calling setupPager only for two or
 * more medias), and ends with setupScheme and setupTypefaceSize.
 */
package com;

import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import ru.ria.ria.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ExternalInstagramViewHolder extends BaseViewHolder2 {
    /**
     * Static and shared by all instances. It is set from DeviceUtils.scaleHeight(320) by the first
     * constructor that finds it still 0.
     */
    public static int defaultPosterHeight;

    public final View backgroundLayout;
    public final RoundedImageView previewImage;
    public final Space profileSpace;
    public final TextView captionText;
    public final TextView locationText;
    public final TextView nicknameText;
    public final FrameLayout buttonFrame;
    public final ImageView authorImage;
    public final ImageView instagramButton;
    public final OpenLinkClickListener originUrlHolder;
    public final OpenLinkClickListener profileUrlHolder;

    public ExternalInstagramBodyItem bodyItem;
    public final ExternalUrlClickListener urlHolder;
    public final View pagerGroup;
    public final SizedViewPager viewPager;
    public final PageIndicatorView pageIndicator;

    /**
     * Base sizes are read once from dimension resources. Each matching TextSize field holds the
     * scaled value from the latest setupTypefaceSize call and stays Float.MIN_NORMAL until the
     * first bind.
     */
    public final float usernameBaseSize;
    public float usernameTextSize = Float.MIN_NORMAL;
    public final float locationBaseSize;
    public float locationTextSize = Float.MIN_NORMAL;
    /**
     * Kept so that setupPager can detach the previous listener before adding a new one.
     */
    private PageChangeIndicatorListener pageChangeListener;

    public ExternalInstagramViewHolder(View view) {
        super(view);
        usernameBaseSize = view.getResources().getDimension(R.dimen.instagram_usermane);
        locationBaseSize = view.getResources().getDimension(R.dimen.comment_text_size_like_number);

        instagramButton = view.findViewById(R.id.item_external_inst_simple_body_inst_button_view);
        originUrlHolder = new OpenLinkClickListener();
        instagramButton.setOnClickListener(originUrlHolder);
        profileUrlHolder = new OpenLinkClickListener();
        urlHolder = new ExternalUrlClickListener();

        profileSpace = view.findViewById(R.id.item_external_inst_simple_body_profile_space);
        captionText = view.findViewById(R.id.item_external_inst_simple_body_caption_text_view);
        captionText.setTypeface(FontManager.getInstance().getRegularTypeface());
        captionText.setOnClickListener(urlHolder);
        locationText = view.findViewById(R.id.item_external_inst_simple_body_profile_location_text_view);
        locationText.setTypeface(FontManager.getInstance().getRegularTypeface());
        locationText.setOnClickListener(profileUrlHolder);
        nicknameText =  view.findViewById(R.id.item_external_inst_simple_body_profile_name_text_view);
        nicknameText.setTypeface(FontManager.getInstance().getBoldTypeface());
        nicknameText.setOnClickListener(profileUrlHolder);
        buttonFrame = view.findViewById(R.id.item_external_inst_simple_body_button_view_frame_layout);
        authorImage = view.findViewById(R.id.item_external_inst_simple_body_author_image_view);
        authorImage.setOnClickListener(profileUrlHolder);
        previewImage = view.findViewById(R.id.item_external_inst_simple_body_preview_image_view);

        buttonFrame.setForeground(ContextCompatHelper.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(urlHolder);
        // The frame's visibility and drawable are set once here, and onBind never changes them.
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompatHelper.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImage.setOnClickListener(urlHolder);

        if(defaultPosterHeight == 0) {
            defaultPosterHeight = DeviceUtils.scaleHeight(320);
        }

        // pager
        pagerGroup = view.findViewById(R.id.item_external_pager_group);
        backgroundLayout = view.findViewById(R.id.item_external_inst_simple_body_background_layout);
        viewPager = view.findViewById(R.id.item_external_viewpager);
        // On phones the pager gets a required aspect of 1/3 and 18 dp side margins. Tablets keep
        // the layout's own settings.
        if(!DeviceUtils.isTablet()) {
            viewPager.setRequiredAspectRation(1.0 / 3.0); // phones only
            LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            int rightLeftMargin = DeviceUtils.dpToPx(18);
            pagerLayoutParams.leftMargin = rightLeftMargin;
            pagerLayoutParams.rightMargin = rightLeftMargin;
            viewPager.setLayoutParams(pagerLayoutParams);
        }

        pageIndicator = view.findViewById(R.id.item_external_page_indicator);
    }

    private void setupTypefaceSize() {
        // The font size setting defaults to 100. The caption reuses the location size, so both
        // scale from the same base dimension.
        int faceSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        usernameTextSize = FontScaler.scaleTextSize(faceSize, usernameBaseSize);
        nicknameText.setTextSize(usernameTextSize);
        locationTextSize = FontScaler.scaleTextSize(faceSize, locationBaseSize);
        locationText.setTextSize(locationTextSize);
        captionText.setTextSize(locationTextSize);
    }

    public void onBind(ExternalInstagramBodyItem bodyItem) {
        this.bodyItem = bodyItem;

        boolean showPreviewImage = true;
        // Defaults to true. It only decides whether the avatar is loaded, not the preview image.
        boolean showImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        boolean withCaption = false;

        if(TextUtils.isEmpty(bodyItem.getCaptionText())) {
            captionText.setVisibility(View.GONE);
        } else {
            captionText.setVisibility(View.VISIBLE);
            captionText.setText(bodyItem.getCaptionText());
            withCaption = true;
        }
        // Without a location, the profile space is shown in its place, so the two views swap
        // visibility.
        if(TextUtils.isEmpty(bodyItem.getLocationName())) {
            locationText.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);
            locationText.setText(bodyItem.getLocationName());
        }
        if(TextUtils.isEmpty(bodyItem.getUserNickname())) {
            nicknameText.setVisibility(View.GONE);
        } else {
            nicknameText.setVisibility(View.VISIBLE);
            nicknameText.setText(bodyItem.getUserNickname());
        }
        // With a caption, the preview is drawn with square corners. Without one, it gets
        // setRoundedCorners(12) and a 6 dp radius.
        if(withCaption) {
            previewImage.setCornerRadius(0);
            previewImage.setRoundedCorners(0);
        } else {
            previewImage.setRoundedCorners(12);
            previewImage.setCornerRadius(DeviceUtils.dpToPx(6));
        }

        if(TextUtils.isEmpty(bodyItem.getUrl())) {
            urlHolder.setUrl(null);
        } else {
            urlHolder.setUrl(bodyItem.getUrl());
        }

        if(TextUtils.isEmpty(bodyItem.getOriginUrl())) {
            originUrlHolder.setUrl(null);
        } else {
            originUrlHolder.setUrl(bodyItem.getOriginUrl());
        }

        if(TextUtils.isEmpty(bodyItem.getUserProfileUrl())) {
            profileUrlHolder.setUrl(null);
        } else {
            profileUrlHolder.setUrl(bodyItem.getUserProfileUrl());
        }

        // Clears the previous item's bitmap, so a reused view shows no stale image.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int originalWidth;
        int originalHeight;
        // Both sides must be nonzero, or the 3:2 fallback applies. A default height of 480 gives
        // 720 by 480.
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
        previewImage.setRatio(imageRatio);

        // Null medias hide the pager and skip the preview load. Zero or one media keeps the
        // preview path and shows the card background. Two or more show the pager, hide the
        // background and skip the preview load.
        if(bodyItem.getMedias() == null) {
            showPreviewImage = false;
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE); // without pager, need to show card background
        } else {
            if(bodyItem.getMedias().size() <= 1) {
                // 1 media will be shown as preview photo
                pagerGroup.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE); // without pager, need to show card background
            } else {
                showPreviewImage = false;
                pagerGroup.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.GONE);
                setupPager();
            }
        }


        String imageUrl = null;
        // For the single-media case, type 20 uses the media's poster URL and any other type uses
        // its source URL. An empty list or a null first element leaves imageUrl null, so nothing
        // is loaded.
        if (showPreviewImage && (bodyItem.getMedias() != null && !bodyItem.getMedias().isEmpty()) && bodyItem.getMedias().get(0) != null) {
            if (bodyItem.getMedias().get(0).getType() != 20) {
                imageUrl = bodyItem.getMedias().get(0).getSourceUrl();
            } else {
                imageUrl = bodyItem.getMedias().get(0).getPosterUrl();
            }
        }

        if(showPreviewImage && !TextUtils.isEmpty(imageUrl)) {
            // The listener receives 1 and 1 as width and height, while the view ratio above still
            // comes from the item's poster size.
            ImageDisplayListener processor = new ImageDisplayListener(imageUrl, defaultPosterHeight,
                    1, 1, bodyItem.getIntType());
            ImageLoader.getInstance().displayImage(imageUrl, previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), processor);
        }
        // When images are disabled or there is no avatar URL, the placeholder becomes the image
        // itself. Otherwise it is set as the background, so it shows behind the avatar while the
        // avatar loads.
        if(!showImages || TextUtils.isEmpty(bodyItem.getUserAvatarUrl())) {
            authorImage.setBackground(null);
            authorImage.setImageResource(R.drawable.ic_author_placeholder);
            authorImage.setVisibility(View.VISIBLE);
        } else {
            authorImage.setVisibility(View.VISIBLE);
            authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
            ImageLoader.getInstance().displayImage(bodyItem.getUserAvatarUrl(), authorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        }

        setupScheme();
        setupTypefaceSize();
    }

    /**
     * Rebuilds the pager from bodyItem's medias with a new adapter on each call. The adapter is
     * wired to urlHolder so page taps open the item URL, and the pager is reset to page 0. It then
     * sizes the indicator and swaps the page change listener. bodyItem must be assigned first, as
     * onBind does.
     */
    public final void setupPager() {
        if(bodyItem.getMedias() == null) {
            return;
        }
        final ExternalMediaPagerAdapter adapter = new ExternalMediaPagerAdapter(itemView.getContext(), bodyItem.getMedias());
        viewPager.setAdapter(adapter);
        adapter.setListener(urlHolder);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

        int mediaCount = bodyItem.getMedias().size();
        // On phones, an odd count above 1 is shown one less in the indicator, so 3 medias give 2
        // dots and 5 give 4. Tablets and even counts use the full size.
        if(!DeviceUtils.isTablet() && !bodyItem.getMedias().isEmpty() && bodyItem.getMedias().size() % 2 != 0 && bodyItem.getMedias().size() > 1) {
            mediaCount = bodyItem.getMedias().size() - 1; // fix for 3 / 5 / 7 / 9 medias
        }
        pageIndicator.setCount(mediaCount);

        // Replaces the listener added by the previous call, so only one is attached across rebinds.
        if(pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeIndicatorListener(pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Aligns the indicator with the pager's current page, which is 0 after setCurrentItem
        // above.
        pageIndicator.setSelection(viewPager.getCurrentItem());
    }

    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));
        captionText.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        locationText.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        nicknameText.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        // Theme 0 gets the regular icon, and any other theme value gets the white one.
        int instRes = mTheme == 0
                ? R.drawable.instagram_icon : R.drawable.instagram_icon_white;
        instagramButton.setImageResource(instRes);
    }
}
