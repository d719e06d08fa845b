/*
 * Binds one embedded Instagram post inside an article to a recycled row: caption, location, author
 * nickname and avatar, plus either a single preview image or a swipeable pager with a page
 * indicator when the post has several medias. The constructor finds the views and creates three
 * click listeners once; onBind then only updates their URLs, visibilities, corner rounding, image
 * ratio and image loads for the new item. Theme colours and the font-size setting are reapplied at
 * the end of every bind, so a recycled holder always reflects the current settings. The max image
 * width is a static value shared by every instance.
 */
package com;

import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

/**
 * Article Instagram Body Item UI holder
 */
public class InstagramBodyViewHolder extends BaseViewHolder2 {

    @SuppressWarnings("unused")
    private final static String TAG = "\u02c8\u02be";

    /**
     * size of text of user name
     */
    private final float usernameBaseSize;
    /**
     * size of text of caption text
     */
    private final float captionBaseSize;
    /**
     * size after scale font size settings
     */
    private float usernameTextSize = Float.MIN_NORMAL;
    /**
     * size after scale font size settings
     */
    private float captionTextSize = Float.MIN_NORMAL;

    /**
     * Instagram icon button, opens the origin URL
     */
    public final ImageView instagramButton;

    /**
     * View for displaying picture
     */
    private final RoundedImageView previewImage;

    /**
     * Caption of picture
     */
    private final TextView captionView;
    /**
     * Name of location where picture was taken
     */
    private final TextView locationView;
    /**
     * Author name
     */
    private final TextView nicknameView;
    /**
     * Profile picture  of the author
     */
    private final ImageView authorImage;
    /**
     * Space in the profile header, shown when there is no location
     */
    private final Space profileSpace;
    /**
     * Clickable frame with the open button
     */
    private final FrameLayout buttonFrame;
    /**
     * Pager group, shown when there are several medias
     */
    private final View pagerGroup;
    /**
     * Pager itself
     */
    private final SizedViewPager mediaPager;
    /**
     * Dot indicator for mediaPager; setupPager sets its count and keeps it in step with page
     * changes through an PageChangeIndicatorListener.
     */
    private final PageIndicatorView pageIndicator;
    /**
     * Listener keeping pageIndicator in step with mediaPager, added once
     */
    private PageChangeIndicatorListener pageChangeListener;
    /**
     * If no pager, the background is needed
     */
    private final View backgroundLayout;

    /**
     * Bound item
     */
    private ExternalInstagramBodyItem item;

    /**
     * Listener for open origin URL
     */
    private final OpenLinkClickListener originUrlListener;
    /**
     * Listener for open author profile
     */
    private final OpenLinkClickListener profileUrlListener;

    /**
     * Listener for open full article
     */
    private final UrlClickListener captionListener;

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
    public InstagramBodyViewHolder(final View itemView) {

        super(itemView);

        // Base sizes are read once from dimension resources in pixels; setupTypefaceSize scales
        // them on every bind.
        usernameBaseSize = itemView.getResources().getDimension(R.dimen.instagram_usermane);
        captionBaseSize = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);

        // The Instagram icon opens the origin URL, while nickname, location and avatar share
        // profileUrlListener, and the caption, preview image and open button share
        // captionListener. Each listener is created once and only has its URL replaced in onBind.
        instagramButton = itemView.findViewById(R.id.item_external_inst_simple_body_inst_button_view);
        originUrlListener = new OpenLinkClickListener();
        instagramButton.setOnClickListener(originUrlListener);

        profileUrlListener = new OpenLinkClickListener();

        captionListener = new UrlClickListener();
        profileSpace = itemView.findViewById(R.id.item_external_inst_simple_body_profile_space);
        captionView = itemView.findViewById(R.id.item_external_inst_simple_body_caption_text_view);
        captionView.setTypeface(FontManager.getInstance().getRegular());
        captionView.setOnClickListener(captionListener);
        locationView = itemView.findViewById(R.id.item_external_inst_simple_body_profile_location_text_view);
        locationView.setTypeface(FontManager.getInstance().getRegular());
        locationView.setOnClickListener(profileUrlListener);
        nicknameView = itemView.findViewById(R.id.item_external_inst_simple_body_profile_name_text_view);
        nicknameView.setTypeface(FontManager.getInstance().getSemiBold());
        nicknameView.setOnClickListener(profileUrlListener);
        buttonFrame = itemView.findViewById(R.id.item_external_inst_simple_body_button_view_frame_layout);
        authorImage = itemView.findViewById(R.id.item_external_inst_simple_body_author_image_view);
        authorImage.setOnClickListener(profileUrlListener);
        previewImage = itemView.findViewById(R.id.item_external_inst_simple_body_preview_image_view);
        buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(captionListener);
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImage.setOnClickListener(captionListener);
        // Computed once, from 320 dp, by the first holder built; later holders reuse the static
        // value.
        if (maxImageWidth == 0) {
            maxImageWidth = DisplayUtils.dpToPx(320);
        }
        pagerGroup = itemView.findViewById(R.id.item_external_pager_group);
        backgroundLayout = itemView.findViewById(R.id.item_external_inst_simple_body_background_layout);
        mediaPager = itemView.findViewById(R.id.item_external_viewpager);

        // Only on non-tablets does the pager get a one-third required aspect ratio and 18 scaled
        // dp side margins. The cast needs the pager's parent to be a LinearLayout, or it throws
        // ClassCastException.
        if (!DisplayUtils.isTablet()) {

            mediaPager.setRequiredAspectRation(1.0 / 3);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mediaPager.getLayoutParams();

            lp.rightMargin = lp.leftMargin = DisplayUtils.scaleSize(18);

            mediaPager.setLayoutParams(lp);
        }

        pageIndicator = itemView.findViewById(R.id.item_external_page_indicator);
    }

    /**
     * Creates pager and indicators
     */
    private void setupPager() {

        // A null media list leaves the pager untouched; onBind only calls this when there are two
        // or more medias.
        if (item.getMedias() == null) {
            return;
        }

        // A new adapter is built on every bind, so a recycled holder never shows pages from its
        // previous item.
        final ExternalMediaPagerAdapter adapter = new ExternalMediaPagerAdapter(itemView.getContext(), item.getMedias());

        mediaPager.setAdapter(adapter);

        adapter.setListener(captionListener);

        // Resets a recycled pager to the first page, and the indicator is set to that same
        // position at the end.
        mediaPager.setCurrentItem(0);

        adapter.notifyDataSetChanged();

        int pagesCount = item.getMedias().size();

        // On phones an odd count above one is shown as one dot fewer. For example, 5 medias give 4
        // dots, while 4 medias give 4 and 1 would never reach here.
        if (!DisplayUtils.isTablet() && !item.getMedias().isEmpty() && item.getMedias().size() % 2 != 0 && item.getMedias().size() > 1) {
            pagesCount = item.getMedias().size() - 1;
        }

        pageIndicator.setCount(pagesCount);
        if (pageChangeListener == null) {
            pageChangeListener = new PageChangeIndicatorListener(pageIndicator);
            mediaPager.addOnPageChangeListener(pageChangeListener);
        }

        pageIndicator.setSelection(mediaPager.getCurrentItem());
    }

    /**
     * Scale font size
     */
    private void setupTypefaceSize() {

        // Reads the font-size setting, defaulting to 100, and scales the nickname by its own base
        // and the location and caption by the caption base.
        int sizeProgress = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        usernameTextSize = AppUtils.scaleFontSize(sizeProgress, usernameBaseSize);
        nicknameView.setTextSize(usernameTextSize);


        captionTextSize = AppUtils.scaleFontSize(sizeProgress, captionBaseSize);
        locationView.setTextSize(captionTextSize);
        captionView.setTextSize(captionTextSize);

    }

    /**
     * @param item news
     */
    public void onBind(@NonNull final ExternalInstagramBodyItem item) {

        // Kept so setupPager can read the same item's medias.
        this.item = item;

        // Only gates the author avatar; the preview image is loaded whatever this setting says.
        boolean isLoadImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        // caption text
        boolean captionExists = false;

        // TextUtils.isEmpty is true for both null and "", so either hides the caption.
        if (TextUtils.isEmpty(this.item.getCaptionText())) {

            captionView.setVisibility(View.GONE);

        } else {

            captionView.setVisibility(View.VISIBLE);
            captionView.setText(this.item.getCaptionText());
            captionExists = true;
        }

        // location
        if (TextUtils.isEmpty(this.item.getLocationName())) {

            locationView.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {

            locationView.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);
            locationView.setText(this.item.getLocationName());

        }

        // nickname
        if (TextUtils.isEmpty(this.item.getUserNickname())) {
            nicknameView.setVisibility(View.GONE);

        } else {

            nicknameView.setVisibility(View.VISIBLE);

            nicknameView.setText(this.item.getUserNickname());
        }

        // A visible caption gives the preview square corners; without one it gets the 12 corner
        // setting and a 6 scaled dp radius.
        if (captionExists) {
            previewImage.setCornerRadius(0);
            previewImage.setRoundedCorners(0);
        } else {
            previewImage.setRoundedCorners(12);
            previewImage.setCornerRadius(DisplayUtils.scaleSize(6));
        }

        // url processing
        if (TextUtils.isEmpty(this.item.getUrl())) {
            // Empty URLs are passed as null, so each listener receives either a real URL or null,
            // never an empty string.
            captionListener.setUrl(null);
        } else {
            captionListener.setUrl(this.item.getUrl());
        }

        if (TextUtils.isEmpty(this.item.getOriginUrl())) {
            originUrlListener.setUrl(null);
        } else {
            originUrlListener.setUrl(this.item.getOriginUrl());
        }

        if (TextUtils.isEmpty(this.item.getUserProfileUrl())) {
            profileUrlListener.setUrl(null);
        } else {
            profileUrlListener.setUrl(this.item.getUserProfileUrl());
        }

        // Clears the bitmap left by a previous bind before any new load starts.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        // ratio
        int w, h;

        // The poster's own size is used only when both sides are non-zero. Otherwise a 3:2 shape
        // is built from the max width, for example 640 px gives w = 960 and h = 640.
        if (this.item.getPosterWidth() != 0 && this.item.getPosterHeight() != 0) {
            w = this.item.getPosterWidth();
            h = this.item.getPosterHeight();

        } else {
            // 3:2 default ratio
            w = (int) (maxImageWidth / 2.0 * 3);
            h = maxImageWidth;
        }

        int[] dimensions = DisplayUtils.calculateSize(w, h, maxImageWidth);

        // The view ratio is width over height of the scaled size; it is set even when no image
        // will be loaded.
        double ratio = (double) dimensions[0] / dimensions[1];

        previewImage.setRatio(ratio);

        // media preview as image
        boolean useSingleImage = false;

        // A null list hides the pager and leaves useSingleImage false, so no preview image is
        // requested. The background layout is shown in both non-pager cases.
        if (this.item.getMedias() == null) {
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {

            // Only one media, we should use view without pager
            if (this.item.getMedias().size() <= 1) {
                pagerGroup.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);

                useSingleImage = true;
            } else {
                pagerGroup.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.GONE);

                setupPager();
            }
        }

        String url = null;

        // Type 20 takes the poster URL and every other type takes the source URL. The null checks
        // guard against an empty list or a null first element.
        if (useSingleImage && this.item.getMedias() != null && !this.item.getMedias().isEmpty() && this.item.getMedias().get(0) != null) {
            if (this.item.getMedias().get(0).getType() != 20) {
                url = this.item.getMedias().get(0).getSourceUrl();
            } else {
                url = this.item.getMedias().get(0).getPosterUrl();
            }
        }

        if (useSingleImage && !TextUtils.isEmpty(url)) {

            // The listener is given the max width and 1, 1 instead of the poster's size.
            ImageDisplayListener imageListener = new ImageDisplayListener(url, maxImageWidth, 1, 1, this.item.getIntType());
            ImageLoader.getInstance().displayImage(url, previewImage,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(),
                    imageListener);
        }

        // author photo
        if (isLoadImages && !TextUtils.isEmpty(this.item.getUserAvatarUrl())) {

            authorImage.setVisibility(View.VISIBLE);
            authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);

            ImageLoader.getInstance().displayImage(this.item.getUserAvatarUrl(),
                    authorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());

        } else {
            authorImage.setBackground(null);
            authorImage.setImageResource(R.drawable.ic_author_placeholder);
            authorImage.setVisibility(View.VISIBLE);
        }

        // Applied last so colours and sizes follow the current theme and settings on every rebind.
        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {

        // The placeholder colour behind the preview shows while the image loads or when none is
        // loaded.
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));

        captionView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        locationView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        nicknameView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));

        // Theme 0 uses the regular icon; any other theme value uses the white variant.
        final int btnResource = mTheme == 0 ? R.drawable.instagram_icon : R.drawable.instagram_icon_white;
        instagramButton.setImageResource(btnResource);
    }
}
