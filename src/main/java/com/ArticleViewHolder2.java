/*
 * Binds a feed item into a tablet grid cell that shows either an article card or a load-more
 * footer. bind stores the item, index and view type, then branches. An ArticleShort gets a cover
 * image, a title, an unread marker and the base click listener. A NextPageItem hides the image and
 * shows a loading group whose click starts a background feed load. Both branches then apply the
 * theme colours and a title size chosen from the view type and index. The static sBaseWidth is
 * shared by every holder and is filled from the screen width by the first holder constructed.
 */
package com;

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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.model.Media;

/**
 * This class is responsible for displaying an article on the tablet.
 */
public class ArticleViewHolder2 extends BaseViewHolder {

    /**
     * Cover image whose ratio the constructor fixes at 1.5; bind clears it when there is no cover
     * or when the image is not shown.
     */
    public final ScaledImageView mImageView;

    /**
     * Footer container made visible only for NextPageItem items; bind corrects its width and
     * padding after layout.
     */
    public final ViewGroup mLoadingGroup;

    /**
     * Shown by visibleProgress(false), that is while the next-page item is loading; otherwise
     * INVISIBLE, so it keeps its measured size.
     */
    public final ProgressBar mLoadingProgress;

    /**
     * Shown by visibleProgress(true) when the next-page item is idle; otherwise GONE.
     */
    public final TextView mLoadingText;

    /**
     * Built once per holder and attached only to next-page cells that are not already loading.
     */
    public final View.OnClickListener mLoadMoreClickListener;

    /**
     * Screen width shared by all holders, where zero means not yet read; cells of view type 1, and
     * of type 3 at index 0, request twice this width.
     */
    public static int sBaseWidth = 0;

    public final TextView mTitleView;

    /**
     * Item from the last bind; the load-more listener reads it at click time through getArticle.
     */
    public IArticle mArticle;

    /**
     * View type from the last bind: type 1, and type 3 at index 0, get the double image width and
     * the largest title size group.
     */
    public int mViewType;

    /**
     * Position from the last bind, reused by visibleProgress when it refreshes the title size.
     */
    public int mIndex;

    /**
     * Unread marker, visible only when the unread setting is on, the article has an id and the
     * article has not been opened.
     */
    public final View mOpenedImageView;

    public ArticleViewHolder2(View itemView) {
        super(itemView);

        mLoadingGroup =
                (ViewGroup)
                        itemView.findViewById(
                                ViewIds.item_tablet_photo_footer_loading_group);
        mLoadingText =
                (TextView)
                        itemView.findViewById(
                                ViewIds.item_tablet_photo_footer_loading_text_view);
        mLoadingProgress =
                (ProgressBar)
                        itemView.findViewById(
                                ViewIds.item_tablet_photo_footer_loading_progress_bar);

        mImageView =
                (ScaledImageView)
                        itemView.findViewById(
                                ViewIds.item_tablet_photo_scaled_image_view);
        // The same 1.5 factor appears in bind's image request, whose height is width / 2 * 3.
        mImageView.setRatio(1.5D);
        mTitleView =
                (TextView)
                        itemView.findViewById(
                                ViewIds.item_tablet_photo_title_value_text_view);
        mTitleView.setTypeface(
                FontManager.getInstance()
                        .getTitleTypeface());

        // Only the first holder reads the screen width; later holders reuse the static value.
        if (0 == sBaseWidth) {
            sBaseWidth = DeviceUtils.getScreenWidth();
        }

        mOpenedImageView =
                itemView.findViewById(
                        ViewIds.item_news_opened_article_image_view);

        mLoadMoreClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only if the item bound at click time is a NextPageItem, since the
                        // holder may have been rebound after the listener was attached.
                        if (null != getArticle(ArticleViewHolder2.this)
                                && getArticle(ArticleViewHolder2.this) instanceof NextPageItem) {
                            ((NextPageItem) getArticle(ArticleViewHolder2.this)).setInProgress(true);
                            // Detaching the listener blocks repeat taps until a later bind
                            // reattaches it for an idle item.
                            v.setOnClickListener(null);
                            // The flag was just set to true, so this passes false and the progress
                            // bar replaces the text.
                            visibleProgress(
                                    !((NextPageItem) getArticle(ArticleViewHolder2.this))
                                            .isInProgress());

                            final NextPageItem nextPageItem = (NextPageItem) getArticle(ArticleViewHolder2.this);
                            long beginTime = System.currentTimeMillis();
                            // The feed load runs on its own thread; the item is read before the
                            // thread is created.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // The feed load is called with the item's complex id and a
                                    // null second argument.
                                    ArticleHelper.getInstance()
                                            .loadSearchFeed(
                                                    nextPageItem.getComplexId(),
                                                    null);
                                }
                            }.start();

                            // endTime - beginTime covers only starting the thread, because the
                            // load itself runs asynchronously.
                            long endTime = System.currentTimeMillis();
                            new StringBuilder().append("loadArticlesData finished in ")
                                    .append(endTime - beginTime).append("ms");
                        }
                    }
                };
    }

    /**
     * This function sets up the scheme for the view.
     */
    private void setupScheme() {
        // Background and placeholder colours come from ThemeColors for mTheme, a field of the base
        // class.
        itemView.setBackgroundColor(
                ThemeColors.getItemBackgroundColor(itemView.getContext(), mTheme));

        // Theme 1 gets the black-scheme foreground drawable; every other theme gets the white one.
        Drawable photoSpecialBg =
                1 == mTheme
                        ? ContextCompatHelper.getDrawable(
                        itemView.getContext(), Drawables.menu_button_special_bg_black_scheme)
                        : ContextCompatHelper.getDrawable(
                        itemView.getContext(), Drawables.white_button_special_bg);
        mImageView.setBackgroundColor(
                ThemeColors.getImagePlaceholderColor(itemView.getContext(), mTheme));
        ((FrameLayout) itemView).setForeground(photoSpecialBg);
    }

    /**
     * Shows the loading text when true, otherwise the progress bar.
     *
     * @param isVisible True to show the loading text, false to show the progress bar.
     */
    private void visibleProgress(boolean isVisible) {
        // Showing the text also refreshes the title size, using the stored mIndex.
        if (isVisible) {
            updateTitleTextSize(mIndex);
            mLoadingProgress.setVisibility(View.INVISIBLE);
            mLoadingText.setVisibility(View.VISIBLE);
        } else {
            mLoadingText.setVisibility(View.GONE);
            mLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites all per-item state; items that are neither ArticleShort nor NextPageItem only get
     * the theme and title size applied.
     */
    public void bind(IArticle item, int index, int viewType) {
        mViewType = viewType;
        mArticle = item;
        mIndex = index;
        // Clearing first keeps a recycled view from carrying a listener over from its previous
        // item.
        itemView.setOnClickListener(null);
        if (item instanceof ArticleShort) {
            ArticleShort articleShort = (ArticleShort) item;
            mCurrentArticle = articleShort;
            itemView.setOnClickListener(mBaseOnClickListener);
            mImageView.setVisibility(View.VISIBLE);
            mLoadingGroup.setVisibility(View.GONE);

            // The unread setting defaults to false; when it is off or the id is empty, the marker
            // stays hidden.
            if (ApiEngineHelper.getInstance()
                    .getBooleanValue("settings_unread_allowed", false)
                    && !TextUtils.isEmpty(mCurrentArticle.getId())) {
                if (ApiEngineHelper.getInstance()
                        .isOpenedArticle(itemView.getContext(), mCurrentArticle.getId())) {
                    mOpenedImageView.setVisibility(View.INVISIBLE);
                } else {
                    mOpenedImageView.setVisibility(View.VISIBLE);
                }
            } else {
                mOpenedImageView.setVisibility(View.INVISIBLE);
            }

            // With sBaseWidth 1080, view type 1 or view type 3 at index 0 requests 2160 and every
            // other cell requests 1080.
            int imageWidth =
                    1 == mViewType || (3 == mViewType && 0 == index)
                            ? 2 * sBaseWidth
                            : sBaseWidth;
            Media image = articleShort.getCover();
            if (null != image) {
                String imageUrl = image.getPosterUrl();
                // The poster URL is preferred; only when it is empty and the image has an id is a
                // URL built, e.g. 1080 wide by (int)(1080 / 2f * 3f) = 1620 high.
                if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(image.getId())) {
                    imageUrl =
                            ApiEngineHelper.getInstance()
                                    .getImageUrl(
                                            itemView.getContext(),
                                            image.getIssuer(),
                                            image.getId(),
                                            imageWidth,
                                            (int) (imageWidth / 2f * 3f),
                                            10,
                                            image.getEtag());
                }

                // When this setting (default true) is true every image is displayed; when false,
                // only images already in the disk cache are displayed.
                boolean isImagesDisabled =
                        ApiEngineHelper.getInstance()
                                .getBooleanValue("settings_loading_image", true);
                boolean isFileCached = false;
                if (!isImagesDisabled) {
                    File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                    if (null != file) {
                        isFileCached = file.exists();
                    }
                }
                if (isImagesDisabled || isFileCached) {
                    ImageLoader.getInstance()
                            .displayImage(
                                    imageUrl,
                                    mImageView,
                                    ImageLoaderHelper.getInstance()
                                            .getConfigItemListArticleImage(),
                                    null);
                } else {
                    // Cancelling any pending request for this recycled view stops an earlier image
                    // from filling it later.
                    ImageLoader.getInstance().cancelDisplayTask(mImageView);
                    mImageView.setImageBitmap(null);
                }
            } else {
                mImageView.setImageBitmap(null);
            }

            mTitleView.setText(articleShort.getTitle());
            // View type 3 at index 1 gets a 30dp marker bottom margin and 46 px of title bottom
            // padding; all other cells get 16dp and 26 px.
            if (3 == mViewType && 1 == index) {
                if (mOpenedImageView.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) mOpenedImageView.getLayoutParams();
                    // setLayoutParams is skipped when the margin already matches, avoiding a
                    // layout request on every rebind.
                    if (lp.bottomMargin != DeviceUtils.dpToPx(30)) {
                        lp.bottomMargin = DeviceUtils.dpToPx(30);
                        mOpenedImageView.setLayoutParams(lp);
                    }
                }
                mTitleView.setPadding(0, 0, 0, 46);
            } else {
                if (mOpenedImageView.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) mOpenedImageView.getLayoutParams();
                    if (lp.bottomMargin != DeviceUtils.dpToPx(16)) {
                        lp.bottomMargin = DeviceUtils.dpToPx(16);
                        mOpenedImageView.setLayoutParams(lp);
                    }
                }
                mTitleView.setPadding(0, 0, 0, 26);
            }
        } else if (mArticle instanceof NextPageItem) {
            // The footer cell shows no image, no title and no unread marker, only the loading
            // group.
            mImageView.setImageBitmap(null);
            mImageView.setVisibility(View.INVISIBLE);
            mTitleView.setText(null);
            mLoadingGroup.setVisibility(View.VISIBLE);
            mOpenedImageView.setVisibility(View.INVISIBLE);

            // A width of zero, meaning not yet laid out, or a width larger than the grandparent
            // triggers a correction after layout.
            if (mLoadingGroup.getWidth() <= 0
                    || mLoadingGroup.getWidth()
                    > ((View) mLoadingGroup.getParent().getParent()).getWidth()) {
                // Posting defers the correction to the view's message queue, after the current
                // pass, so the grandparent's width is available.
                mLoadingGroup.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                mLoadingGroup.requestLayout();
                                mLoadingGroup.invalidate();
                                RelativeLayout.LayoutParams rp =
                                        (RelativeLayout.LayoutParams)
                                                mLoadingGroup.getLayoutParams();
                                // Width is the grandparent width minus its horizontal padding,
                                // e.g. 1000 - 20 - 20 = 960.
                                rp.width =
                                        ((View) mLoadingGroup.getParent().getParent()).getWidth()
                                                - ((View) mLoadingGroup.getParent().getParent())
                                                .getPaddingLeft()
                                                - ((View) mLoadingGroup.getParent().getParent())
                                                .getPaddingRight();
                                mLoadingGroup.setLayoutParams(rp);

                                // Padding centres the progress bar: a group 200 high and a bar 48
                                // high give top 76; width 960 and a bar 48 wide give left 456.
                                int top = (mLoadingGroup.getHeight() - mLoadingProgress.getHeight()) / 2;
                                int left = (rp.width - mLoadingProgress.getWidth()) / 2;
                                mLoadingGroup.setPadding(left, top, 0, 0);
                            }
                        });
            }

            // The text shows while the item is idle and the bar shows once it is loading.
            visibleProgress(!((NextPageItem) mArticle).isInProgress());

            // Only an idle item gets the click listener, so a rebind cannot start a second load
            // while one is running.
            if (!((NextPageItem) mArticle).isInProgress()) {
                itemView.setOnClickListener(mLoadMoreClickListener);
            } else {
                itemView.setOnClickListener(null);
            }
        }

        // Runs for every item type after the branch-specific setup.
        setupScheme();

        updateTitleTextSize(index);
    }

    /**
     * This function updates the text size of the title text view.
     *
     * @param index The position of the item.
     */
    public final void updateTitleTextSize(int index) {
        Context context = itemView.getContext();
        // The size setting defaults to 100 and is passed to FontScaler together with the chosen
        // dimension.
        int fontFactor =
                ApiEngineHelper.getInstance()
                        .getIntValue("settings_font_size", 100);
        int sizeId;
        // On tablets the three view groups use the big tablet, news title and tablet sizes; on
        // phones the same groups use the tablet, article text and news title sizes.
        if (DeviceUtils.isTablet()) {
            sizeId =
                    1 == mViewType || (3 == mViewType && 0 == index)
                            ? DimenRes.text_size_news_title_big_tablet
                            : 2 == mViewType || (3 == mViewType && 0 != index)
                            ? DimenRes.text_size_news_title
                            : DimenRes.text_size_news_title_tablet;
        } else {
            sizeId =
                    1 == mViewType || (3 == mViewType && 0 == index)
                            ? DimenRes.text_size_news_title_tablet
                            : 2 == mViewType || (3 == mViewType && 0 != index)
                            ? DimenRes.text_size_article_text
                            : DimenRes.text_size_news_title;
        }
        float textSize = FontScaler.scaleTextSize(fontFactor, context.getResources().getDimension(sizeId));
        mTitleView.setTextSize(textSize);
    }

    /**
     * @return The article.
     */
    public static IArticle getArticle(ArticleViewHolder2 articleViewHolder) {
        // Returns the item from the last bind, or null before the first bind.
        return articleViewHolder.mArticle;
    }

    /**
     * @param articleViewHolder ArticleViewHolder2 object
     */
    public static ViewGroup getLoadingGroup(ArticleViewHolder2 articleViewHolder) {
        return articleViewHolder.mLoadingGroup;
    }

    /**
     * @param holder ArticleViewHolder2 object
     * @return ProgressBar
     * <p>
     * This function returns the progress bar for the holder.
     */
    public static ProgressBar getLoadingProgress(ArticleViewHolder2 holder) {
        return holder.mLoadingProgress;
    }

    /**
     * @param visible True to show the loading text, false to show the progress bar.
     */
    public static void updateVisibleProgress(
            ArticleViewHolder2 articleViewHolder2, boolean visible) {
        // Gives outside callers access to the private toggle; true shows the text and false shows
        // the bar.
        articleViewHolder2.visibleProgress(visible);
    }
}
