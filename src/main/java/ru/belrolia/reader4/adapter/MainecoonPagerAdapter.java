/*
 * Builds pager cards that show a cover image with a title laid over it, the title highlighted in a
 * theme colour, plus an article type icon. instantiateItem creates each card from a private copy
 * of the constructor's list. It then adds the card to the container and returns it as its own page
 * key for isViewFromObject and destroyItem. Theme and image download settings are read again for
 * every card, and no author is shown. Tapping a card posts OpenArticles with the article id.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AnalyticsTracker;
import com.ArticleTypeIconSetter;
import com.BasePagerAdapter;
import com.DisplayUtils;
import com.NonNull3;
import com.ThemeColors;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sputniknews.util.TypefaceProvider;

import java.io.File;
import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class MainecoonPagerAdapter extends BasePagerAdapter {

    private ArrayList<IArticle> articles = new ArrayList<>();
    private ArrayList<IBodyItem> bodyItems = new ArrayList<>();
    private ArrayList<IArticle> unusedArticles;
    private LayoutInflater inflater;
    private int maxWidthPx;
    private int itemHeightPx;

    public MainecoonPagerAdapter(@NonNull3 Context ctx, @NonNull3 ArrayList<IArticle> articles) {
        inflater = LayoutInflater.from(ctx);
        this.maxWidthPx = DisplayUtils.dpToPx(320);
        // Two thirds of the 320 dp width, truncated. For example, 640 px gives 426.
        this.itemHeightPx = (int) (maxWidthPx * (2.0 / 3.0));
        // The copy is taken once. Items must be ArticleShort because instantiateItem casts them.
        this.articles.addAll(articles);
    }

    @Override
    public void destroyItem(@NonNull3 ViewGroup container, int position, @NonNull3 Object object) {
        // The page key is the root view itself, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public float getPageWidth(int position) {
        // The fraction of the pager width per page: one card on tablets, two half-width cards
        // elsewhere.
        if (DisplayUtils.isTablet()) {
            return 1f;
        } else {
            return 0.5f;
        }
    }

    @Override
    @NonNull3
    public Object instantiateItem(@NonNull3 final ViewGroup container, int position) {
        // Theme index, defaulting to 0, used for the title highlight colour. The placeholder
        // colour below reads the same setting again.
        final int curTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        View rootView = inflater.inflate(R.layout.item_page_mainecoon_sputnik, container, false);

        // Throws ClassCastException for any item that is not an ArticleShort.
        final ArticleShort articleShort = (ArticleShort) articles.get(position);

        final ScaledImageView scaledImageView = (ScaledImageView) rootView
                .findViewById(R.id.item_mainecoon_scaled_image_view);

        scaledImageView.setRatio(1.5);

        int placeholderBackColor = ThemeColors.getImagePlaceholderColor(rootView.getContext(), ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));

        scaledImageView.setBackgroundColor(placeholderBackColor);

        final TextView titleView = (TextView) rootView.findViewById(R.id.item_mainecoon_title_text_view);
        titleView.setTypeface(TypefaceProvider.getInstance().getTextTypeface());
        titleView.setTextColor(Color.WHITE);
        // A BackgroundColorSpan over the whole headline places the colour behind the text itself.
        // It follows line wrapping instead of filling the whole TextView.
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(ThemeColors.getValueTextSettingsColor(rootView.getContext(), curTheme));
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String headline = TextUtils.isEmpty(articleShort.getTitle()) ? "" : articleShort.getTitle();
        spannable.append(headline);
        spannable.setSpan(colorSpan, 0, headline.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannable);
        ImageView articleTypeIcon =  (ImageView) rootView.findViewById(R.id.item_mainecoon_article_icon);
        // In right-to-left layouts the type icon moves from the right edge to the left.
        // ALIGN_PARENT_RIGHT is removed first so the two opposite rules are not both active.
        if(AnalyticsTracker.isLayoutRtl()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) articleTypeIcon.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            articleTypeIcon.setLayoutParams(lp);
        }
        new ArticleTypeIconSetter(articleTypeIcon, articleShort.getType(), true).run();
        // Defaults to true. When it is false, only covers already present in the disk cache are
        // displayed.
        boolean isImageLoading = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        String imageUrl = null;
        if (articleShort.getCover() != null) {
            imageUrl = articleShort.getCover().getPosterUrl();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            boolean isImageInCache = false;

            // The cache is checked only when loading is off. A null result or a missing file both
            // mean not cached.
            if (!isImageLoading) {
                File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                if (cachedImageFile != null) {
                    isImageInCache = cachedImageFile.exists();
                }
            }

            if (isImageLoading || isImageInCache) {
                final String coverUrl = imageUrl;
                // Delayed by 100 ms on the main handler, so the load starts after this method has
                // returned and the card is already in the container.
                ReaderApp.getInstance2().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance()
                                .displayImage(coverUrl,
                                        scaledImageView,
                                        ImageLoaderHelper.getInstance().getConfigArticleImage(),
                                        new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                            }

                                            // Failures are ignored, so the placeholder background
                                            // colour stays visible.
                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                                                new StringBuilder().append("onLoadingCompletem, view h:").
                                                        append(view.getHeight()).
                                                        append(", w:").
                                                        append(view.getWidth()).
                                                        append(" aspect:").
                                                        append((double) view.getWidth() / (double) view.getHeight()).
                                                        append(" bmp: h:").
                                                        append(loadedImage.getHeight()).
                                                        append(" w:").
                                                        append(loadedImage.getWidth()).
                                                        append(", url:").
                                                        append(imageUri);
                                                // Redraws and re-measures the image view once the
                                                // bitmap is in place.
                                                view.invalidate();
                                                view.requestLayout();
                                            }
                                        }
                                );
                    }
                }, 100);

            }

        }

        // Index 0 puts the card before the existing children.
        container.addView(rootView, 0);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null id makes the tap a no-op. Otherwise OpenArticles carries the id
                // to whatever handles that event.
                if (articleShort == null) {
                    return;
                }
                String articleId = articleShort.getId();
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                new OpenArticles(articleId).post();
            }
        });

        return rootView;
    }

    @Override
    public boolean isViewFromObject(@NonNull3 View view, @NonNull3 Object object) {
        // A key matches only the root view it was created as.
        return view.equals(object);
    }

    /**
     * -2 equals PagerAdapter.POSITION_NONE, so every card is rebuilt after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull3 Object object) {
        // always recreate pages on data set change
        return -2;
    }

    /**
     * Nothing is saved or restored, so cards are always rebuilt from articles.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
