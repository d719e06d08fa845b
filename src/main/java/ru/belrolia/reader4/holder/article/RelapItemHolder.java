/*
 * Binds one similar-content recommendation, either an advertisement or a related article, into a
 * row with an image, a title and an ads label. onBind stores the item in mData and reports view
 * and visibility events to RelapWrap only when the bound item changes. It then applies theme
 * colors and scaled font sizes and loads the image. The image click listener set in the
 * constructor reads mData at click time, so it always acts on the most recently bound item: ads
 * open their URL, and articles are handed to the hosting activity as a LinkedArticleItem.
 */
package ru.belrolia.reader4.holder.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;
import com.IntentUtils;
import com.LinkedArticleItemListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.BaseViewHolder2;
import com.ThemeColors;
import com.ContextUtils;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class RelapItemHolder extends BaseViewHolder2 {
    /**
     * Null until the first onBind; the click listener returns early while it is null.
     */
    private BaseSimilarRelapItem mData;
    private final TextView ads;
    private final View bottomPadding;
    private final TextView description;
    private final ImageView image;

    public RelapItemHolder(final View itemView) {
        super(itemView);
        ads = itemView.findViewById(R.id.item_body_relap_ads_text_view);
        ads.setTypeface(FontManager.getInstance().getBold());
        bottomPadding = itemView.findViewById(R.id.item_body_relap_bottom_padding_view);
        description = itemView.findViewById(R.id.item_body_relap_description_text_view);
        description.setTypeface(FontManager.getInstance().getSemiBold());
        image = itemView.findViewById(R.id.item_body_relap_image_view);
        image.setClickable(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                if (mData instanceof RelapAdsItem) {
                    // For ads, click and hit are registered only when openUrl reports success, so
                    // a URL that could not be opened is not counted.
                    boolean result = IntentUtils.openUrl(itemView.getContext(), mData.getSimilarArticle().getSimilarUrl());
                    if (result) {
                        RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                    }
                } else {
                    // The activity is cast to LinkedArticleItemListener further down, so this path
                    // relies on the hosting activity implementing that interface.
                    AppCompatActivity listener = ContextUtils.getActivity(itemView.getContext());
                    // Articles lacking an article id or a URL are ignored entirely, with no
                    // tracking and no navigation.
                    if (mData instanceof RelapArticleItem && !TextUtils.isEmpty(mData.getSimilarArticle().getArticleId())
                            && !TextUtils.isEmpty(mData.getSimilarArticle().getSimilarUrl())) {
                        RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        // Repackages the similar article as a linked article with issuer "rian",
                        // so the activity can open it the same way as any other linked article.
                        LinkedArticleItem item = new LinkedArticleItem();
                        item.setId(mData.getSimilarArticle().getArticleId());
                        item.setIssuer("rian");
                        item.setUrl(mData.getSimilarArticle().getSimilarUrl());
                        item.setTitle(mData.getSimilarArticle().getTitle());
                        if (!TextUtils.isEmpty(item.getLinkedArticleId())) {
                            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), item.getLinkedArticleId());
                        }
                        ((LinkedArticleItemListener) listener).selected(item);
                    }
                }
            }
        });
    }

    private void setupTypefaceSize() {
        // The font setting defaults to 100 and is reread on every bind, so a changed setting
        // applies to rows bound afterwards.
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        description.setTextSize(AppUtils.scaleFontSize(fontSize, ctx.getResources().getDimension(R.dimen.text_size_news_title)));
        ads.setTextSize(AppUtils.scaleFontSize(fontSize, ctx.getResources().getDimension(R.dimen.text_size_news_date_time)));
    }

    public void onBind(@NonNull BaseSimilarRelapItem data) {
        // Tracking runs only when a different item, by equals, is bound, so rebinding the same
        // item does not report it twice. Only the item flagged as first reports a block view,
        // while every new item reports itself visible.
        if (mData == null || !mData.equals(data)) {
            if (data.isTheFirstOne()) {
                RelapWrap.registerView(data.getSimilarArticle(), data.getSimilarArticle().getParentUrl());
            }
            RelapWrap.registerItemVisible(data.getSimilarArticle(), data.getSimilarArticle().getParentUrl());
        }
        mData = data;
        // Extra bottom padding appears only under the last item of the block; every other row
        // hides it with GONE.
        if (data.isTheLastOne()) {
            bottomPadding.setVisibility(View.VISIBLE);
        } else {
            bottomPadding.setVisibility(View.GONE);
        }
        // An empty title clears the text but leaves the view's visibility as it was.
        if (!TextUtils.isEmpty(mData.getSimilarArticle().getTitle())) {
            description.setVisibility(View.VISIBLE);
            description.setText(mData.getSimilarArticle().getTitle());
        } else {
            description.setText("");
        }
        if (mData instanceof RelapAdsItem) {
            ads.setVisibility(View.VISIBLE);
        } else {
            ads.setVisibility(View.GONE);
        }
        setupScheme();
        setupTypefaceSize();
        ((ScaledImageView) image).setRatio(1.5);
        // With image loading switched off, an article image is still shown when the disk cache
        // already holds a file for its URL.
        boolean loadingImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        boolean fileExists = false;
        if (!loadingImage) {
            File file = ImageLoader.getInstance().getDiskCache().get(mData.getSimilarArticle().getImageUrl());
            if (file != null) {
                fileExists = file.exists();
            }
        }
        // Ads always show their image; articles only when image loading is on or the image is cached
        if (mData instanceof RelapAdsItem || loadingImage || fileExists) {
            // Ads load with the full-image options and articles with the article-image options.
            DisplayImageOptions newOptions = ImageLoaderHelper.getInstance().getConfigArticleImage();
            if (mData instanceof RelapAdsItem) {
                newOptions = ImageLoaderHelper.getInstance().getConfigFullImage();
            }
            ImageLoader.getInstance().displayImage(mData.getSimilarArticle().getImageUrl(), image, newOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageDrawable(null);
        }
    }

    @Override
    public void setupScheme() {
        image.setBackgroundColor(ThemeColors.getMediaDescriptionBackgroundColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme));
    }
}
