/*
 * Shows one news search result row: its date, title and announce text, styled by theme and by a
 * user font scale. The constructor finds the views, sets fonts and wires a click that hands the
 * current article, wrapped in a LinkedArticleItem, to the hosting context. onBind always refreshes
 * the date. It skips everything else when the same article is bound again without a rebind
 * request. Otherwise it records the article, rebuilds the colored title and announce, reapplies
 * theme colors and text sizes, and clears the rebind flag.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public class NewsSearchViewHolder extends BaseViewHolder {

    public final TextView dateTimeView;
    public final TextView titleView;
    public final TextView announceView;
    public final View delimiterView;

    public NewsSearchViewHolder(View itemView, int position) {
        super(itemView);

        dateTimeView = (TextView)itemView.findViewById(ResourceIds2.item_news_search_date_time_text_view);
        titleView = (TextView)itemView.findViewById(ResourceIds2.item_news_search_title_text_view);
        announceView = (TextView)itemView.findViewById(ResourceIds2.item_news_search_announce_text_view);
        delimiterView = itemView.findViewById(ResourceIds2.item_news_search_delimiter);

        // Typefaces are set once here because they do not depend on the theme; colors and sizes
        // are reapplied on each full bind instead.
        titleView.setTypeface(FontManager.getInstance().getBold());
        dateTimeView.setTypeface(FontManager.getInstance().getRegular());
        announceView.setTypeface(FontManager.getInstance().getSemiBold());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first bind finds no article and is ignored.
                if (mCurrentArticle == null)
                    return;

                // The view's context must implement ArticleAction, or this cast throws
                // ClassCastException.
                LinkedArticleItem selectedArticle = new LinkedArticleItem(mCurrentArticle);
                ((ArticleAction)v.getContext()).selected(selectedArticle);
            }
        });
    }

    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        delimiterView.setBackgroundColor(ThemeColors.getDelimiterColor(itemView.getContext(), mTheme));

        Drawable foreground;
        // Theme value 1 selects the black-scheme foreground drawable; any other value selects the
        // white one.
        if (mTheme == 1) {
            foreground = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.menu_button_special_bg_black_scheme);
        } else {
            foreground = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.white_button_special_bg);
        }
        ((FrameLayout)itemView).setForeground(foreground);

        titleView.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        announceView.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        dateTimeView.setTextColor(ThemeColors.getDateSchemeColor(itemView.getContext(), mTheme));
    }

    private void setupTypefaceSize() {
        float titleSize;
        float announceSize;
        float dateSize;

        Context context = itemView.getContext();
        // The stored font size setting defaults to 100 when absent, and each base dimension below
        // is passed through FontScaler.scale with it.
        int fontScale = ApiEngineHelper.getPreferences().getIntValue("settings_font_size", 100);

        titleSize = context.getResources().getDimension(DimenRes.text_size_news_title);
        titleSize = FontScaler.scale(fontScale, titleSize);

        announceSize = context.getResources().getDimension(DimenRes.text_size_news_announce);
        announceSize = FontScaler.scale(fontScale, announceSize);

        dateSize = context.getResources().getDimension(DimenRes.text_size_news_date_time);
        dateSize = FontScaler.scale(fontScale, dateSize);

        titleView.setTextSize(titleSize);
        announceView.setTextSize(announceSize);
        dateTimeView.setTextSize(dateSize);
    }

    public void onBind(ArticleShort articleShort, int theme) {
        // The date is written before the early return, so it refreshes even when the same article
        // is bound again.
        dateTimeView.setText(DateFormatter.getInstance().format(articleShort.getPublishedAt()));

        // A repeated bind of an equal article is skipped unless a rebind was requested, so theme
        // or font size changes take effect only after mIsNeedRebind is set.
        if (articleShort.equals(mCurrentArticle) && !mIsNeedRebind)
            return;

        mCurrentArticle = articleShort;

        //title
        String[] titleArray = articleShort.getTitle().split("[\\xA0]+");

        if (titleArray == null || titleArray.length == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder titleSb = new SpannableStringBuilder();

            SpannableString ss = null;
            int[] themeColor = new int[]{
                    ThemeColors.getAccentColor(itemView.getContext(), mTheme),
                    ThemeColors.getDateSchemeColor(itemView.getContext(), mTheme)
            };
            for (int i = 0; i < titleArray.length; i++) {
                ss = new SpannableString(titleArray[i]);
                // Even segments get the accent color and odd ones the date color, so three
                // segments are colored accent, date, accent.
                ss.setSpan(new ForegroundColorSpan(i % 2 == 0 ? themeColor[0] : themeColor[1]), 0, ss.length(), 0);
                titleSb.append(ss);
            }

            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleSb, TextView.BufferType.SPANNABLE);
        }

        //announce
        if (TextUtils.isEmpty(articleShort.getAnnounce())) {
            announceView.setVisibility(View.GONE);
        } else {
            String[] announceArray = articleShort.getAnnounce().split("[\\xA0]+");
            if (announceArray == null || announceArray.length == 0) {
                announceView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder announceSp = new SpannableStringBuilder();

                SpannableString ss = null;
                int[] themeColor = new int[]{
                        ThemeColors.getAccentColor(itemView.getContext(), mTheme),
                        ThemeColors.getDateSchemeColor(itemView.getContext(), mTheme)
                };
                for (int i = 0; i < announceArray.length; i++) {
                    ss = new SpannableString(announceArray[i]);
                    ss.setSpan(new ForegroundColorSpan(i % 2 == 0 ? themeColor[0] : themeColor[1]), 0, ss.length(), 0);
                    announceSp.append(ss);
                }

                announceView.setVisibility(View.VISIBLE);
                announceView.setText(announceSp, TextView.BufferType.SPANNABLE);
            }
        }


        setupScheme();
        setupTypefaceSize();

        // Clearing the flag makes the next bind of the same article refresh only the date.
        mIsNeedRebind = false;
    }
}
