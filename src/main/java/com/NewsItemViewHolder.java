/*
 * Binds a bundle of short articles into one list row. The first article fills a large left group
 * with title, dates, media icon, cover image and unread mark, and up to six following articles
 * fill right-side title slots. The constructor resolves all views, applies typefaces and installs
 * one shared click listener, which records the tapped article from the view tag in the inherited
 * mCurrentArticle before delegating to mBaseOnClickListener. bind fills the views, reapplies theme
 * colours and scaled font sizes, clears mIsNeedRebind and posts a layout request.
 */
package com;

import static ru.ria.ria.R.dimen.*;
import static ru.ria.ria.R.drawable.*;
import static ru.ria.ria.R.id.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.Media;

public class NewsItemViewHolder extends BaseViewHolder {
    /**
     * The four id arrays are parallel: index i of each names a view of right slot i. Each must
     * hold six entries to match the six-element per-instance arrays filled in the constructor.
     */
    public static int[] rightGroupViewIds = {item_tablet_main_first_news_right_group_view1,item_tablet_main_first_news_right_group_view2,item_tablet_main_first_news_right_group_view3,
            item_tablet_main_first_news_right_group_view4,item_tablet_main_first_news_right_group_view5,item_tablet_main_first_news_right_group_view6};
    public static int[] rightTitleViewIds = {item_tablet_main_first_news_title_text_view1,item_tablet_main_first_news_title_text_view2,item_tablet_main_first_news_title_text_view3,
            item_tablet_main_first_news_title_text_view4,item_tablet_main_first_news_title_text_view5,item_tablet_main_first_news_title_text_view6};
    /**
     * These ids are resolved into readIndicators, the per-slot unread marks that bind toggles.
     */
    public static int[] imageViewIds = {item_news_opened_article_image_view1,item_news_opened_article_image_view2,item_news_opened_article_image_view3,
            item_news_opened_article_image_view4,item_news_opened_article_image_view5,item_news_opened_article_image_view6};
    public static int[] delimiterViewIds = {item_tablet_main_first_news_delimiter1,item_tablet_main_first_news_delimiter2,item_tablet_main_first_news_delimiter3,
            item_tablet_main_first_news_delimiter4,item_tablet_main_first_news_delimiter5,item_tablet_main_first_news_delimiter6};
    /**
     * Static, so shared by every holder: the first constructor call sets it to the screen width
     * and later holders reuse that value.
     */
    public static int imageWidth = 0;
    public final TextView titleView;
    public final View[] delimiterViews = new View[6];
    public final View[] readIndicators = new View[6];
    public final TextView[] rightTitles = new TextView[6];
    public final FrameLayout[] rightGroups = new FrameLayout[6];
    public final View openedMarkView;
    public final TextView timeCreatedView;
    public final TextView timeModifiedView;
    public final ImageView mediaIconView;
    public final ScaledImageView imageView;
    public final FrameLayout leftGroup;
    public final View.OnClickListener clickListener;

    /**
     * A theme value of 1 selects white text and the black-scheme button drawable; any other value
     * gives black text and the white button drawable. Background, delimiter and date colours come
     * from ThemeColors for the same inherited mTheme.
     */
    private void setupScheme() {
        int textColor = Color.BLACK;
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        if (mTheme == 1) {
            textColor = Color.WHITE;
        }
        for (int i = 0; i < 6; i++) {
            Drawable bg;
            if (mTheme == 1) {
                bg = ContextCompatHelper.loadDrawable(itemView.getContext(),menu_button_special_bg_black_scheme);
            } else {
                bg = ContextCompatHelper.loadDrawable(itemView.getContext(),white_button_special_bg);
            }
            // Set as the FrameLayout foreground, so the drawable is drawn above the slot's child
            // views.
            rightGroups[i].setForeground(bg);
            rightTitles[i].setTextColor(textColor);
            delimiterViews[i].setBackgroundColor(ThemeColors.getDelimiterColor(itemView.getContext(), mTheme));
        }
        Drawable leftBg;
        if (mTheme == 1) {
            leftBg = ContextCompatHelper.loadDrawable(itemView.getContext(),menu_button_special_bg_black_scheme);
        } else {
            leftBg = ContextCompatHelper.loadDrawable(itemView.getContext(),white_button_special_bg);
        }
        leftGroup.setForeground(leftBg);
        titleView.setTextColor(textColor);
        timeCreatedView.setTextColor(ThemeColors.getDateColor(itemView.getContext(), mTheme));
    }

    /**
     * Scales each dimension resource by the font size setting, which defaults to 100 when unset.
     * The modified-date text reuses the right-column size, and the created-date size depends on
     * whether DeviceUtils reports a tablet.
     */
    private void setupTypefaceSize() {
        Context context = itemView.getContext();
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        int leftTitleSize = text_size_news_title_big_tablet;
        int rightTitleSize = text_size_news_title_right_column_tablet;

        float scaledLeftTitleSize = FontScaler.scaleTextSize(fontSize, context.getResources().getDimension(leftTitleSize));
        titleView.setTextSize(scaledLeftTitleSize);
        float scaledRightTitleSize = FontScaler.scaleTextSize(fontSize, context.getResources().getDimension(rightTitleSize));
        for (int i = 0; i < 6; ++i) {
            rightTitles[i].setTextSize(scaledRightTitleSize);
        }
        timeModifiedView.setTextSize(scaledRightTitleSize);

        int dateFontSize = (DeviceUtils.isTablet()) ? text_size_news_date_time_big_tablet :
                text_size_news_title_tablet;
        float dateScaleFont = FontScaler.scaleTextSize(fontSize, context.getResources().
                getDimension(dateFontSize));
        timeCreatedView.setTextSize(dateScaleFont);
    }

    public NewsItemViewHolder(View itemView, int theme) {
        super(itemView);
        titleView = itemView.findViewById(item_tablet_main_first_news_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getTitleTypeface());
        openedMarkView = itemView.findViewById(item_news_opened_article_image_view);
        timeCreatedView = itemView.findViewById(item_tablet_main_first_news_time_created_text_view);
        timeCreatedView.setTypeface(FontManager.getInstance().getBold());
        timeModifiedView = itemView.findViewById(item_tablet_main_first_news_time_modified_text_view);
        timeModifiedView.setTypeface(FontManager.getInstance().getRegularTypeface());
        mediaIconView = itemView.findViewById(item_tablet_main_first_news_media_article_icon);
        imageView = itemView.findViewById(item_tablet_main_first_news_image1);
        imageView.setRatio(1.5);
        leftGroup = itemView.findViewById(item_tablet_main_first_news_left_group_view);
        // Created before any setOnClickListener call below, because leftGroup and all six right
        // groups share this one instance.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each group's tag is set in bind. A null or non-ArticleShort tag, as on a hidden
                // right slot, clears mCurrentArticle so the base listener does not see an article
                // from an earlier tap.
                Object o = v.getTag();
                if (o != null && o instanceof ArticleShort) {
                    mCurrentArticle = (ArticleShort) o;
                } else {
                    mCurrentArticle = null;
                }
                mBaseOnClickListener.onClick(v);
            }
        };
        leftGroup.setOnClickListener(clickListener);
        for (int i = 0; i < 6; i++) {
            rightGroups[i] = itemView.findViewById(rightGroupViewIds[i]);
            rightGroups[i].setOnClickListener(clickListener);
            rightTitles[i] = itemView.findViewById(rightTitleViewIds[i]);
            rightTitles[i].setTypeface(FontManager.getInstance().getRegularTypeface());
            delimiterViews[i] = itemView.findViewById(delimiterViewIds[i]);
            readIndicators[i] = itemView.findViewById(imageViewIds[i]);
        }
        // A tap on the row outside the groups goes straight to the base listener, so
        // mCurrentArticle keeps its last value, which is null right after bind.
        itemView.setOnClickListener(mBaseOnClickListener);
        if (imageWidth == 0) {
            imageWidth = DeviceUtils.getScreenWidth();
        }
    }

    public void bind(ArticleShortBundle articleBundle, int position) {
        // Reset first so a recycled holder does not report the article from its previous binding.
        mCurrentArticle = null;
        // This local shadows the static field; it stays 0 unless the cover has an id, in which
        // case it takes the static screen width.
        int imageWidth = 0;
        // With an empty bundle only the left tag is cleared; the title, dates, image and marks
        // keep whatever the previous binding set.
        if (!articleBundle.getBundle().isEmpty()) {
            ArticleShort firstArticle = articleBundle.getBundle().get(0);
            timeCreatedView.setText(DateFormatter.getInstance().formatPublishedDate(firstArticle.getPublishedAt()));
            timeModifiedView.setText(ReaderApp.getInstance().getResources().getString(R.string.updated_in,
                    DateFormatter.getInstance().formatModifiedDate(firstArticle.getModifiedAt())));
            leftGroup.setTag(firstArticle);
            titleView.setText(firstArticle.getTitle());
            // The mark is shown only when the unread setting is on (default off), the id is
            // non-empty and the article is not recorded as opened; every other case hides it.
            if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(firstArticle.getId())) {
                if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(),firstArticle.getId())) {
                    openedMarkView.setVisibility(View.INVISIBLE);
                } else {
                    openedMarkView.setVisibility(View.VISIBLE);
                }
            } else {
                openedMarkView.setVisibility(View.INVISIBLE);
            }
            new ArticleTypeIconSetter(mediaIconView,firstArticle.getType(),true).run();
            // Cleared before any load so a recycled holder does not keep showing the previous
            // cover when no new image is displayed.
            imageView.setImageBitmap(null);
            Media cover = firstArticle.getCover();
            if (cover != null) {
                String imageUrl = null;
                if (!TextUtils.isEmpty(cover.getId())) {
                    imageWidth = this.imageWidth;
                    // The requested height is width / 2 * 3, e.g. a width of 1080 requests 1080 by
                    // 1620.
                    imageUrl = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(),
                            cover.getIssuer(), cover.getId(), imageWidth,
                            (int) (imageWidth / 2f * 3f), 10, cover.getEtag());
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    // With image loading switched off (default on), the image is still shown if
                    // the URL already has a file in the loader's disk cache. Otherwise nothing is
                    // requested and the view stays empty.
                    boolean isLoadImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
                    boolean cached = false;
                    if (!isLoadImages) {
                        File cache = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                        cached = cache != null && cache.exists();
                        new StringBuilder().append("Image cached:").append(cached).append(", url:").append(imageUrl);
                    }
                    if (isLoadImages || cached) {
                        ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderHelper.getInstance().getConfigItemListArticleImage(), null);
                    }
                }
            }
        } else {
            leftGroup.setTag(null);
        }
        for (int i = 0; i < 6; i++) {
            // All six slots are hidden and untagged first, so slots beyond this bundle's size stay
            // GONE and carry no article.
            rightGroups[i].setVisibility(View.GONE);
            rightGroups[i].setTag(null);
        }
        // Shifted by one because index 0 is the lead article; the i <= 6 bound allows at most six
        // right slots to be filled here.
        for (int i = 1; i < articleBundle.getBundle().size() && i <= 6; i++) {
            // Bundle index i fills slot i-1. For example, a bundle of four articles fills slots 0
            // to 2 and leaves 3 to 5 hidden; entries past index 6 are not shown.
            rightGroups[i-1].setVisibility(View.VISIBLE);
            rightTitles[i-1].setText(articleBundle.getBundle().get(i).getTitle());
            rightGroups[i-1].setTag(articleBundle.getBundle().get(i));
            // Same unread rule as the lead article, applied to this slot's indicator.
            if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(articleBundle.getBundle().get(i).getId())) {
                if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(),articleBundle.getBundle().get(i).getId())) {
                    readIndicators[i-1].setVisibility(View.INVISIBLE);
                } else {
                    readIndicators[i-1].setVisibility(View.VISIBLE);
                }
            } else {
                readIndicators[i-1].setVisibility(View.INVISIBLE);
            }
        }
        // Run on every bind so a changed theme or font size setting takes effect when the row is
        // rebound. Both need the view arrays that the constructor fills.
        setupScheme();
        setupTypefaceSize();
        // Cleared only after all views are filled; the flag belongs to the base holder.
        mIsNeedRebind = false;
        // requestLayout is posted to the view's message queue rather than called during bind, so
        // it runs after bind has returned.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                itemView.requestLayout();
            }
        });
    }
}
