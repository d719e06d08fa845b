/*
 * Fills one list row from an ExternalTwBodyItem: author block, caption, optional quoted reply,
 * date, and either a single preview image or a paged media strip. The constructor looks up every
 * view once, sets typefaces and wires three URL click listeners. onBind then sets visibility,
 * text, images and the listeners' URLs for the bound item. It ends with setupScheme for theme
 * colours and setupTypefaceSize for the font-size setting, and reaches setupPager only when the
 * item has more than one media entry.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalMedia;
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.DateFormatHelper;
import ru.belrolia.reader4.util.TextSizeUtils;
import ru.belrolia.reader4.util.TypefaceHelper;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ExternalTwBodyHolder extends BaseViewHolder2 {

    private final static String logTag = "\u02c8\u02ca";

    /**
     * Hold the last sizes computed by setupTypefaceSize; they start at Float.MIN_NORMAL and are
     * overwritten on every bind.
     */
    private float bodyTextSize = Float.MIN_NORMAL;
    private float replyTextSize = Float.MIN_NORMAL;
    /**
     * Base sizes in pixels, read once from resources and scaled by the user's font-size setting on
     * each bind.
     */
    private final float articleBodyTextSize;
    private final float likeNumberTextSize;
    private final ImageView authorImage;
    private final TextView nicknameText;
    private final FrameLayout buttonFrame;
    private final ImageView twButton;
    private final TextView nameText;
    private final RoundedImageView previewImage;
    /**
     * Static, so it is computed by the first holder built and then shared by all holders; zero
     * means not yet computed.
     */
    private static int maxImageSize = 0;
    private final TextView captionText;
    /**
     * Each listener holds one URL that onBind replaces, so a recycled row never opens the previous
     * item's link. tweetLinkListener is shared by the caption, button frame, preview image, reply
     * group and pager adapter.
     */
    private final OpenLinkClickListener originLinkListener;
    private final OpenLinkClickListener profileLinkListener;
    private final UrlClickListener tweetLinkListener;
    /**
     * Set at the start of onBind; setupPager reads it, so setupPager must only run after the field
     * is assigned.
     */
    private ExternalTwBodyItem tweetItem;

    private final View profileSpace;
    private final TextView dateTimeText;

    private final View verifiedImage;
    private final View replyGroup;
    private final TextView replyCaptionText;
    private final TextView replyDateText;
    private final TextView replyNicknameText;
    private final TextView replyNameText;
    private final ImageView replyAuthorImage;
    private final View replyVerifiedImage;

    private final View pagerGroup;
    private final SizedViewPager viewPager;
    private final PageIndicatorView pageIndicator;
    private PageChangeIndicatorListener pageChangeListener;
    private final View backgroundLayout;

    /**
     * Looks up all child views, applies typefaces and attaches listeners once per holder, so
     * onBind only changes content and visibility.
     */
    public ExternalTwBodyHolder(View itemView) {
        super(itemView);
        articleBodyTextSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);
        likeNumberTextSize = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);
        profileLinkListener = new OpenLinkClickListener();
        tweetLinkListener = new UrlClickListener();

        replyGroup = itemView.findViewById(R.id.item_external_tw_body_in_reply_group);
        replyGroup.setOnClickListener(tweetLinkListener);
        replyCaptionText = (TextView) itemView.findViewById(R.id.item_external_tw_body_in_reply_caption_text_view);
        replyCaptionText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        replyDateText = (TextView) itemView.findViewById(R.id.item_external_tw_body_in_reply_date_text_view);
        replyDateText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        replyNicknameText = (TextView) itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_nickname_text_view);
        replyNicknameText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        replyNameText = (TextView) itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_name_text_view);
        replyNameText.setTypeface(TypefaceHelper.getInstance().getNameTypeface());
        replyAuthorImage = (ImageView) itemView.findViewById(R.id.item_external_tw_body_in_reply_author_image_view);
        replyVerifiedImage = itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_verified_image_view);

        verifiedImage = itemView.findViewById(R.id.item_external_tw_body_profile_verified_image_view);
        dateTimeText = (TextView) itemView.findViewById(R.id.item_external_tw_body_datetime_text_view);
        dateTimeText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        twButton = (ImageView) itemView.findViewById(R.id.item_external_tw_body_tw_button_view);
        originLinkListener = new OpenLinkClickListener();
        twButton.setOnClickListener(originLinkListener);
        profileSpace = itemView.findViewById(R.id.item_external_tw_body_profile_space);
        captionText = (TextView) itemView.findViewById(R.id.item_external_tw_body_caption_text_view);
        captionText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        captionText.setOnClickListener(tweetLinkListener);
        nicknameText = (TextView) itemView.findViewById(R.id.item_external_tw_body_profile_nickname_text_view);
        nicknameText.setTypeface(TypefaceHelper.getInstance().getTextTypeface());
        nicknameText.setOnClickListener(profileLinkListener);
        nameText = (TextView) itemView.findViewById(R.id.item_external_tw_body_profile_name_text_view);
        nameText.setTypeface(TypefaceHelper.getInstance().getNameTypeface());
        nameText.setOnClickListener(profileLinkListener);
        buttonFrame = (FrameLayout) itemView.findViewById(R.id.item_external_tw_body_button_view_frame_layout);
        authorImage = (ImageView) itemView.findViewById(R.id.item_external_tw_body_author_image_view);
        authorImage.setOnClickListener(profileLinkListener);
        previewImage = (RoundedImageView) itemView.findViewById(R.id.item_external_tw_body_preview_image_view);

        // The button frame gets the circle foreground and open-button background here and is
        // always visible and clickable, opening the same URL as the caption.
        buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(tweetLinkListener);
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImage.setOnClickListener(tweetLinkListener);

        // The guard keeps DisplayUtils.getImageWidth from running again once any holder has set
        // the shared size.
        if (maxImageSize == 0) {
            maxImageSize = DisplayUtils.getImageWidth(320);
        }

        pagerGroup = itemView.findViewById(R.id.item_external_pager_group);
        backgroundLayout = itemView.findViewById(R.id.item_external_tw_body_background_layout);
        viewPager = (SizedViewPager) itemView.findViewById(R.id.item_external_viewpager);
        // On phones the pager gets a required aspect ratio of 1/3 and 18dp side margins. The cast
        // means the pager's parent must be a LinearLayout, or a ClassCastException is thrown here.
        if (!DisplayUtils.isTablet()) {
            viewPager.setRequiredAspectRation(1.0d / 3.0d);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.leftMargin = params.rightMargin = DisplayUtils.dp(18);
            viewPager.setLayoutParams(params);
        }
        pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.item_external_page_indicator);
    }

    /**
     * Returns early when medias is null; onBind only calls it when there is more than one media
     * entry.
     */
    private void setupPager() {
        if (tweetItem.getMedias() == null) {
            return;
        }
        // A fresh adapter is built per bind, given the shared tweet listener, and the pager is
        // reset to page 0 so a recycled row does not keep its old page.
        final MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(itemView.getContext(), tweetItem.getMedias());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setListener(this.tweetLinkListener);
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        // On phones an odd count above one shows one dot fewer. With 3 media the indicator gets 2;
        // with 4 it gets 4; on tablets 3 stays 3.
        int count = tweetItem.getMedias().size();
        if (!DisplayUtils.isTablet() && !tweetItem.getMedias().isEmpty() &&
            tweetItem.getMedias().size() % 2 != 0 && tweetItem.getMedias().size() > 1) {
            count =  tweetItem.getMedias().size() - 1;
        }

        pageIndicator.setCount(count);
        // The listener keeps the dots in step with swipes, and the first selection is synced from
        // the pager's current item (0 after the reset above).
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeIndicatorListener(pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageIndicator.setSelection(viewPager.getCurrentItem());
    }

    /**
     * Reads "settings_font_size" (default 100) and scales both base sizes. Names get the body-text
     * size; nicknames, dates and both captions get the smaller size scaled from the like-number
     * dimension.
     */
    private void setupTypefaceSize() {
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        bodyTextSize = TextSizeUtils.getScaledTextSize(fontSize, articleBodyTextSize);
        nameText.setTextSize(bodyTextSize);
        replyNameText.setTextSize(bodyTextSize);

        replyTextSize = TextSizeUtils.getScaledTextSize(fontSize, likeNumberTextSize);
        nicknameText.setTextSize(replyTextSize);
        replyNicknameText.setTextSize(replyTextSize);
        replyDateText.setTextSize(replyTextSize);
        dateTimeText.setTextSize(replyTextSize);
        captionText.setTextSize(replyTextSize);
        replyCaptionText.setTextSize(replyTextSize);
    }

    /**
     * Each view's visibility is set in both branches of every check, because a recycled holder may
     * still show state from a previous item.
     */
    public void onBind(@NonNullParam ExternalTwBodyItem tweetItem) {
        this.tweetItem = tweetItem;
        // When "settings_loading_image" is false, avatars fall back to the placeholder; the
        // preview image is still loaded.
        boolean areImagesAllowed = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        // Remembered so the preview's corner style can follow whether a caption sits above it.
        boolean isThereText = false;
        if (TextUtils.isEmpty(this.tweetItem.getText())) {
            captionText.setVisibility(View.GONE);
        } else {
            captionText.setVisibility(View.VISIBLE);
            captionText.setText(this.tweetItem.getText());
            isThereText = true;
        }

        // The reply block appears only when name, text and nickname are all non-empty and the
        // reply timestamp is positive; any missing piece hides the whole group.
        if (TextUtils.isEmpty(tweetItem.getReplyToUserName()) || TextUtils.isEmpty(tweetItem.getReplyToText()) ||
            TextUtils.isEmpty(tweetItem.getReplyToUserNickname()) || tweetItem.getReplyToPublishedAt() <= 0) {
            replyGroup.setVisibility(View.GONE);
        } else {
            replyGroup.setVisibility(View.VISIBLE);
            replyCaptionText.setText(tweetItem.getReplyToText());
            replyDateText.setText(DateFormatHelper.getInstance().formatTimestamp(tweetItem.getReplyToPublishedAt()));
            String nickname = "@" + tweetItem.getReplyToUserNickname();
            replyNicknameText.setText(nickname);
            replyNameText.setText(tweetItem.getReplyToUserName());

            // With no avatar URL or images turned off, the placeholder becomes the image and the
            // background is cleared. Otherwise the placeholder sits in the background while the
            // loader fills the image.
            if (!areImagesAllowed || TextUtils.isEmpty(tweetItem.getReplyToUserAvatarUrl())) {
                replyAuthorImage.setBackground(null);
                replyAuthorImage.setImageResource(R.drawable.ic_author_placeholder);
            } else {
                replyAuthorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
                ImageLoader.getInstance().displayImage(tweetItem.getReplyToUserAvatarUrl(),
                        replyAuthorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between verified and unverified authors.
            if (tweetItem.isReplyToUserIsVerified()) {
                replyVerifiedImage.setVisibility(View.VISIBLE);
            } else {
                replyVerifiedImage.setVisibility(View.INVISIBLE);
            }
        }

        if (tweetItem.isUserVerified()) {
            verifiedImage.setVisibility(View.VISIBLE);
        } else {
            verifiedImage.setVisibility(View.INVISIBLE);
        }

        // The date is always set, with no check on the timestamp, unlike the reply date above.
        dateTimeText.setText(DateFormatHelper.getInstance().formatTimestamp(tweetItem.getPublishedAt()));

        // With no nickname, profileSpace takes the nickname's place so the profile block keeps its
        // spacing.
        if (TextUtils.isEmpty(this.tweetItem.getUserNickname())) {
            nicknameText.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {
            nicknameText.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);
            final String nickname = "@" + this.tweetItem.getUserNickname();
            nicknameText.setText(nickname);
        }


        if (TextUtils.isEmpty(this.tweetItem.getUserName())) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(this.tweetItem.getUserName());
        }

        // With a caption the preview gets square corners; without one it uses the rounded settings
        // (12 and a 6dp radius).
        if (isThereText) {
            previewImage.setCornerRadius(0);
            previewImage.setRoundedCorners(0);
        } else {
            previewImage.setRoundedCorners(12);
            previewImage.setCornerRadius(DisplayUtils.dp(6));
        }

        // Empty strings become null, so each listener holds either a real URL or null.
        if (TextUtils.isEmpty(this.tweetItem.getUrl())) {
            tweetLinkListener.setUrl(null);
        } else {
            tweetLinkListener.setUrl(this.tweetItem.getUrl());
        }

        if (TextUtils.isEmpty(this.tweetItem.getOriginUrl())) {
            originLinkListener.setUrl(null);
        } else {
            originLinkListener.setUrl(this.tweetItem.getOriginUrl());
        }

        if (TextUtils.isEmpty(this.tweetItem.getUserProfileUrl())) {
            profileLinkListener.setUrl(null);
        } else {
            profileLinkListener.setUrl(this.tweetItem.getUserProfileUrl());
        }

        // Clearing the bitmap first stops a recycled row from showing the previous image while the
        // new one loads.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        boolean shouldLoadImage = true;
        int imgW;
        int imgH;
        // The poster size is used only when both dimensions are non-zero; otherwise a 3:2 box is
        // assumed.
        if (this.tweetItem.getPosterWidth() != 0 && this.tweetItem.getPosterHeight() != 0) {
            imgW =  this.tweetItem.getPosterWidth();
            imgH =  this.tweetItem.getPosterHeight();
        } else {
            // Example: with maxImageSize 640, imgH is 640 and imgW is (int)(640 / 2.0 * 3) = 960.
            imgH = maxImageSize;
            imgW = (int)(imgH/2.0 * 3);
        }

        // The ratio comes from the size returned by DisplayUtils.calculateImageSize, not from the
        // raw poster values, and the view uses it before any image arrives.
        int[] imageSize = DisplayUtils.calculateImageSize(imgW, imgH, maxImageSize);
        final double imgRatio = 1.0d * imageSize[0] / imageSize[1];
        previewImage.setRatio(imgRatio);

        // Three layouts: null medias hide both the preview background and the pager, zero or one
        // entry shows the single preview, and more than one shows the pager instead.
        if (tweetItem.getMedias() == null) {
            shouldLoadImage = false;
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
        } else if (tweetItem.getMedias().size() <= 1) {
            shouldLoadImage = true;
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            shouldLoadImage = false;
            pagerGroup.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);
            setupPager();
        }

        String imageUrl = null;
        // Only the first entry is read, and each check guards the next: null list, empty list,
        // null element.
        if (shouldLoadImage && tweetItem.getMedias() != null && !tweetItem.getMedias().isEmpty() &&
            tweetItem.getMedias().get(0) != null) {
            // media of type 20 is shown by its poster image
            if (((ExternalMedia) tweetItem.getMedias().get(0)).getType() != 20) {
                imageUrl = ((ExternalMedia) tweetItem.getMedias().get(0)).getSourceUrl();
            } else {
                imageUrl = ((ExternalMedia) tweetItem.getMedias().get(0)).getPosterUrl();
            }
        }

        // The load starts only for the single-media layout with a non-empty URL; the listener gets
        // the URL, the shared max size and the item's int type.
        if (shouldLoadImage && !TextUtils.isEmpty(imageUrl)) {
            ImageDisplayListener imageListener = new ImageDisplayListener(imageUrl, maxImageSize, 1, 1,
                    tweetItem.getIntType());
            ImageLoader.getInstance().displayImage(imageUrl, previewImage,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(), imageListener);
        }


        // The main avatar follows the same placeholder rule as the reply avatar, but it stays
        // visible in both branches.
        if (!areImagesAllowed || TextUtils.isEmpty(this.tweetItem.getUserAvatarUrl())) {
            authorImage.setBackground(null);
            authorImage.setImageResource(R.drawable.ic_author_placeholder);
            authorImage.setVisibility(View.VISIBLE);
        } else {
            authorImage.setVisibility(View.VISIBLE);
            authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
            ImageLoader.getInstance().displayImage(this.tweetItem.getUserAvatarUrl(),
                    authorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        }

        // Colours are applied before sizes on every bind, so theme changes show up when the row is
        // next bound.
        setupScheme();
        setupTypefaceSize();
    }

    /**
     * Every text view uses the article text colour from ThemeColors for mTheme; the row and the
     * preview placeholder get the news background and image placeholder colours.
     */
    @Override
    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.getImagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
        captionText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        replyCaptionText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        nicknameText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        replyNicknameText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        replyNameText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        nameText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        dateTimeText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
        replyDateText.setTextColor(ThemeColors.
                getArticleTextColor(itemView.getContext(), mTheme));
    }
}
