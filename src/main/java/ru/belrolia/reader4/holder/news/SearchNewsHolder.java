/*
 * Shows one search result row with a date, a title and an announce, colouring text pieces split at
 * non-breaking spaces in alternation. onBind refreshes the date on every call. It rebuilds the
 * title, announce, theme colours and text sizes only when the article changes or the inherited
 * mIsNeedRebind flag is set, and then clears that flag. A tap wraps the current article in a
 * LinkedArticleItem and hands it to the hosting context, which must implement
 * LinkedArticleItemListener. Colours follow the inherited mTheme, and sizes follow the stored
 * settings_font_size value.
 */
package ru.belrolia.reader4.holder.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.BaseViewHolder;
import com.LinkedArticleItemListener;
import androidx.annotation.NonNull;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;

public class SearchNewsHolder extends BaseViewHolder {

    private final TextView dateView;
    private final TextView titleView;
    private final TextView announceView;
    private final View delimiterView;

    public SearchNewsHolder(View itemView, int theme) {
        super(itemView);
        this.dateView = itemView.findViewById(R.id.item_news_search_date_time_text_view);
        this.titleView = itemView.findViewById(R.id.item_news_search_title_text_view);
        this.announceView = itemView.findViewById(R.id.item_news_search_announce_text_view);
        this.delimiterView = itemView.findViewById(R.id.item_news_search_delimiter);

        this.titleView.setTypeface(ru.belrolia.reader4.util.FontManager.getInstance().getSemiBold());
        this.dateView.setTypeface(ru.belrolia.reader4.util.FontManager.getInstance().getBold());
        this.announceView.setTypeface(ru.belrolia.reader4.util.FontManager.getInstance().getRegular());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before the first onBind have no article to open and are
                // ignored.
                if (mCurrentArticle == null) {
                    return;
                }
                // The context is cast, so a host that does not implement LinkedArticleItemListener
                // throws ClassCastException on tap.
                LinkedArticleItem articleLinkedArticleItem = new LinkedArticleItem(mCurrentArticle);
                ((LinkedArticleItemListener) itemView.getContext()).selected(articleLinkedArticleItem);
            }
        });
    }

    private void setupScheme() {

        itemView.setBackgroundColor(ThemeColors.
                getNewsBgColor(itemView.getContext(), mTheme));

        this.delimiterView.setBackgroundColor(ThemeColors
                .getWhiteDelimiterSettingsColor(itemView.getContext(), mTheme));
        Drawable backgroundDrawable = null;
        // Theme 1 gets the black-scheme selector as foreground and every other theme value gets
        // the white one. The item root must be a FrameLayout, since the foreground is set through
        // that cast.
        if (mTheme == 1) {
            backgroundDrawable = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.menu_button_special_bg_black_scheme);
        } else {
            backgroundDrawable = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.white_button_special_bg);
        }
        ((FrameLayout) itemView).setForeground(backgroundDrawable);

        titleView.setTextColor(ThemeColors.
                getBlackOrWhiteColor(itemView.getContext(), mTheme));

        announceView.setTextColor(ThemeColors.
                getBlackOrWhiteColor(itemView.getContext(), mTheme));

        dateView.setTextColor(ThemeColors.
                getValueTextSettingsColor(itemView.getContext(), mTheme));
    }


    private void setupTypefaceSize() {
        Context context = itemView.getContext();
        // The setting defaults to 100 when unset, and all three sizes are scaled from their
        // dimension resources by that same value.
        int fontSettings = ApiEngineHelper.getInstance()
                .getIntValue("settings_font_size", 100);
        float titleTextSize = AppUtils.scaleFontSize(fontSettings, context.getResources().
                getDimension(R.dimen.text_size_news_title));
        float announceTextSize = AppUtils.scaleFontSize(fontSettings, context.getResources().
                getDimension(R.dimen.text_size_news_announce));
        float dateTextSize = AppUtils.scaleFontSize(fontSettings, context.getResources().
                getDimension(R.dimen.text_size_news_date_time));

        titleView.setTextSize(titleTextSize);
        announceView.setTextSize(announceTextSize);
        dateView.setTextSize(dateTextSize);
    }

    public void onBind(@NonNull final ArticleShort pArticle, final int pPosition) {
        // The date is written on every bind, even when the article is unchanged.
        dateView.setText(DateFormatter.getInstance().format(pArticle.getPublishedAt()));

        // Span building is skipped when an equal article is bound again, unless mIsNeedRebind
        // forces a rebuild.
        if (!pArticle.equals(mCurrentArticle) || mIsNeedRebind) {
            mCurrentArticle = pArticle;

            String[] topicValuesSplit = mCurrentArticle.getTitle().split("[\\xA0]+");
            // split never returns null. The array is empty only when the title consists solely of
            // non-breaking spaces; an empty title gives one empty piece and stays visible.
            if ((topicValuesSplit == null) || (topicValuesSplit.length == 0)) {
                titleView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int blackColor = ThemeColors.getArticleTextColor(itemView.getContext(), mTheme);
                int blueColor = ThemeColors.getValueTextSettingsColor(itemView.getContext(), mTheme);

                for (int i = 0; i < topicValuesSplit.length; i++) {
                    SpannableString redSpannable = new SpannableString(topicValuesSplit[i]);
                    // Even indexes use the article text colour and odd indexes the value-text
                    // colour.
                    int color = (i % 2 == 0) ? blackColor : blueColor;
                    redSpannable.setSpan(new ForegroundColorSpan(color), 0, redSpannable.length(), 0);
                    builder.append(redSpannable);
                }
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(builder, TextView.BufferType.SPANNABLE);
            }

            // A null or empty announce hides the view; otherwise it gets the same alternating
            // colouring as the title.
            if (TextUtils.isEmpty(mCurrentArticle.getAnnounce())) {
                announceView.setVisibility(View.GONE);
            } else {
                String[] announceValuesSplit = mCurrentArticle.getAnnounce().split("[\\xA0]+");
                if ((announceValuesSplit == null) || (announceValuesSplit.length == 0)) {
                    announceView.setVisibility(View.GONE);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    int blackColor = ThemeColors.getArticleTextColor(itemView.getContext(), mTheme);
                    int blueColor = ThemeColors.getValueTextSettingsColor(itemView.getContext(), mTheme);
                    for (int i = 0; i < announceValuesSplit.length; i++) {
                        SpannableString redSpannable = new SpannableString(announceValuesSplit[i]);
                        int color = (i % 2 == 0) ? blackColor : blueColor;
                        redSpannable.setSpan(new ForegroundColorSpan(color), 0, redSpannable.length(), 0);
                        builder.append(redSpannable);
                    }
                    announceView.setVisibility(View.VISIBLE);
                    announceView.setText(builder, TextView.BufferType.SPANNABLE);
                }

            }

            // Theme and sizes are applied only on this rebuild path, so an already bound row shows
            // a change to either only after mIsNeedRebind is set.
            setupScheme();
            setupTypefaceSize();

            mIsNeedRebind = false;
        }
    }
}
