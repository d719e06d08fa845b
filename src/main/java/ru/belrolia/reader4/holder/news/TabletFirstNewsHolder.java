/*
 * Binds the first block of a tablet news feed. It has one lead article on the left with title,
 * dates, type icon, unread mark and cover image, and up to five further titles in a right-hand
 * column. The constructor looks up all views once and attaches one shared click listener.
 * bindBundle then fills the views from an ArticleShortBundle: element 0 is the lead, and elements
 * 1 onward go to the right-hand slots. After the data is set, bindBundle reapplies colours for the
 * inherited mTheme and text sizes from the font-size setting, so both follow setting changes on
 * every rebind.
 */
package ru.belrolia.reader4.holder.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ArticleTypeIconSetter;
import com.BaseViewHolder;
import com.DisplayUtils;
import com.NonNullParam;
import com.ThemeColors;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class TabletFirstNewsHolder extends BaseViewHolder
{
    private final TextView titleView;
    private final View unreadMarkView;
    private final TextView timeCreatedView;
    private final TextView timeModifiedView;
    private final ImageView mediaIconView;
    private final ScaledImageView imageView;
    private final FrameLayout leftGroupLayout;
    private final View.OnClickListener itemClickListener;

    /**
     * These are parallel arrays indexed by slot. Slot i of each array holds the view found by the
     * i-th id in the matching static id table.
     */
    private final View[] delimiterViews = new View[ITEM_COUNT];

    private final View[] unreadMarkViews = new View[ITEM_COUNT];
    private final TextView[] titleViews = new TextView[ITEM_COUNT];
    private final FrameLayout[] rightGroupLayouts = new FrameLayout[ITEM_COUNT];

    /**
     * This is also the expected length of every id table below. The constructor loop reads indexes
     * 0 to ITEM_COUNT - 1 from each table, so a shorter table would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int ITEM_COUNT = 6;

    private static int[] rightGroupViewIds = {
            R.id.item_tablet_main_first_news_right_group_view1,
            R.id.item_tablet_main_first_news_right_group_view2,
            R.id.item_tablet_main_first_news_right_group_view3,
            R.id.item_tablet_main_first_news_right_group_view4,
            R.id.item_tablet_main_first_news_right_group_view5,
            R.id.item_tablet_main_first_news_right_group_view6};

    private static int[] titleTextViewIds = {
            R.id.item_tablet_main_first_news_title_text_view1,
            R.id.item_tablet_main_first_news_title_text_view2,
            R.id.item_tablet_main_first_news_title_text_view3,
            R.id.item_tablet_main_first_news_title_text_view4,
            R.id.item_tablet_main_first_news_title_text_view5,
            R.id.item_tablet_main_first_news_title_text_view6};

    private static int[] imageViewIds = {
            R.id.item_news_opened_article_image_view1,
            R.id.item_news_opened_article_image_view2,
            R.id.item_news_opened_article_image_view3,
            R.id.item_news_opened_article_image_view4,
            R.id.item_news_opened_article_image_view5,
            R.id.item_news_opened_article_image_view6
    };

    private static int[] delimiterIds = {
            R.id.item_tablet_main_first_news_delimiter1,
            R.id.item_tablet_main_first_news_delimiter2,
            R.id.item_tablet_main_first_news_delimiter3,
            R.id.item_tablet_main_first_news_delimiter4,
            R.id.item_tablet_main_first_news_delimiter5,
            R.id.item_tablet_main_first_news_delimiter6
    };

    /**
     * Shared by all instances and filled from the display width by the first constructor call.
     * bindBundle uses it as the requested cover width and derives a height of width times 1.5, so
     * a 1200 px display asks for 1200 by 1800.
     */
    private static int imageWidth = 0;

    public TabletFirstNewsHolder(View itemView, int rightGroupCount)
    {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.item_tablet_main_first_news_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getSemiBold());
        unreadMarkView = itemView.findViewById(R.id.item_news_opened_article_image_view);
        timeCreatedView = (TextView) itemView.findViewById(R.id.item_tablet_main_first_news_time_created_text_view);
        timeCreatedView.setTypeface(FontManager.getInstance().getBold());
        timeModifiedView = (TextView) itemView.findViewById(R.id.item_tablet_main_first_news_time_modified_text_view);
        timeModifiedView.setTypeface(FontManager.getInstance().getRegular());
        mediaIconView = (ImageView) itemView.findViewById(R.id.item_tablet_main_first_news_media_article_icon);
        imageView = (ScaledImageView) itemView.findViewById(R.id.item_tablet_main_first_news_image1);
        // The same factor 1.5 is used for the cover height that bindBundle requests from
        // getImageUrl.
        imageView.setRatio(1.5d);
        leftGroupLayout = (FrameLayout) itemView.findViewById(R.id.item_tablet_main_first_news_left_group_view);
        // One listener serves the lead group and every right-hand slot. Each of those views
        // carries its ArticleShort as a tag set in bindBundle, and the listener copies it into the
        // inherited mCurrentArticle.
        itemClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Object data = v.getTag();
                // A view whose tag was cleared, after an empty bundle or in an unused slot, leaves
                // mCurrentArticle null instead of keeping the article from an earlier click.
                if (data != null && data instanceof ArticleShort) {
                    mCurrentArticle = (ArticleShort) data;
                } else {
                    mCurrentArticle = null;
                }

                // Forwarding happens only after mCurrentArticle is set, so the base listener sees
                // the tapped article.
                mBaseOnClickListener.onClick(v);
            }
        };
        leftGroupLayout.setOnClickListener(itemClickListener);

        for (int i = 0; i < ITEM_COUNT; i++)
        {
            rightGroupLayouts[i] = (FrameLayout) itemView.findViewById(rightGroupViewIds[i]);
            rightGroupLayouts[i].setOnClickListener(itemClickListener);
            titleViews[i] = (TextView) itemView.findViewById(titleTextViewIds[i]);
            titleViews[i].setTypeface(FontManager.getInstance().getRegular());
            delimiterViews[i] = itemView.findViewById(delimiterIds[i]);

            unreadMarkViews[i] = itemView.findViewById(imageViewIds[i]);
        }

        // Taps on the row outside the groups go straight to the base listener without updating
        // mCurrentArticle.
        itemView.setOnClickListener(mBaseOnClickListener);

        if (imageWidth == 0) {
            imageWidth = DisplayUtils.getScreenWidth();
        }
    }

    /**
     * Recolours the row for the inherited mTheme. Value 1 gives white titles and the black-scheme
     * foreground; any other value gives black titles and the white foreground. It runs from
     * bindBundle on every bind.
     */
    private void setupScheme()
    {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        int color = Color.BLACK;

        if (mTheme == 1)
        {
            color = Color.WHITE;
        }

        for (int i = 0; i < ITEM_COUNT; i++)
        {
            // Устанавливаем foreground на группы с заголовками справа
            Drawable drawable;
            if (mTheme == 1) {
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme);
            } else {
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);
            }

            rightGroupLayouts[i].setForeground(drawable);

            // Установить цвет текста заголовков
            titleViews[i].setTextColor(color);

            delimiterViews[i].setBackgroundColor(ThemeColors.getTabletFirstBlockDelimiterColor(itemView.getContext(), mTheme));
        }

        Drawable drawable;
        if (mTheme == 1) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme);
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);
        }

        leftGroupLayout.setForeground(drawable);
        titleView.setTextColor(color);

        timeCreatedView.setTextColor(ThemeColors.getValueTextSettingsColor(itemView.getContext(), mTheme));
    }

    /**
     * Reads the font-size setting (default 100) and scales each base dimension by it through
     * AppUtils.scaleFontSize. The lead title uses the big tablet title size, while the right-hand
     * titles and the modified time share the right-column size.
     */
    private void setupTypefaceSize()
    {
        Context context = itemView.getContext();

        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float titleFontSize = AppUtils.scaleFontSize(fontSize, context.getResources().getDimension(R.dimen.text_size_news_title_big_tablet));
        titleView.setTextSize(titleFontSize);
        float titleFontSizeSmall = AppUtils.scaleFontSize(fontSize, context.getResources().getDimension(R.dimen.text_size_news_title_right_column_tablet));

        for (int i = 0; i < ITEM_COUNT; i++)
        {
            titleViews[i].setTextSize(titleFontSizeSmall);
        }

        timeModifiedView.setTextSize(titleFontSizeSmall);

        // The created time uses the tablet title size by default and switches to the big date-time
        // size only when DisplayUtils.isTablet() reports a tablet.
        int rTimeCreated = R.dimen.text_size_news_title_tablet;
        if (DisplayUtils.isTablet())
        {
            rTimeCreated = R.dimen.text_size_news_date_time_big_tablet;
        }
        float timeCreatedSize = AppUtils.scaleFontSize(fontSize, context.getResources().getDimension(rTimeCreated));
        timeCreatedView.setTextSize(timeCreatedSize);
    }

    /**
     * Fills the block from the bundle: element 0 feeds the lead group, and elements 1 onward feed
     * the right-hand slots, shifted down by one. mCurrentArticle is cleared first so no article
     * from an earlier binding stays recorded.
     */
    public void bindBundle(@NonNullParam ArticleShortBundle articleBundle, int position)
    {
        mCurrentArticle = null;
        if (!articleBundle.getBundle().isEmpty())
        {
            ArticleShort articleShort = articleBundle.getBundle().get(0);
            timeCreatedView.setText(DateFormatter.getInstance().formatPublishedDate(articleShort.getPublishedAt()));
            // The modified date is formatted into the updated_in string resource, which supplies
            // the surrounding words.
            timeModifiedView.setText(ReaderApp.getInstance2().getResources().getString(R.string.updated_in, DateFormatter.getInstance().formatModifiedDate(articleShort.getModifiedAt())));
            leftGroupLayout.setTag(articleShort);
            titleView.setText(articleShort.getTitle());
            // The unread mark shows only when the unread setting is on, the article has an id, and
            // ApiEngineHelper has no record of it being opened. In every other case it is hidden
            // with INVISIBLE, which keeps its space in the layout.
            if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(articleShort.getId()))
            {
                if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), articleShort.getId()))
                {
                    unreadMarkView.setVisibility(View.INVISIBLE);
                } else
                {
                    unreadMarkView.setVisibility(View.VISIBLE);
                }
            } else
            {
                unreadMarkView.setVisibility(View.INVISIBLE);
            }

            String articleType = articleShort.getType();
            new ArticleTypeIconSetter(mediaIconView, articleType, true).run();

            // Clearing the bitmap first stops a reused holder from showing the previous cover
            // while the new one loads, or when no image is loaded at all.
            imageView.setImageBitmap(null);
            Media cover = articleShort.getCover();

            String url = null;
            if (cover != null)
            {
                if (!TextUtils.isEmpty(cover.getId()))
                {
                    // Without a cover id the URL stays null and no image is requested.
                    url = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(), cover.getIssuer(), cover.getId(), imageWidth, (int) ((3 * imageWidth / 2.0F)), 10, cover.getEtag());
                }

                if (!TextUtils.isEmpty(url))
                {
                    // With image loading turned off, a cover still appears if the loader's disk
                    // cache already holds a file for this URL. Otherwise the view stays empty from
                    // the earlier clear.
                    boolean isDisplayImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

                    boolean isImageCached = false;
                    if (!isDisplayImages)
                    {
                        File file = ImageLoader.getInstance().getDiskCache().get(url);
                        if(file != null)
                        {
                            isImageCached = file.exists();
                        }

                        StringBuilder sb = new StringBuilder("Image cached:");
                        sb.append(isImageCached);
                        sb.append(", url:");
                        sb.append(url);
                    }

                    if (isDisplayImages || isImageCached)
                    {
                        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderHelper.getInstance().getConfigItemListArticleImage(), null);
                    }
                }
            }
        } else
        {
            // With an empty bundle the lead keeps its previous texts but loses its tag, so a click
            // on it reports no article.
            leftGroupLayout.setTag(null);
        }

        // Every slot is hidden and untagged first, so slots beyond the bundle's length keep no
        // content from an earlier binding.
        for (int i = 0; i < ITEM_COUNT; i++)
        {
            rightGroupLayouts[i].setVisibility(View.GONE);
            rightGroupLayouts[i].setTag(null);
        }

        int size = articleBundle.getBundle().size();

        // Bundle index i goes to slot i - 1. For example, a bundle of 4 shows slots 0 to 2 with
        // articles 1 to 3. The loop stops at bundle index ITEM_COUNT, so at most six articles
        // fill the column.
        for (int i = 1; i < size && i <= ITEM_COUNT; i++)
        {
            rightGroupLayouts[i - 1].setVisibility(View.VISIBLE);
            titleViews[i - 1].setText(articleBundle.getBundle().get(i).getTitle());
            rightGroupLayouts[i - 1].setTag(articleBundle.getBundle().get(i));
            if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(articleBundle.getBundle().get(i).getId()))
            {
                if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), articleBundle.getBundle().get(i).getId()))
                {
                    unreadMarkViews[i - 1].setVisibility(View.INVISIBLE);
                } else
                {
                    unreadMarkViews[i - 1].setVisibility(View.VISIBLE);
                }
            } else
            {
                unreadMarkViews[i - 1].setVisibility(View.INVISIBLE);
            }
        }

        // Colours and sizes are applied after the data on every bind, so setting changes take
        // effect when the row is rebound.
        setupScheme();
        setupTypefaceSize();

        // Clears the inherited rebind flag now that the row reflects the bundle.
        mIsNeedRebind = false;
        // The layout request is posted so it runs after the current pass, letting the row
        // remeasure with its new texts, sizes and visibilities.
        itemView.post(new Runnable()
        {
            @Override
            public void run()
            {
                itemView.requestLayout();
            }
        });
    }
}
