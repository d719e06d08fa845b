/*
 * Shows one Engageya recommendation as a thumbnail, a title and an optional display name, and
 * opens the recommendation's click URL when the row is tapped. bindRecommendation does nothing
 * when the same recommendation, by equals, is bound again. Otherwise it updates the texts, starts
 * the thumbnail load, and applies theme colors and font sizes. Text sizes are computed once per
 * holder and cached in fields.
 */
package ru.belrolia.reader4.holder.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.BaseViewHolder2;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.EngageyaRecommendation;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class EngageyaItemHolder extends BaseViewHolder2 {
    private final ImageView thumbnailView;
    private final TextView titleView;
    private final TextView displayNameView;

    // Float.MIN_NORMAL marks a text size that has not been computed yet
    private final float titleTextSizeRes;
    /**
     * Once set, the cached size is never recomputed, so a later change to the font setting does
     * not reach this holder.
     */
    private float titleTextSize = Float.MIN_NORMAL;
    private final float displayNameTextSizeRes;
    private float displayNameTextSize = Float.MIN_NORMAL;

    /**
     * Every callback is empty, so the outcome of a thumbnail load never changes the row.
     */
    private final ImageLoadingListener imageLoadingListener;

    private EngageyaRecommendation recommendation;

    public EngageyaItemHolder(View view) {
        super(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a recommendation with a click URL is bound.
                if (recommendation != null && recommendation.getClickUrl() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http:" + recommendation.getClickUrl()));
                    // The intent is started only if some activity can handle it, and any exception
                    // from startActivity is swallowed, so a tap cannot crash the list.
                    if (IntentUtils.canHandleIntent(ReaderApp.getInstance(), intent)) {
                        try {
                            v.getContext().startActivity(intent);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        });

        thumbnailView = view.findViewById(R.id.item_engageya_thumbnail_image_view);
        titleView = view.findViewById(R.id.item_engageya_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getBold());
        displayNameView = view.findViewById(R.id.item_engageya_displayname_text_view);
        displayNameView.setTypeface(FontManager.getInstance().getRegular());

        // Base sizes are read once as pixel dimensions and scaled later by the user's font
        // setting.
        titleTextSizeRes = view.getResources().getDimension(R.dimen.article_engageya_title_text_size);
        displayNameTextSizeRes = view.getResources().getDimension(R.dimen.article_engageya_display_name_text_size);

        imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }

    private void setupTypefaceSize() {
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        if (titleTextSize == Float.MIN_NORMAL) {
            titleTextSize = AppUtils.scaleFontSize(fontSize, titleTextSizeRes);
        }
        if (displayNameTextSize == Float.MIN_NORMAL) {
            displayNameTextSize = AppUtils.scaleFontSize(fontSize, displayNameTextSizeRes);
        }

        titleView.setTextSize(titleTextSize);
        displayNameView.setTextSize(displayNameTextSize);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        // Theme value 1 selects the b_theme text colors; any other value selects the w_theme
        // colors.
        if (mTheme == 1) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_title_text_b_theme));
            displayNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_displayname_text_b_theme));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_title_text_w_theme));
            displayNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_displayname_text_w_theme));
        }
    }

    public void bindRecommendation(@NonNull EngageyaRecommendation item, int position) {
        // item must be non-null, since equals is called on it. On an early return, scheme and font
        // size are not reapplied either.
        if (item.equals(recommendation)) {
            return;
        }

        recommendation = item;
        titleView.setText(item.getTitle());

        // The name view is hidden first and shown only for a non-empty name, so a reused row never
        // keeps the previous item's name.
        displayNameView.setVisibility(View.GONE);
        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
            displayNameView.setText(item.getDisplayName());
            displayNameView.setVisibility(View.VISIBLE);
        }

        // "https:" is prepended to the thumbnail path. A null path skips the load and clears the
        // image the view already holds.
        if (item.getThumbnailPath() != null) {
            ImageLoader.getInstance().displayImage("https:" + item.getThumbnailPath(), thumbnailView, ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), imageLoadingListener);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }

        setupScheme();
        setupTypefaceSize();
    }

}
