/*
 * Builds one view per article for a pager, showing the title and, when present, the first author's
 * name and avatar. Colors come from the stored theme setting, right-to-left editions get a
 * mirrored author row, and a tap posts OpenArticles with the article id. The page view is its own
 * key, and nothing is saved between recreations.
 */
package com;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class ArticlePagerAdapter extends PagerAdapterBase {

    public LayoutInflater inflater;
    /**
     * Source of every page: getCount and instantiateItem read only this list, which the
     * constructor fills from the given articles.
     */
    public ArrayList<ArticleShort> pendingItems = new ArrayList<>();
    public ArrayList<ArticleShort> items = new ArrayList<>();

	public ArticlePagerAdapter(Context context, ArrayList<ArticleShort> articles) {
		inflater = LayoutInflater.from(context);
        pendingItems.addAll(articles);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
	}

	@Override
	public int getCount() {
        return pendingItems.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so after a data change every page is destroyed and
		// built again rather than kept.
		return -2;
	}
	
	@Override
	public float getPageWidth(int position) {
	 	// When isSmallScreen is true a page takes the full pager width; otherwise two 0.5-wide
	 	// pages sit side by side.
	 	return DeviceUtils.isSmallScreen() ? 1.f : 0.5f;
    }
	
	@Override
    public Object instantiateItem(ViewGroup view, int position) {

        // Read for each page, with 0 as the default; 0 selects the w_theme colors below and any
        // other value the b_theme colors.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        final View newView = inflater.inflate(LayoutIds.item_page_munchkin_sputnik, view, false);
        final ArticleShort article = pendingItems.get(position);

        final TextView textView = (TextView) newView.findViewById(ViewIds.item_munchkin_title_text_view);
        textView.setTypeface(FontManager.getInstance().getTitleTypeface());
        textView.setText(TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());

        final View authorViewGroup = newView.findViewById(ViewIds.item_munchkin_author_group_view);
        final TextView authorTextView = (TextView) newView.findViewById(ViewIds.item_munchkin_author_text_view);
        authorTextView.setTypeface(FontManagerSecondary.getInstance().getAuthorTypeface());
        if (theme == 0) {
            newView.setBackgroundColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_back_color_w_theme));
            textView.setTextColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_title_color_w_theme));
            authorTextView.setTextColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_author_color_w_theme));
        } else {
            newView.setBackgroundColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_back_color_b_theme));
            textView.setTextColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_title_color_b_theme));
            authorTextView.setTextColor(ReaderApp.getInstance().getResources().getColor(ColorIds.munchkin_page_item_author_color_b_theme));
        }

        final ImageView authorImageView = (ImageView) newView.findViewById(ViewIds.item_munchkin_author_image_view);

        // Pins the avatar to the right edge and swaps the group's left and right margins, e.g.
        // (16, 0, 4, 0) becomes (4, 0, 16, 0).
        if (EditionLocale.isRtlLayout()) {
            RelativeLayout.LayoutParams authorImageViewLayoutParams = (RelativeLayout.LayoutParams) authorImageView.getLayoutParams();
            authorImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            authorImageView.setLayoutParams(authorImageViewLayoutParams);

            RelativeLayout.LayoutParams authorViewGroupLayoutParams = (RelativeLayout.LayoutParams) authorViewGroup.getLayoutParams();
            authorViewGroupLayoutParams.setMargins(authorViewGroupLayoutParams.rightMargin, authorViewGroupLayoutParams.topMargin,
                    authorViewGroupLayoutParams.leftMargin, authorViewGroupLayoutParams.bottomMargin);
            authorViewGroup.setLayoutParams(authorViewGroupLayoutParams);
        }

        Author firstAuthor = null;
        // Only the first author is used; a null or empty list hides the whole author group with
        // GONE.
        if (article.getAuthors() != null && !article.getAuthors().isEmpty()) {
            firstAuthor = article.getAuthors().get(0);
        }

        if (firstAuthor != null) {
            authorViewGroup.setVisibility(View.VISIBLE);
            authorTextView.setText(TextUtils.isEmpty(firstAuthor.getName()) ? "" : firstAuthor.getName());

            boolean isLoadingImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
            String posterUrl = firstAuthor.getAvatar() != null ? firstAuthor.getAvatar().getPosterUrl() : null;
            // With no avatar URL the placeholder becomes the image itself, and the loader is not
            // called.
            if (TextUtils.isEmpty(posterUrl)) {
                authorImageView.setBackground(null);
                authorImageView.setImageResource(DrawableIds.ic_author_placeholder);
                authorImageView.setVisibility(View.VISIBLE);
            } else {
                boolean isImageCacheExists = false;
                File cachedImage;
                // The disk cache is checked only when image loading is off; an existing cached
                // file still lets the avatar load.
                if (!isLoadingImages && (cachedImage = ImageLoader.getInstance().getDiskCache().get(posterUrl)) != null) {
                    isImageCacheExists = cachedImage.exists();
                }
                if (isLoadingImages || isImageCacheExists) {
                    authorImageView.setVisibility(View.VISIBLE);
                    // The placeholder goes in the background so it stays visible behind the image
                    // that displayImage fills in.
                    authorImageView.setBackgroundResource(DrawableIds.ic_author_placeholder);
                    ImageLoader.getInstance().displayImage(posterUrl, authorImageView, ImageLoaderHelper.getInstance().getConfigAuthorMunchkinItemImage());
                } else {
                    authorImageView.setBackground(null);
                    authorImageView.setImageResource(DrawableIds.ic_author_placeholder);
                    authorImageView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            authorViewGroup.setVisibility(View.GONE);
        }

        // Index 0 inserts the page first among the container's children.
        view.addView(newView, 0);
        newView.setClickable(true);

        newView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article != null) {
					String id = article.getId();
					// A null or empty id makes the tap do nothing.
					if (!TextUtils.isEmpty(id)) {
						new OpenArticles(id).post();
					}
				}
			}
		});
		
        return newView;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
    public Parcelable saveState() {
		// Nothing is saved and restoreState ignores its input, so pages are rebuilt from
		// pendingItems after recreation.
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches a view only to the key that instantiateItem returned for it, which is the view
		// itself.
		return view.equals(object);
	}
}
