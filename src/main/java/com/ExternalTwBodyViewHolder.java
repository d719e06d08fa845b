/*
 * Binds one ExternalTwBodyItem to a list row that shows the author's profile, caption, date, an
 * optional quoted reply block and either one preview image or a paged media carousel. The
 * constructor looks up every view once, sets typefaces and attaches three reusable click
 * listeners. Each onBind then only changes visibility, text, images and listener URLs. onBind
 * chooses between the single-preview path and setupPager based on how many medias the item has. It
 * finishes with setupScheme and setupTypefaceSize, so theme colours and the font-size setting are
 * applied again on every bind.
 */
package com;

import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ExternalTwBodyViewHolder extends BaseViewHolder2 {

    /**
     * Unscaled body size, read once from a dimension resource; setupTypefaceSize multiplies it by
     * the user's font setting on each bind.
     */
    public final float baseBodyTextSize;
    /**
     * Holds Float.MIN_NORMAL until the first onBind runs setupTypefaceSize, so read it only after
     * a bind.
     */
    public float bodyTextSize = Float.MIN_NORMAL;

    public final float baseCommentTextSize;
    public float commentTextSize = Float.MIN_NORMAL;

    public ExternalTwBodyItem item;

    /**
     * Static, so it is computed once by the first holder built and then shared by every instance;
     * it is also the fallback poster height and the height limit passed to calculateImageSize.
     */
    public static int defaultPosterHeight;

    /**
     * Created once per holder and reused across binds; onBind replaces only the URL, so views
     * wired in the constructor need no rewiring.
     */
    public final OpenLinkClickListener profileClickListener;
    /**
     * Attached to the reply group, caption, button frame, preview image and each new pager
     * adapter, so every one of them opens the item's getUrl().
     */
    public final ExternalUrlClickListener replyClickListener;

    public final RoundedImageView previewImageView;
    public final ImageView authorImageView;
    public final ImageView twButtonImageView;
    public final View pagerGroupView;
    public final View backgroundLayoutView;

    public final FrameLayout buttonFrameLayout;
    public final TextView captionTextView;
    public final TextView profileNicknameTextView;
    public final TextView profileNameTextView;
    public final View profileSpaceView;
    public final View profileVerifiedImageView;
    public final TextView replyCaptionTextView;
    public final TextView replyDateTextView;
    public final TextView replyNicknameTextView;
    public final TextView replyNameTextView;
    public final ImageView replyAuthorImageView;
    public final View replyVerifiedImageView;
    public final TextView datetimeTextView;
    public final View replyGroupView;

    public final SizedViewPager mediaPager;
    public final PageIndicatorView pageIndicatorView;
    /**
     * Used only by the button image, and points at the item's getOriginUrl().
     */
    public final OpenLinkClickListener originUrlClickListener;

    /**
     * Kept so the next setupPager can detach it; otherwise listeners from earlier binds would pile
     * up on the recycled pager.
     */
    private PageChangeIndicatorListener pageChangeListener;

    /**
     * Called by onBind only when the item has more than one media, and only after item is
     * assigned, because it reads the media list from that field.
     */
    private void setupPager() {
        if (item.getMedias() == null) {
            return;
        }
        // A new adapter is built on every bind, so pages from a previously bound item never carry
        // over to the recycled pager.
        ExternalMediaPagerAdapter mediaPagerAdapter = new ExternalMediaPagerAdapter(itemView.getContext(), item.getMedias());

        mediaPager.setAdapter(mediaPagerAdapter);
        mediaPagerAdapter.setListener(replyClickListener);
        // Resets to the first page, because a recycled pager may still be on a later page from its
        // last item.
        mediaPager.setCurrentItem(0);
        mediaPagerAdapter.notifyDataSetChanged();

        // On phones an odd number of pages (more than one) shows one indicator less
        int pageCount = item.getMedias().size();
        // For example, 3 medias on a phone give 2 indicator dots, 4 medias give 4, and on a tablet
        // 3 medias give 3.
        if (!DeviceUtils.isTablet() && !item.getMedias().isEmpty() && item.getMedias().size() % 2 != 0 && item.getMedias().size() > 1) {
            pageCount = item.getMedias().size() - 1;
        }

        pageIndicatorView.setCount(pageCount);
        // The previous page-change listener is removed before a new one is added, so the pager
        // holds only one.
        if (pageChangeListener != null) {
            mediaPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeIndicatorListener(pageIndicatorView);
        mediaPager.addOnPageChangeListener(pageChangeListener);
        // Syncs the indicator with the pager's page, which is 0 after the reset above.
        pageIndicatorView.setSelection(mediaPager.getCurrentItem());

    }

    /**
     * Looks up all views once, so onBind never calls findViewById; all three click listeners are
     * created here with no URL and receive one per bind.
     */
    public ExternalTwBodyViewHolder(View itemView) {
        super(itemView);
        baseBodyTextSize = itemView.getResources().getDimension(DimenRes.article_html_text_size_body);
        baseCommentTextSize = itemView.getResources().getDimension(DimenRes.comment_text_size_like_number);
        profileClickListener = new OpenLinkClickListener();
        replyClickListener = new ExternalUrlClickListener();

        // The whole reply block opens the item's URL, the same target as the caption and preview.
        replyGroupView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_group);
        replyGroupView.setOnClickListener(replyClickListener);

        replyCaptionTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_caption_text_view);
        replyCaptionTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        replyDateTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_date_text_view);
        replyDateTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        replyNicknameTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_nickname_text_view);
        replyNicknameTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        replyNameTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_name_text_view);
        replyNameTextView.setTypeface(FontManager.getInstance().getBoldTypeface());

        replyAuthorImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_author_image_view);

        replyVerifiedImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_verified_image_view);
        profileVerifiedImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_verified_image_view);

        datetimeTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_datetime_text_view);
        datetimeTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        twButtonImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_tw_button_view);

        // A separate listener, so the button can open the origin URL while the rest of the row
        // opens the item URL.
        originUrlClickListener = new OpenLinkClickListener();
        twButtonImageView.setOnClickListener(originUrlClickListener);

        profileSpaceView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_space);

        captionTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_caption_text_view);
        captionTextView.setTypeface(FontManager.getInstance().getRegularTypeface());
        captionTextView.setOnClickListener(replyClickListener);

        profileNicknameTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_nickname_text_view);
        profileNicknameTextView.setTypeface(FontManager.getInstance().getRegularTypeface());
        profileNicknameTextView.setOnClickListener(profileClickListener);

        profileNameTextView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_name_text_view);
        profileNameTextView.setTypeface(FontManager.getInstance().getBoldTypeface());
        profileNameTextView.setOnClickListener(profileClickListener);

        buttonFrameLayout = itemView.findViewById(ResourceIds2.item_external_tw_body_button_view_frame_layout);
        authorImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_author_image_view);
        authorImageView.setOnClickListener(profileClickListener);

        previewImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_preview_image_view);
        // Uses the inherited ctx; the frame gets a foreground and a background drawable and stays
        // visible whatever item is bound.
        buttonFrameLayout.setForeground(ContextCompatHelper.getDrawable(ctx, DrawableIds2.circle_button_media_background));
        buttonFrameLayout.setClickable(true);
        buttonFrameLayout.setOnClickListener(replyClickListener);

        buttonFrameLayout.setVisibility(View.VISIBLE);
        buttonFrameLayout.setBackground(ContextCompatHelper.getDrawable(ctx, DrawableIds2.infographic_open_button));
        previewImageView.setOnClickListener(replyClickListener);

        // The zero check relies on the static default of 0, so only the first holder does the
        // scaled-pixel computation.
        if (defaultPosterHeight == 0) {
            defaultPosterHeight = DeviceUtils.getScaledPx(320);
        }

        pagerGroupView = itemView.findViewById(ResourceIds2.item_external_pager_group);
        backgroundLayoutView = itemView.findViewById(ResourceIds2.item_external_tw_body_background_layout);

        mediaPager = itemView.findViewById(ResourceIds2.item_external_viewpager);
        // On phones only, the pager gets a required aspect ratio of 2/6 (about 0.33) and 18dp side
        // margins; tablets keep the layout's values.
        if (!DeviceUtils.isTablet()) {
            mediaPager.setRequiredAspectRation((double) 2 / 6);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mediaPager.getLayoutParams();
            lp.leftMargin = lp.rightMargin = DeviceUtils.dpToPx(18);
            mediaPager.setLayoutParams(lp);
        }
        
        pageIndicatorView = itemView.findViewById(ResourceIds2.item_external_page_indicator);
    }

    /**
     * Reads the font-size setting, defaulting to 100, and scales two base sizes: names use the
     * body size, and every other text view uses the comment size.
     */
    private void setupTypefaceSize() {
        // Read on every bind, so a change to the setting reaches rows as soon as they are bound
        // again.
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        bodyTextSize = FontScaler.scaleTextSize(fontSize, baseBodyTextSize);
        profileNameTextView.setTextSize(bodyTextSize);

        replyNameTextView.setTextSize(bodyTextSize);

        commentTextSize = FontScaler.scaleTextSize(fontSize, baseCommentTextSize);
        profileNicknameTextView.setTextSize(commentTextSize);
        replyNicknameTextView.setTextSize(commentTextSize);
        replyDateTextView.setTextSize(commentTextSize);
        datetimeTextView.setTextSize(commentTextSize);
        captionTextView.setTextSize(commentTextSize);
        replyCaptionTextView.setTextSize(commentTextSize);
    }

    /**
     * Each branch below sets both the visible and the hidden state. A recycled holder would
     * otherwise show views or text left over from the previous item.
     */
    public void onBind(final ExternalTwBodyItem item) {
        this.item = item;

        ApiEngineHelper apiEngineHelper = ApiEngineHelper.getInstance();

        // Global image setting, default true; when false, both avatars show the placeholder and no
        // avatar request is made.
        boolean loadImages = apiEngineHelper.getBooleanValue("settings_loading_image", true);

        // Tracks only whether the caption is present; further down it decides between square and
        // rounded preview corners, not whether an image loads.
        boolean loadMainImage = true;
        if (TextUtils.isEmpty(this.item.getText())) {
            loadMainImage = false;
            captionTextView.setVisibility(View.GONE);
        } else {
            captionTextView.setVisibility(View.VISIBLE);
            captionTextView.setText(this.item.getText());
        }

        // The reply block appears only when name, text and nickname are all non-empty and the
        // reply timestamp is positive; if any of them is missing, the whole block is hidden.
        if (TextUtils.isEmpty(this.item.getReplyToUserName()) ||
                TextUtils.isEmpty(this.item.getReplyToText()) ||
                TextUtils.isEmpty(this.item.getReplyToUserNickname()) ||
                this.item.getReplyToPublishedAt() <= 0) {
            replyGroupView.setVisibility(View.GONE);
        } else {
            replyGroupView.setVisibility(View.VISIBLE);
            replyCaptionTextView.setText(this.item.getReplyToText());
            replyDateTextView.setText(DateFormatter.getInstance().format(this.item.getReplyToPublishedAt()));
            replyNicknameTextView.setText("@" + this.item.getReplyToUserNickname());
            replyNameTextView.setText(this.item.getReplyToUserName());
            // While the avatar loads, the placeholder sits in the background so it stays visible
            // underneath.
            if (loadImages && !TextUtils.isEmpty(this.item.getReplyToUserAvatarUrl())) {
                replyAuthorImageView.setBackgroundResource(DrawableIds2.ic_author_placeholder);
                ImageLoader.getInstance().displayImage(this.item.getReplyToUserAvatarUrl(), replyAuthorImageView, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
            } else {
                // The background is cleared so the placeholder is not drawn twice, once as
                // background and once as image.
                replyAuthorImageView.setBackground(null);
                replyAuthorImageView.setImageResource(DrawableIds2.ic_author_placeholder);
            }
            if (this.item.isReplyToUserIsVerified()) {
                replyVerifiedImageView.setVisibility(View.VISIBLE);
            } else {
                replyVerifiedImageView.setVisibility(View.INVISIBLE);
            }
        }

        if (this.item.isUserVerified()) {
            profileVerifiedImageView.setVisibility(View.VISIBLE);
        } else {
            profileVerifiedImageView.setVisibility(View.INVISIBLE);
        }

        // Unlike the reply date, this one is formatted with no check for a positive timestamp.
        datetimeTextView.setText(DateFormatter.getInstance().format(this.item.getPublishedAt()));

        // Without a nickname, the spacer view takes its place to keep the profile layout spaced.
        if (TextUtils.isEmpty(this.item.getUserNickname())) {
            profileNicknameTextView.setVisibility(View.GONE);
            profileSpaceView.setVisibility(View.VISIBLE);
        } else {
            profileNicknameTextView.setVisibility(View.VISIBLE);
            profileSpaceView.setVisibility(View.GONE);
            profileNicknameTextView.setText("@" + this.item.getUserNickname());
        }

        if (TextUtils.isEmpty(this.item.getUserName())) {
            profileNameTextView.setVisibility(View.GONE);
        } else {
            profileNameTextView.setVisibility(View.VISIBLE);
            profileNameTextView.setText(this.item.getUserName());
        }

        // Square corners when there is a caption; with no caption, rounded corners with a 6dp
        // radius.
        if (loadMainImage) {
            previewImageView.setCornerRadius(0);
            previewImageView.setRoundedCorners(0);
        } else {
            previewImageView.setRoundedCorners(12);
            previewImageView.setCornerRadius(DeviceUtils.dpToPx(6));
        }

        // Empty strings are turned into null, so the listener sees one "no URL" value.
        if (TextUtils.isEmpty(this.item.getUrl())) {
            this.replyClickListener.setUrl(null);
        } else {
            this.replyClickListener.setUrl(this.item.getUrl());
        }

        if (TextUtils.isEmpty(this.item.getOriginUrl())) {
            this.originUrlClickListener.setUrl(null);
        } else {
            this.originUrlClickListener.setUrl(this.item.getOriginUrl());
        }

        if (TextUtils.isEmpty(this.item.getUserProfileUrl())) {
            profileClickListener.setUrl(null);
        } else {
            profileClickListener.setUrl(this.item.getUserProfileUrl());
        }

        // Clears the bitmap left from the previous bind before any new load begins.
        previewImageView.setImageBitmap(null);
        previewImageView.setVisibility(View.VISIBLE);

        int posterWidth;
        int posterHeight;

        // Both poster sides must be non-zero to be used; if either is 0, a default size is used.
        if (this.item.getPosterWidth() != 0 && this.item.getPosterHeight() != 0) {
            posterWidth = this.item.getPosterWidth();
            posterHeight = this.item.getPosterHeight();
        } else {
            posterHeight = defaultPosterHeight;
            // Fallback is a 3:2 box; for example, a default height of 640 gives a width of 960.
            posterWidth = (int) (posterHeight / 2d * 3d);
        }

        // The ratio comes from the adjusted size, not from the raw poster size, so the preview
        // keeps that shape before the image arrives.
        int[] imageSize = DeviceUtils.calculateImageSize(posterWidth, posterHeight, defaultPosterHeight);
        double ratio = (double) imageSize[0] / imageSize[1];
        previewImageView.setRatio(ratio);

        boolean needLoadSingleItem;

        // No media list: both the carousel and the single-image background are hidden and nothing
        // loads. One media or an empty list: the background is shown and a single load is tried.
        // More than one: only the carousel is shown.
        if (this.item.getMedias() == null) {
            pagerGroupView.setVisibility(View.GONE);
            backgroundLayoutView.setVisibility(View.GONE);
            needLoadSingleItem = false;
        } else {
            // An empty list also takes this branch, but previewImageUrl stays null below, so
            // nothing is loaded.
            if (this.item.getMedias().size() <= 1) {
                pagerGroupView.setVisibility(View.GONE);
                backgroundLayoutView.setVisibility(View.VISIBLE);
                needLoadSingleItem = true;
            } else {
                pagerGroupView.setVisibility(View.VISIBLE);
                backgroundLayoutView.setVisibility(View.GONE);
                setupPager();
                needLoadSingleItem = false;
            }
        }

        // Media type 20 shows its poster instead of the source
        String previewImageUrl;
        // Only the first media is used for the single preview.
        if (needLoadSingleItem && this.item.getMedias() != null && !this.item.getMedias().isEmpty() && this.item.getMedias().get(0) != null) {
            previewImageUrl = this.item.getMedias().get(0).getType() != 20
                    ? this.item.getMedias().get(0).getSourceUrl()
                    : this.item.getMedias().get(0).getPosterUrl();
        } else {
            previewImageUrl = null;
        }

        // A missing or empty URL skips the request, leaving the preview cleared but visible with
        // its ratio set.
        if (needLoadSingleItem && !TextUtils.isEmpty(previewImageUrl)) {
            ImageDisplayListener imageLoadProcessor = new ImageDisplayListener(previewImageUrl,
                    defaultPosterHeight,
                    1,
                    1,
                    this.item.getIntType());

            ImageLoader.getInstance().displayImage(
                    previewImageUrl,
                    previewImageView,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(),
                    imageLoadProcessor);

        }

        // Same placeholder rule as the reply avatar: the placeholder becomes the image when
        // nothing will load, and the background while a load is in progress.
        if (!loadImages || TextUtils.isEmpty(this.item.getUserAvatarUrl())) {
            authorImageView.setBackground(null);
            authorImageView.setImageResource(DrawableIds2.ic_author_placeholder);
            authorImageView.setVisibility(View.VISIBLE);
        } else {
            authorImageView.setVisibility(View.VISIBLE);
            authorImageView.setBackgroundResource(DrawableIds2.ic_author_placeholder);
            ImageLoader.getInstance().displayImage(this.item.getUserAvatarUrl(), authorImageView, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        }

        // Colours and text sizes are applied after content, on every bind, so a recycled row picks
        // up the current theme and font setting.
        setupScheme();
        setupTypefaceSize();
    }

    /**
     * Paints the row and the preview background in the theme's background colour, and every text
     * view in the theme's text colour, using the inherited mTheme; public, so it can be called
     * again without a rebind.
     */
    public void setupScheme() {
        previewImageView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));

        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(ctx, mTheme));
        captionTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        replyCaptionTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        profileNicknameTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        replyNicknameTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        replyNameTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        profileNameTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        datetimeTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
        replyDateTextView.setTextColor(ThemeColors.getTextColor(itemView.getContext(), mTheme));
    }
}
