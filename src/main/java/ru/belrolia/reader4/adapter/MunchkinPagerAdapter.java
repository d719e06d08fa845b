/*
 * Builds text-only pager cards showing the title and the first author's name and avatar, with
 * colours picked by theme. No cover image is loaded. instantiateItem reads the theme and image
 * settings for each card and inflates it from a private copy of the constructor's list. It then
 * adds the card to the container and returns it as the page key that isViewFromObject and
 * destroyItem rely on. A tap posts OpenArticles with the article id.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AnalyticsTracker;
import com.BasePagerAdapter;
import com.DisplayUtils;
import com.NonNull3;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sputniknews.util.TypefaceProvider;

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
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class MunchkinPagerAdapter extends BasePagerAdapter {

    private ArrayList<IArticle> articles = new ArrayList<>();
    private ArrayList<IBodyItem> bodyItems = new ArrayList<>();
    private ArrayList<IArticle> unusedArticles;
    private LayoutInflater inflater;

    public MunchkinPagerAdapter(@NonNull3 Context ctx, @NonNull3 ArrayList<IArticle> newsPreviews) {
        inflater = LayoutInflater.from(ctx);

        // Copied once. Items must be ArticleShort because instantiateItem casts them.
        this.articles.addAll(newsPreviews);
    }

    @Override
    public void destroyItem(@NonNull3 ViewGroup container, int position, @NonNull3 Object object) {
        // The page key is the root view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public float getPageWidth(int position) {
        // One full-width card on tablets; two half-width cards on other devices.
        if (DisplayUtils.isTablet()) {
            return 1f;
        } else {
            return 0.5f;
        }
    }

    @Override
    @NonNull3
    public Object instantiateItem(@NonNull3 ViewGroup container, int position) {
        int curTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        View rootView = inflater.inflate(R.layout.item_page_munchkin_sputnik, container, false);

        // Throws ClassCastException for any item that is not an ArticleShort.
        final ArticleShort articleShort = (ArticleShort) articles.get(position);

        final TextView titleTextView = (TextView) rootView.findViewById(R.id.item_munchkin_title_text_view);
        titleTextView.setTypeface(FontManager.getInstance().getTitleFont());

        // A null or empty title becomes an empty string.
        titleTextView.setText(TextUtils.isEmpty(articleShort.getTitle()) ? "" : articleShort.getTitle());

        final View authorGroupView = rootView.findViewById(R.id.item_munchkin_author_group_view);
        final TextView authorValueTextView = (TextView) rootView
                .findViewById(R.id.item_munchkin_author_text_view);
        authorValueTextView.setTypeface(TypefaceProvider.getInstance().getTextTypeface());

        // Theme index 0 selects the _w_theme colours for background, title and author. Any other
        // value selects the _b_theme colours.
        if (curTheme == 0) {
            rootView.setBackgroundColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_back_color_w_theme));
            titleTextView.setTextColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_title_color_w_theme));
            authorValueTextView.setTextColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_author_color_w_theme));
        } else {
            rootView.setBackgroundColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_back_color_b_theme));
            titleTextView.setTextColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_title_color_b_theme));
            authorValueTextView.setTextColor(ReaderApp.getInstance2().getResources().getColor(R.color.munchkin_page_item_author_color_b_theme));
        }

        final ImageView authorImageView = (ImageView) rootView
                .findViewById(R.id.item_munchkin_author_image_view);
        // In right-to-left layouts the avatar is aligned to the parent's right edge, and the
        // author group's horizontal margins are mirrored.
        if (AnalyticsTracker.isLayoutRtl()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) authorImageView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            authorImageView.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) authorGroupView.getLayoutParams();
            // setMargins takes left, top, right, bottom, so passing rightMargin first and
            // leftMargin third swaps them. For example, left 8 and right 0 become left 0 and right
            // 8.
            lp.setMargins(lp.rightMargin, lp.topMargin, lp.leftMargin, lp.bottomMargin);
            authorGroupView.setLayoutParams(lp);
        }

        // Only the first author is used. A null or empty list hides the author group with GONE so
        // it takes no space.
        Author author = null;
        if (articleShort.getAuthors() != null && !articleShort.getAuthors().isEmpty()) {
            author = articleShort.getAuthors().get(0);
        }

        if (author != null) {
            authorGroupView.setVisibility(View.VISIBLE);
            authorValueTextView.setText(TextUtils.isEmpty(author.getName()) ? "" : author.getName());

            // Read only when an author exists, since the avatar is the only image on these cards.
            // Defaults to true.
            boolean isImageLoading = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

            String imageUrl = null;
            if (author.getAvatar() != null) {
                imageUrl = author.getAvatar().getPosterUrl();
            }
            // With no avatar URL, the background is cleared and the placeholder is shown as the
            // image.
            if (TextUtils.isEmpty(imageUrl)) {
                authorImageView.setBackground(null);
                authorImageView.setImageResource(R.drawable.ic_author_placeholder);
                authorImageView.setVisibility(View.VISIBLE);
            } else {
                boolean isImageInCache = false;
                // The cache is consulted only when loading is off. A null result or a missing file
                // means not cached, which leads to the placeholder branch.
                if (!isImageLoading) {
                    File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                    if (cachedImageFile != null) {
                        isImageInCache = cachedImageFile.exists();
                    }
                }

                if (isImageLoading || isImageInCache) {
                    authorImageView.setVisibility(View.VISIBLE);

                    // The placeholder sits in the background so it shows while the avatar loads or
                    // if the load fails.
                    authorImageView.setBackgroundResource(R.drawable.ic_author_placeholder);

                    // Uses getConfigAuthorMunchkinItemImage rather than the list-item author
                    // configuration.
                    ImageLoader.getInstance()
                            .displayImage(imageUrl,
                                    authorImageView,
                                    ImageLoaderHelper.getInstance().getConfigAuthorMunchkinItemImage());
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

        // Index 0 inserts the card before the existing children.
        container.addView(rootView, 0);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No action for a null or empty id. Otherwise OpenArticles is posted with the id.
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
     * -2 equals PagerAdapter.POSITION_NONE, so every card is rebuilt on a data set change.
     */
    @Override
    public int getItemPosition(@NonNull3 Object object) {
        // always recreate pages on data set change
        return -2;
    }

    /**
     * No state is kept. Restore does nothing and saveState returns null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
