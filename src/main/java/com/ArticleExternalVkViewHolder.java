/*
 * Binds an ExternalVkBodyItem into a card that shows a caption, a formatted publish date, the
 * user's nickname and avatar, and either one preview image or a swipeable media pager with a page
 * indicator. The constructor looks up the views, wires three link listeners and, on phones, fixes
 * the pager's aspect and margins. Each onBind resets every listener URL and every visibility, so a
 * recycled holder keeps nothing from its previous item. When there is more than one media, onBind
 * builds the pager through setupPager. Otherwise it loads the first media's image into the
 * preview. It finishes with setupScheme and setupTypefaceSize, so colours and font sizes follow
 * the current theme and settings on every bind.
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
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ArticleExternalVkViewHolder extends BaseViewHolder2 {
    private static final String logTag = "\u02c8\u02cf";
    /**
     * Static, so it is shared by every instance; the first constructor to run sets it to a scaled
     * 320dp. It is the target box for preview scaling and the fallback height when the poster size
     * is unknown.
     */
    private static int imageSize;
    /**
     * originClickListener serves the VK button. profileClickListener serves the name, date and
     * avatar views. urlClickListener serves the caption, button frame, preview image and pager
     * adapter. Their URLs are replaced on every onBind.
     */
    private final OpenLinkClickListener originClickListener;
    private final OpenLinkClickListener profileClickListener;
    private final UrlClickListener urlClickListener;
    private final TextView captionTextView;
    private final PageIndicatorView pageIndicator;
    private final View backgroundLayout;
    private final SizedViewPager viewPager;
    private final TextView locationTextView;
    private final Space profileSpace;
    private final TextView nameTextView;
    private final FrameLayout buttonFrameLayout;
    private final ImageView authorImageView;
    private final RoundedImageView previewImageView;
    private final View pagerGroup;
    private final ImageView vkButtonView;
    /**
     * Both scaled sizes start at Float.MIN_NORMAL and are overwritten by every setupTypefaceSize
     * call.
     */
    private float scaledBodyTextSize = Float.MIN_NORMAL;
    private float scaledCommentTextSize = Float.MIN_NORMAL;
    /**
     * Raw resource dimensions, read once in the constructor; they are the base values that the
     * font-size setting scales.
     */
    private final float bodyTextSize;
    private final float likeTextSize;
    /**
     * Set at the start of onBind; setupPager reads it, so setupPager must only run after onBind
     * has assigned it.
     */
    private ExternalVkBodyItem bodyItem;
    private PageChangeIndicatorListener pageChangeListener;

    public ArticleExternalVkViewHolder(View itemView) {
        super(itemView);
        bodyTextSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);
        likeTextSize = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);
        vkButtonView = (ImageView) itemView.findViewById(R.id.item_external_vk_body_vk_button_view);
        this.originClickListener = new OpenLinkClickListener();
        vkButtonView.setOnClickListener(originClickListener);
        this.profileClickListener = new OpenLinkClickListener();
        this.urlClickListener = new UrlClickListener();
        profileSpace = (Space) itemView.findViewById(R.id.item_external_vk_body_profile_space);
        captionTextView = (TextView) itemView.findViewById(R.id.item_external_vk_body_caption_text_view);
        captionTextView.setTypeface(FontManager.getInstance().getRegular());
        captionTextView.setOnClickListener(urlClickListener);
        locationTextView = (TextView) itemView.findViewById(R.id.item_external_vk_body_profile_location_text_view);
        locationTextView.setTypeface(FontManager.getInstance().getRegular());
        locationTextView.setOnClickListener(profileClickListener);
        nameTextView = (TextView) itemView.findViewById(R.id.item_external_vk_body_profile_name_text_view);
        nameTextView.setTypeface(FontManager.getInstance().getSemiBold());
        nameTextView.setOnClickListener(profileClickListener);
        buttonFrameLayout = (FrameLayout) itemView.findViewById(R.id.item_external_vk_body_button_view_frame_layout);
        authorImageView = (ImageView) itemView.findViewById(R.id.item_external_vk_body_author_image_view);
        authorImageView.setOnClickListener(profileClickListener);
        previewImageView = (RoundedImageView) itemView.findViewById(R.id.item_external_vk_body_preview_image_view);
        // The button frame always stays visible and clickable, with a circle foreground over the
        // open-button background, and it opens the item URL.
        buttonFrameLayout.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrameLayout.setClickable(true);
        buttonFrameLayout.setOnClickListener(urlClickListener);
        buttonFrameLayout.setVisibility(View.VISIBLE);
        buttonFrameLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImageView.setOnClickListener(urlClickListener);
        // Only the first holder computes the shared size; later ones reuse it.
        if (imageSize == 0) {
            imageSize = DisplayUtils.scaleSize(320);
        }
        pagerGroup = itemView.findViewById(R.id.item_external_pager_group);
        backgroundLayout = itemView.findViewById(R.id.item_external_vk_body_background_layout);
        viewPager = (SizedViewPager) itemView.findViewById(R.id.item_external_viewpager);
        // On phones the pager gets a 1/3 aspect and 18dp side margins. The cast means the pager's
        // parent must be a LinearLayout, or a ClassCastException is thrown here.
        if (!DisplayUtils.isTablet()) {
            viewPager.setRequiredAspectRation(1 / 3.0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.leftMargin = params.rightMargin = DisplayUtils.dpToPx(18);
            viewPager.setLayoutParams(params);
        }
        pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.item_external_page_indicator);
    }

    /**
     * Returns at once when there are no medias. A fresh adapter is created on every call, fed the
     * click listener and reset to page 0 before the indicator is sized.
     */
    private void setupPager() {
        if (bodyItem.getMedias() == null) {
            return;
        }

        final ExternalMediaPagerAdapter adapter = new ExternalMediaPagerAdapter(this.itemView.getContext(), bodyItem.getMedias());
        viewPager.setAdapter(adapter);
        adapter.setListener(urlClickListener);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

        // On phones an odd page count above one is shown one page shorter
        int count = bodyItem.getMedias().size();
        // Example: 5 medias on a phone give 4 dots, 4 medias stay 4, and on a tablet 5 stay 5. A
        // single media is never reduced, because of the size > 1 test.
        if (!DisplayUtils.isTablet() && !bodyItem.getMedias().isEmpty()
                && bodyItem.getMedias().size() % 2 != 0 && bodyItem.getMedias().size() > 1) {
            count = bodyItem.getMedias().size() - 1;
        }

        pageIndicator.setCount(count);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeIndicatorListener(pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The current item was just set to 0, so the indicator always starts on the first dot.
        pageIndicator.setSelection(viewPager.getCurrentItem());
    }

    private void setupTypefaceSize() {
        // The font-size setting defaults to 100 when unset. The name uses the scaled body size,
        // while the date and caption share the scaled like-number size.
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        scaledBodyTextSize = AppUtils.scaleFontSize(fontSize, bodyTextSize);
        nameTextView.setTextSize(scaledBodyTextSize);
        scaledCommentTextSize = AppUtils.scaleFontSize(fontSize, likeTextSize);
        locationTextView.setTextSize(scaledCommentTextSize);
        captionTextView.setTextSize(scaledCommentTextSize);
    }

    public void onBind(@NonNullParam ExternalVkBodyItem externalVkBodyItem) {
        int h;
        int w;
        this.bodyItem = externalVkBodyItem;
        // This setting only decides how the avatar loads; the preview and pager load regardless of
        // it.
        boolean showImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        boolean isCaptionVisible = false;
        if (TextUtils.isEmpty(bodyItem.getText())) {
            captionTextView.setVisibility(View.GONE);
        } else {
            isCaptionVisible = true;
            captionTextView.setVisibility(View.VISIBLE);
            captionTextView.setText(bodyItem.getText());
        }

        // The published time is in seconds and is multiplied by 1000 into the milliseconds the
        // formatter takes, e.g. 60 becomes 60000. With no date, profileSpace takes its place to
        // keep the layout spacing.
        final long lastModifiedTime = bodyItem.getPublishedAt() * 1000L;
        final String date = DateFormatter.getInstance().formatDate(lastModifiedTime);
        if (TextUtils.isEmpty(date)) {
            locationTextView.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {
            locationTextView.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);
            locationTextView.setText(date);
        }

        if (TextUtils.isEmpty(bodyItem.getUserNickname())) {
            nameTextView.setVisibility(View.GONE);
        } else {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(bodyItem.getUserNickname());
        }

        // A caption below the preview gives it square corners; without a caption it is rounded
        // with a 6dp radius.
        if (isCaptionVisible) {
            previewImageView.setCornerRadius(0);
            previewImageView.setRoundedCorners(0);
        } else {
            previewImageView.setRoundedCorners(12);
            previewImageView.setCornerRadius(DisplayUtils.dpToPx(6));
        }

        // Empty URLs are set to null rather than skipped, so a recycled holder never opens the
        // previous item's link.
        if (TextUtils.isEmpty(bodyItem.getUrl())) {
            urlClickListener.setUrl(null);
        } else {
            urlClickListener.setUrl(bodyItem.getUrl());
        }

        if (TextUtils.isEmpty(bodyItem.getOriginUrl())) {
            originClickListener.setUrl(null);
        } else {
            originClickListener.setUrl(bodyItem.getOriginUrl());
        }

        if (TextUtils.isEmpty(bodyItem.getUserProfileUrl())) {
            profileClickListener.setUrl(null);
        } else {
            profileClickListener.setUrl(bodyItem.getUserProfileUrl());
        }

        // Clearing the bitmap stops the previous item's image from showing while the new one
        // loads.
        previewImageView.setImageBitmap(null);
        previewImageView.setVisibility(View.VISIBLE);
        // A missing poster dimension falls back to a 3:2 box, e.g. imageSize 960 gives h=960 and
        // w=1440. The box then goes through DisplayUtils.getScaledSize, and the returned
        // width-to-height ratio is set on the preview.
        if (bodyItem.getPosterWidth() == 0 || bodyItem.getPosterHeight() == 0) {
            h = imageSize;
            w = (int) (h / 2.0 * 3.0);
        } else {
            w = bodyItem.getPosterWidth();
            h = bodyItem.getPosterHeight();
        }

        final int[] sizes = DisplayUtils.getScaledSize(w, h, imageSize);
        double ratio = sizes[0] / (double) sizes[1];
        previewImageView.setRatio(ratio);


        //setup pager and switch between image/gallery
        boolean tryToLoadImage = true;
        // Null medias hide both the pager and the background layout, and no image loads because
        // posterUrl stays null. One media or none shows the background layout and loads the
        // preview. More than one media shows the pager instead and skips the preview load.
        if (bodyItem.getMedias() == null) {
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
        } else {
            if (bodyItem.getMedias().size() <= 1) {
                pagerGroup.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                pagerGroup.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.GONE);
                setupPager();
                tryToLoadImage = false;
            }
        }

        String posterUrl = null;
        // Media lists here hold ExternalMedia, and the first media decides. Type
        // 20 takes its poster URL; every other type takes its source URL.
        if (tryToLoadImage && bodyItem.getMedias() != null && !bodyItem.getMedias().isEmpty() && bodyItem.getMedias().get(0) != null) {
            if (bodyItem.getMedias().get(0).getType() != 20) {
                posterUrl = bodyItem.getMedias().get(0).getSourceUrl();
            } else {
                posterUrl = bodyItem.getMedias().get(0).getPosterUrl();
            }
        }

        if (tryToLoadImage && !TextUtils.isEmpty(posterUrl)) {
            ImageDisplayListener imageDisplayListener = new ImageDisplayListener(
                    posterUrl,
                    imageSize,
                    1,
                    1,
                    bodyItem.getIntType());
            ImageLoader.getInstance().displayImage(posterUrl,
                    previewImageView,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(),
                    imageDisplayListener);
        }


        // If image loading is on and an avatar URL exists, the placeholder sits as background
        // while the image loads over it. Otherwise the placeholder becomes the image itself. The
        // avatar is visible in both cases.
        if (showImage && !TextUtils.isEmpty(bodyItem.getUserAvatarUrl())) {
            authorImageView.setVisibility(View.VISIBLE);
            authorImageView.setBackgroundResource(R.drawable.ic_author_placeholder);
            ImageLoader.getInstance().displayImage(bodyItem.getUserAvatarUrl(),
                    authorImageView,
                    ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        } else {
            authorImageView.setBackground(null);
            authorImageView.setImageResource(R.drawable.ic_author_placeholder);
            authorImageView.setVisibility(View.VISIBLE);
        }

        // Theme and font size are applied last, on every bind, so a setting change takes effect as
        // soon as the item is rebound.
        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {
        previewImageView.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
        // Caption, date and name share the same article text colour for the current mTheme.
        captionTextView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        locationTextView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        nameTextView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
    }
}
