/*
 * Binds one tile of a tablet photo feed, which is either an article with a cover image and title
 * or a NextPageItem footer that loads the next page when tapped. bindArticle stores the layout
 * type and position first, because updateTitleSize and visibleProgress read them later. It then
 * clears the click listener and sets up the views for the item's kind. For an article it picks the
 * cover URL and applies the image-loading setting, the unread-marker setting and layout-dependent
 * spacing. For a footer it sizes the loading group after layout and shows text or a spinner
 * according to the item's in-progress flag. Theme and title size are applied last for both kinds.
 */
package ru.belrolia.reader4.holder.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.BaseViewHolder;
import com.DisplayUtils;
import androidx.annotation.NonNull;
import com.ThemeColors;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class TabletPhotoHolder extends BaseViewHolder {
    private static final String TAG = "\u02bd";

    /**
     * Shared by all instances and fetched from DisplayUtils by the first holder built; zero means
     * not yet set.
     */
    private static int unitSize = 0;

    private final View.OnClickListener loadMoreListener;
    private final ViewGroup footerLoadingGroup;
    private final TextView footerLoadingText;
    private final ProgressBar footerProgressBar;
    private final ScaledImageView photoView;
    private final TextView titleView;
    private IArticle article;
    private final View openedArticleImage;
    private int position;
    private int layoutType;

    public TabletPhotoHolder(View view) {
        super(view);
        footerLoadingGroup = view.findViewById(R.id.item_tablet_photo_footer_loading_group);
        footerLoadingText = view.findViewById(R.id.item_tablet_photo_footer_loading_text_view);
        footerProgressBar = view.findViewById(R.id.item_tablet_photo_footer_loading_progress_bar);
        photoView = view.findViewById(R.id.item_tablet_photo_scaled_image_view);
        photoView.setRatio(1.5);
        titleView = view.findViewById(R.id.item_tablet_photo_title_value_text_view);
        titleView.setTypeface(ru.belrolia.reader4.util.FontManager.getInstance().getSemiBold());
        if (unitSize == 0) {
            unitSize = DisplayUtils.getImageSize();
        }
        openedArticleImage = view.findViewById(R.id.item_news_opened_article_image_view);
        // Built once per holder and attached only to footer items that are not already loading.
        loadMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The item is marked in progress and this listener is removed before any work
                // starts, so repeated taps cannot start several page loads. visibleProgress(false)
                // then swaps the loading text for the spinner.
                if (article != null && article instanceof NextPageItem) {
                    ((NextPageItem) article).setInProgress(true);
                    v.setOnClickListener(null);
                    visibleProgress(!((NextPageItem) article).isInProgress());

                    long start = System.currentTimeMillis();
                    final NextPageItem nextPageItem = (NextPageItem) article;
                    // The page load runs on a plain background thread so the click handler returns
                    // at once. The page is identified by the footer item's complex id.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            FeedLoader.getInstance().loadNextPage(nextPageItem.getComplexId(), null);
                        }
                    }.start();
                    long end = System.currentTimeMillis();
                    new StringBuilder().append("loadArticlesData finished in ").append(end - start).append("ms");
                }
            }
        };
    }

    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.
                getNewsBgColor(itemView.getContext(), mTheme));
        Drawable backgroundDrawable = null;
        // Theme 1 uses the black-scheme foreground selector and any other value uses the white
        // one. The photo gets a placeholder colour behind the image, and itemView must be a
        // FrameLayout for the foreground cast.
        if (mTheme == 1) {
            backgroundDrawable = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.menu_button_special_bg_black_scheme);
        } else {
            backgroundDrawable = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.white_button_special_bg);
        }
        photoView.setBackgroundColor(ThemeColors
                    .getImagePlaceholderColor(itemView.getContext(), mTheme));
        ((FrameLayout) itemView).setForeground(backgroundDrawable);
    }

    private void visibleProgress(final boolean visible) {
        // true shows the loading text, hides the spinner with INVISIBLE and refreshes the title
        // size from the stored position. false removes the text with GONE and shows the spinner.
        if (visible) {
            updateTitleSize(position);
            footerProgressBar.setVisibility(View.INVISIBLE);
            footerLoadingText.setVisibility(View.VISIBLE);
        } else {
            footerLoadingText.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void bindArticle(@NonNull final IArticle pArticle, final int pPosition, final int pLayoutType) {
        layoutType = pLayoutType;
        this.article = pArticle;
        this.position = pPosition;
        // A recycled holder may still carry a listener from its previous item, so it is cleared
        // before either branch sets its own.
        itemView.setOnClickListener(null);

        final int imageUnitSize;
        if (pArticle instanceof ArticleShort) {
            final ArticleShort articleShort = (ArticleShort) pArticle;
            mCurrentArticle = articleShort;
            itemView.setOnClickListener(mBaseOnClickListener);
            photoView.setVisibility(View.VISIBLE);
            footerLoadingGroup.setVisibility(View.GONE);
            // The unread marker shows only when settings_unread_allowed is true (default false),
            // the article has an id and the article is not yet recorded as opened.
            if (!ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
                    || TextUtils.isEmpty(mCurrentArticle.getId())) {
                openedArticleImage.setVisibility(View.INVISIBLE);
            } else if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), mCurrentArticle.getId())) {
                openedArticleImage.setVisibility(View.INVISIBLE);
            } else {
                openedArticleImage.setVisibility(View.VISIBLE);
            }

            // Layout 1 and the first tile of layout 3 are the big tiles, so the requested image is
            // twice the unit size.
            if (1 == layoutType || (3 == layoutType && pPosition == 0)) {
                imageUnitSize = unitSize * 2;
            } else {
                imageUnitSize = unitSize;
            }

            final Media cover = articleShort.getCover();
            if (cover != null) {
                String coverUrl = cover.getPosterUrl();
                // A poster URL is used as is. Without one, an image URL is built from the cover id
                // at width imageUnitSize and height 1.5 times that: unitSize 100 on a big tile
                // gives 200 by 300. If the poster URL and the id are both empty, coverUrl stays
                // empty.
                if (TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(cover.getId())) {
                    coverUrl = ApiEngineHelper.getInstance().
                            getImageUrl(itemView.getContext(), cover.getIssuer(),
                            cover.getId(), imageUnitSize, (int) ((imageUnitSize / 2.0f) * 3),
                            10, cover.getEtag());
                }
                boolean loadingImageAllowed = ApiEngineHelper.getInstance()
                        .getBooleanValue("settings_loading_image", true);
                boolean isCached = false;
                // When image loading is switched off (settings_loading_image, default true), a
                // cover is still shown if the loader's disk cache already holds an existing file
                // for that URL.
                if (!loadingImageAllowed) {
                    File cacheFile = ImageLoader.getInstance().getDiskCache().get(coverUrl);
                    if (cacheFile != null) {
                        isCached = cacheFile.exists();
                    }
                    new StringBuilder().append("Image cached:").append(isCached).append(", url:").append(coverUrl);
                }
                if (loadingImageAllowed || isCached) {
                    ImageLoader.getInstance().displayImage(coverUrl, photoView,
                            ImageLoaderHelper.getInstance().getConfigItemListArticleImage(), null);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(photoView);
                    photoView.setImageBitmap(null);
                }
            } else {
                photoView.setImageBitmap(null);
            }

            titleView.setText(articleShort.getTitle());
            // The second tile of layout 3 gets a 30dp marker margin and a 46px title bottom
            // padding; other tiles get 16dp and 26px. The margin is changed only when the marker
            // is visible and the value differs, since setLayoutParams requests a new layout. The
            // marker's parent must be a LinearLayout for the params cast.
            if (3 == layoutType && 1 == pPosition) {
                if (openedArticleImage.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) openedArticleImage.getLayoutParams();
                    int marginInDp = DisplayUtils.dpToPx(30);
                    if (lp.bottomMargin != marginInDp) {
                        lp.bottomMargin = marginInDp;
                        openedArticleImage.setLayoutParams(lp);
                    }
                }
                titleView.setPadding(0, 0, 0, 46);
            } else {
                if (openedArticleImage.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) openedArticleImage.getLayoutParams();
                    int marginInDp = DisplayUtils.dpToPx(16);
                    if (lp.bottomMargin != marginInDp) {
                        lp.bottomMargin = marginInDp;
                        openedArticleImage.setLayoutParams(lp);
                    }
                }
                titleView.setPadding(0, 0, 0, 26);
            }
        } else if (pArticle instanceof NextPageItem) {
            photoView.setImageBitmap(null);
            photoView.setVisibility(View.INVISIBLE);
            titleView.setText(null);
            footerLoadingGroup.setVisibility(View.VISIBLE);
            openedArticleImage.setVisibility(View.INVISIBLE);
            // A width of zero means the group has not been laid out yet, and a width above the
            // grandparent's means it overflows. Either case is corrected after the next layout
            // pass through post.
            if (footerLoadingGroup.getWidth() <= 0 ||
                    footerLoadingGroup.getWidth() > ((View) footerLoadingGroup.getParent().getParent()).getWidth()) {
                footerLoadingGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        footerLoadingGroup.requestLayout();
                        footerLoadingGroup.invalidate();
                        // The group's params must be RelativeLayout params. Its width becomes the
                        // grandparent's width minus that view's horizontal padding, and padding
                        // centres the progress bar. For example, a 1000px grandparent with 20px
                        // padding on each side gives 960, and a 48px bar then gets left padding
                        // (960-48)/2 = 456. The top padding uses the group's height from before
                        // the new params are applied.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footerLoadingGroup.getLayoutParams();
                        int footerWidth = ((View) footerLoadingGroup
                                .getParent().getParent()).getWidth();
                        lp.width = footerWidth - ((View) footerLoadingGroup
                                .getParent().getParent()).getPaddingLeft()
                                - ((View) footerLoadingGroup.getParent().getParent()).getPaddingRight();
                        footerLoadingGroup.setLayoutParams(lp);
                        int topPadding = (footerLoadingGroup.getHeight() - footerProgressBar.getHeight()) / 2;
                        int leftPadding = (lp.width - footerProgressBar.getWidth()) / 2;
                        footerLoadingGroup.setPadding(leftPadding, topPadding, 0, 0);
                    }
                });
            }
            NextPageItem nextPageItem = (NextPageItem) article;
            // Shows the spinner while a load runs and the text otherwise, matching whether the tap
            // listener is attached below.
            visibleProgress(!((NextPageItem) article).isInProgress());

            if (!nextPageItem.isInProgress()) {
                itemView.setOnClickListener(loadMoreListener);
            } else {
                itemView.setOnClickListener(null);
            }
        }

        // Both kinds of item end here, so theme and title size are refreshed on every bind.
        setupScheme();
        updateTitleSize(pPosition);
    }

    private void updateTitleSize(int pPosition) {
        Context context = itemView.getContext();
        int fontSettings = ApiEngineHelper.getInstance()
                .getIntValue("settings_font_size", 100);
        float titleTextSize;
        int titleSizeId = R.dimen.text_size_news_title;
        // On tablets, big tiles (layout 1 or the first of layout 3) use the big tablet title.
        // Other tiles use the tablet title unless the layout is 2 or 3, which keep the default
        // news title size.
        if (DisplayUtils.isTablet()) {
            if (1 == layoutType ||
                    (3 == layoutType && pPosition == 0)
                    ) {
                titleSizeId = R.dimen.text_size_news_title_big_tablet;
            } else if (2 != layoutType && (3 != layoutType || pPosition == 0)) {
                titleSizeId = R.dimen.text_size_news_title_tablet;
            }
        } else {
            // On phones, big tiles use the tablet title size and the smaller tiles of layouts 2
            // and 3 use the article text size. Any other layout type keeps the default news title.
            if (
                    (1 == layoutType || (3 == layoutType && pPosition == 0))
                    ) {
                titleSizeId = R.dimen.text_size_news_title_tablet;
            } else if (2 == layoutType || (3 == layoutType && pPosition != 0)) {
                titleSizeId = R.dimen.text_size_article_text;
            }
        }
        // The chosen dimension is scaled by the stored settings_font_size value, which defaults to
        // 100.
        titleTextSize = AppUtils.scaleFontSize(fontSettings, context.getResources().
                getDimension(titleSizeId));
        titleView.setTextSize(titleTextSize);
    }
}
