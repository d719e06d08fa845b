/*
 * Binds one article row that shows either its comment count or its view count with a matching
 * icon, plus the title and a marker for unopened articles. The constructor looks up the views
 * once, sets fonts, widens the info margins on non-phone devices and attaches the base click
 * listener. bind fills the count and icon for the chosen mode, sets the marker and the title, then
 * reapplies theme colours and scaled text sizes and clears mIsNeedRebind. The two icon bitmaps are
 * static, so all holders share one decoded copy of each.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;

public class MostCommentedViewedViewHolder extends BaseViewHolder
{
    public final TextView numberTextView;
    public final TextView titleTextView;
    public final View delimiterView;
    public final ImageView iconImageView;
    public final ViewGroup infoLayout;
    public final View openedArticleImageView;

    /**
     * Set only in bind's unread branch; binds with the setting off or with an empty id keep the
     * previous value.
     */
    public boolean opened;

    /**
     * Shared by every holder and decoded lazily in bind; a null or recycled bitmap is decoded
     * again from resources.
     */
    public static Bitmap commentIconBitmap;
    public static Bitmap viewIconBitmap;

    public MostCommentedViewedViewHolder(final View itemView, final int theme)
    {
        super(itemView);
        numberTextView = (TextView) itemView.findViewById(R.id.item_news_most_commented_viewed_number_text_view);
        numberTextView.setTypeface(FontManager.getInstance().getBold());
        titleTextView = (TextView) itemView.findViewById(R.id.item_news_most_commented_viewed_title_text_view);
        titleTextView.setTypeface(FontManager.getInstance().getTitleTypeface());
        delimiterView = itemView.findViewById(R.id.item_news_most_commented_viewed_delimiter);
        iconImageView = (ImageView) itemView.findViewById(R.id.item_news_most_commented_viewed_icon_image_view);
        infoLayout = (ViewGroup) itemView.findViewById(R.id.item_news_most_commented_viewed_info_layout);
        openedArticleImageView = itemView.findViewById(R.id.item_news_opened_article_image_view);
        // On non-phone devices both side margins of the info layout become 24 dp converted to
        // pixels; the cast needs the layout's parent to be a LinearLayout.
        if (!DeviceUtils.isPhone())
        {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = DeviceUtils.dpToPx(24);
            infoLayout.setLayoutParams(layoutParams);
        }
        itemView.setOnClickListener(mBaseOnClickListener);
    }

    /**
     * Colours come from mTheme; theme 1 picks the black-scheme button foreground and any other
     * value the white one, and the cast requires the item root to be a FrameLayout.
     */
    private void setupScheme()
    {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        delimiterView.setBackgroundColor(ThemeColors.getDelimiterColor(itemView.getContext(), mTheme));
        final Drawable buttonDrawable = mTheme == 1 ? DrawableLoader.getDrawable(itemView.getContext(), DrawableIds2.menu_button_special_bg_black_scheme)
            : DrawableLoader.getDrawable(itemView.getContext(), DrawableIds2.white_button_special_bg);
        ((FrameLayout)itemView).setForeground(buttonDrawable);

        titleTextView.setTextColor(ThemeColors.getTitleColor(itemView.getContext(), mTheme));
        numberTextView.setTextColor(ThemeColors.getAccentColor(itemView.getContext(), mTheme));
    }

    private void setupTypefaceSize()
    {
        final Context context = itemView.getContext();
        // settings_font_size is read with 100 as the default argument; each branch scales two base
        // dimensions by it, with phones using the date-time size for the count and tablets using
        // tablet title sizes.
        final int textSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        final float titleTextSize;
        final float numberTextSize;

        if (DeviceUtils.isPhone())
        {
            titleTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_title));
            numberTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_date_time));
        } else if (DeviceUtils.isBigTablet())
        {
            titleTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_title_big_tablet));
            numberTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_title_tablet));
        } else
        {
            titleTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_title_tablet));
            numberTextSize = TextSizeCalculator
                    .scaleTextSize(textSize, context.getResources().getDimension(DimenRes.text_size_news_title_right_column_tablet));
        }

        titleTextView.setTextSize(titleTextSize);
        numberTextView.setTextSize(numberTextSize);
    }

    public void bind(ArticleShort articleShort, int mNewsNumber, boolean comments) {
        mCurrentArticle = articleShort;
        // comments selects the comment count and comment icon; otherwise the view count and view
        // icon are shown.
        if (comments) {
            numberTextView.setText(String.valueOf(mCurrentArticle.getComments()));
            if(commentIconBitmap == null || commentIconBitmap.isRecycled()) {
                commentIconBitmap = BitmapFactory.decodeResource(numberTextView.getContext().getResources(), DrawableIds2.comment_cell_icon);
            }
            iconImageView.setImageBitmap(commentIconBitmap);
        } else
        {
            numberTextView.setText(String.valueOf(mCurrentArticle.getViews()));
            if(viewIconBitmap == null || viewIconBitmap.isRecycled()) {
                viewIconBitmap = BitmapFactory.decodeResource(numberTextView.getContext().getResources(), DrawableIds2.view_cell_icon);
            }
            iconImageView.setImageBitmap(viewIconBitmap);
        }
        // The marker is visible only when the unread setting is on, the id is non-empty and the
        // article is not opened; otherwise it is INVISIBLE, which still keeps its layout space.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
                && !TextUtils.isEmpty(articleShort.getId()))
        {
            opened = ApiEngineHelper.getInstance()
                    .isOpenedArticle(itemView.getContext(), mCurrentArticle.getId());
            if (opened)
            {
                openedArticleImageView.setVisibility(View.INVISIBLE);
            } else
            {
                openedArticleImageView.setVisibility(View.VISIBLE);
            }
        } else
        {
            openedArticleImageView.setVisibility(View.INVISIBLE);
        }
        titleTextView.setText(articleShort.getTitle());
        // Colours and sizes are reapplied on every bind so a changed theme or font setting reaches
        // reused rows; mIsNeedRebind is cleared last.
        setupScheme();
        setupTypefaceSize();
        mIsNeedRebind = false;
    }
}
