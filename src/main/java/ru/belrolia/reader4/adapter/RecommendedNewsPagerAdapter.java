/*
 * Builds the pages of a horizontal pager of recommended articles, one card for each article in a
 * private copy of the list given at construction. The pager calls instantiateItem for each
 * position it needs. That method inflates a card and fills in the title, the article type icon,
 * the first author and the cover image. It then adds the card to the container and returns it as
 * the page key, which isViewFromObject matches and destroyItem later removes. Theme, font size and
 * image download settings are read through ApiEngineHelper each time a page is built. Tapping a
 * card posts an OpenArticles event carrying the article id.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ArticleTypeIconSetter;
import com.BasePagerAdapter;
import com.DisplayUtils;
import com.NonNull3;
import com.ThemeColors;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class RecommendedNewsPagerAdapter extends BasePagerAdapter {

    /**
     * Private copy of the constructor's list. getCount and instantiateItem read only this copy, so
     * later changes to the caller's list are not seen until a new adapter is built.
     */
    private ArrayList<IArticle> articles = new ArrayList<>();
    private ArrayList<IBodyItem> bodyItems = new ArrayList<>();
    private ArrayList<IArticle> unusedArticles;
    private LayoutInflater inflater;
    private int maxWidthPx;
    private int itemHeightPx;

    /**
     * Every stored item is later cast to ArticleShort in instantiateItem, so the list must hold
     * only that type.
     */
    public RecommendedNewsPagerAdapter(@NonNull3 Context ctx, @NonNull3 ArrayList<IArticle> articles) {
        inflater = LayoutInflater.from(ctx);
        this.maxWidthPx = DisplayUtils.dpToPx(320);
        // Two thirds of the 320 dp width, truncated to int. For example, if 320 dp converts to 640
        // px, then 640 * 2/3 = 426.67, which gives 426.
        this.itemHeightPx = (int) (maxWidthPx * (2.0 / 3.0));
        this.articles.addAll(articles);
    }

    @Override
    public void destroyItem(@NonNull3 ViewGroup container, int position, @NonNull3 Object object) {
        // The key returned by instantiateItem is the card's root view, so the object can be cast
        // and removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public float getPageWidth(int position) {
        // The result is a fraction of the pager's own width. Tablets show one full card per
        // screen; other devices show two half-width cards side by side.
        if (DisplayUtils.isTablet()) {
            return 1f;
        } else {
            return 0.5f;
        }
    }

    @Override
    @NonNull3
    public Object instantiateItem(@NonNull3 ViewGroup container, int position) {
        // Inflated with attach set to false so the card can be added later at index 0 and returned
        // as the key.
        View rootView = inflater.inflate(R.layout.item_recommended_news, container, false);

        final ScaledImageView scaledImageView = (ScaledImageView) rootView
                .findViewById(R.id.item_recommended_news_enclosure_scaled_image_view);

        // Only half-width phone cards get 6 dp margins on both sides of the image, which keeps
        // adjacent cards apart.
        if (!DisplayUtils.isTablet()) {
            RelativeLayout.LayoutParams paramsScaledImage = (RelativeLayout.LayoutParams) scaledImageView.getLayoutParams();
            paramsScaledImage.leftMargin = paramsScaledImage.rightMargin = DisplayUtils.dipToPx(6);
            scaledImageView.setLayoutParams(paramsScaledImage);
        }

        scaledImageView.setRatio(1.5);
        final ImageView mediaArticleIcon = (ImageView) rootView
                .findViewById(R.id.item_recommended_news_media_article_icon);
        final TextView titleValueTextView = (TextView) rootView
                .findViewById(R.id.item_recommended_news_title_value_text_view);
        titleValueTextView.setTypeface(FontManager.getInstance().getSemiBold());
        titleValueTextView.setTextColor(Color.WHITE);

        final View authorGroupView = rootView
                .findViewById(R.id.item_recommended_news_author_group_view);
        final TextView authorValueTextView = (TextView) rootView
                .findViewById(R.id.item_recommended_news_author_value_text_view);
        authorValueTextView.setTypeface(FontManager.getInstance().getSemiBold());
        authorValueTextView.setTextColor(Color.WHITE);
        final ImageView authorImageView = (ImageView) rootView
                .findViewById(R.id.item_recommended_news_author_image_view);

        // The theme setting defaults to 0. This colour fills the image view until a cover bitmap
        // is drawn, and it stays visible when no cover is loaded or the load fails.
        int placeholderBackColor = ThemeColors.getImagePlaceholderColor(rootView.getContext(), ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));

        scaledImageView.setBackgroundColor(placeholderBackColor);

        // Throws ClassCastException if the stored IArticle is not an ArticleShort.
        final ArticleShort articleShort = (ArticleShort) articles.get(position);

        // The font size setting defaults to 100. AppUtils.scaleFontSize combines it with a
        // dimension resource for both the title size and the author name size.
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        if (DisplayUtils.isTablet()) {
            titleValueTextView.setTextSize(AppUtils.scaleFontSize(fontSize, container.getContext().getResources().getDimension(R.dimen.text_size_news_title)));
        } else {
            titleValueTextView.setTextSize(AppUtils.scaleFontSize(fontSize, container.getContext().getResources().getDimension(R.dimen.text_size_news_title_tablet)));
        }

        // A null or empty title becomes an empty string, so a title never comes out null.
        if (TextUtils.isEmpty(articleShort.getTitle())) {
            titleValueTextView.setText("");
        } else {
            titleValueTextView.setText(articleShort.getTitle());
        }

        String articleIcon = articleShort.getType();

        // The icon is applied synchronously by calling run() directly rather than posting it.
        new ArticleTypeIconSetter(mediaArticleIcon, articleIcon, true).run();

        // Only the first author is shown. A null or empty author list leaves author null, and the
        // author group is then hidden with GONE so it takes no space.
        Author author = null;
        if (articleShort.getAuthors() != null && !articleShort.getAuthors().isEmpty()) {
            author = articleShort.getAuthors().get(0);
        }

        // Defaults to true. When it is false, an image is shown only if the disk cache already
        // holds an existing file for its URL; otherwise no load is started.
        boolean isImageLoading = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        if (author != null) {
            authorGroupView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(author.getName())) {
                authorValueTextView.setText("");
            } else {
                authorValueTextView.setText(author.getName());
                // The scaled size is applied only when a name is present; an empty name keeps the
                // layout's text size.
                authorValueTextView.setTextSize(AppUtils.scaleFontSize(fontSize, container.getContext().getResources().getDimension(R.dimen.text_size_news_announce)));
            }

            String imageUrl = null;
            if (author.getAvatar() != null) {
                imageUrl = author.getAvatar().getPosterUrl();
            }
            // With no avatar URL, the background is cleared and the placeholder is drawn as the
            // image itself.
            if (TextUtils.isEmpty(imageUrl)) {
                authorImageView.setBackground(null);
                authorImageView.setImageResource(R.drawable.ic_author_placeholder);
                authorImageView.setVisibility(View.VISIBLE);
            } else {
                boolean isImageInCache = false;
                // The disk cache is checked only when loading is off, because with loading on the
                // loader is called whatever the cache holds.
                if (!isImageLoading) {
                    // A null result and a file that no longer exists both count as not cached.
                    File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                    if (cachedImageFile != null) {
                        isImageInCache = cachedImageFile.exists();
                    }

                    new StringBuilder().append("Image cached:").append(isImageInCache).append(", url:").append(imageUrl);
                }

                if (isImageLoading || isImageInCache) {
                    authorImageView.setVisibility(View.VISIBLE);

                    // The placeholder goes in the background, so it shows behind the avatar while
                    // it loads or if the load fails.
                    authorImageView.setBackgroundResource(R.drawable.ic_author_placeholder);

                    ImageLoader.getInstance()
                            .displayImage(imageUrl,
                                    authorImageView,
                                    ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
                } else {
                    // An uncached avatar with loading off ends in the same state as a missing URL.
                    authorImageView.setBackground(null);
                    authorImageView.setImageResource(R.drawable.ic_author_placeholder);
                    authorImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            authorGroupView.setVisibility(View.GONE);
        }

        // The URL stays null when the article has no cover. In that case, as with an empty poster
        // URL, nothing is loaded and the placeholder colour remains.
        String imageUrl = null;
        if (articleShort.getCover() != null) {
            imageUrl = articleShort.getCover().getPosterUrl();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            boolean isImageInCache = false;

            if (!isImageLoading) {
                File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                if (cachedImageFile != null) {
                    isImageInCache = cachedImageFile.exists();
                }

                new StringBuilder().append("Image cached:").append(isImageInCache).append(", url:").append(imageUrl);
            }

            if (isImageLoading || isImageInCache) {
                final String coverUrl = imageUrl;
                // Posted on the main handler with a 100 ms delay. The load therefore starts only
                // after instantiateItem has returned and the card has been added to the container.
                // The URL is copied into a final local so the runnable can capture it.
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

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                // Maps the loader's failure type to a text. Any type
                                                // not listed leaves message null.
                                                String message = null;
                                                switch (failReason.getType()) {
                                                    case IO_ERROR:
                                                        message = "Input/Output error";
                                                        break;
                                                    case DECODING_ERROR:
                                                        message = "Image can't be decoded";
                                                        break;
                                                    case NETWORK_DENIED:
                                                        message = "Downloads are denied";
                                                        break;
                                                    case OUT_OF_MEMORY:
                                                        message = "Out Of Memory error";
                                                        break;
                                                    case UNKNOWN:
                                                        message = "Unknown error";
                                                        break;
                                                }
                                                new StringBuilder().append(message).append(",url:").append(imageUri);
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
                                                // Once the bitmap is set, the image view is redrawn
                                                // and measured again so the card layout can follow
                                                // the loaded image.
                                                view.invalidate();
                                                view.requestLayout();
                                            }

                                        }
                                );
                    }
                }, 100);

            }
        }

        // Index 0 inserts the card before the container's existing children.
        container.addView(rootView, 0);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing when the article id is null or empty. Otherwise it posts
                // OpenArticles with that id, and the adapter itself does no navigation.
                if (articleShort == null) {
                    return;
                }
                new StringBuilder().append("onClick - id:").append(articleShort.getId()).append(", title:").append(articleShort.getTitle());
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
        // Pages are keyed by their own root view, so a key matches only the view it was created
        // with.
        return view.equals(object);
    }

    /**
     * -2 is the value of PagerAdapter.POSITION_NONE. After notifyDataSetChanged, every existing
     * card is destroyed and rebuilt from articles.
     */
    @Override
    public int getItemPosition(@NonNull3 Object object) {
        // always recreate pages on data set change
        return -2;
    }

    /**
     * No pager state is kept. Restore is a no-op and saveState returns null, so after a restore
     * the pages are built again from articles.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
