/*
 * Shows a footer at the end of a news feed that loads the next page when tapped. onBind takes a
 * NextPageItem and, depending on its in-progress flag, shows either the loading label with a click
 * listener or a progress bar with no listener. The click listener sets that flag, switches to the
 * progress bar and starts FeedLoader.loadNextPage on a new thread. Colours follow the inherited
 * mTheme on each bind.
 */
package ru.belrolia.reader4.holder.news;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.BaseViewHolder;
import androidx.annotation.ColorInt;
import com.NonNullParam;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

public class NewsFooterHolder extends BaseViewHolder
{
    private final TextView loadingTextView;
    private final ProgressBar progressBar;
    private NextPageItem nextPageItem;
    private final View.OnClickListener loadClickListener;
    /**
     * Resolved once by the first constructor call and reused by every later footer.
     */
    @ColorInt private static int progressColor = 0;

    public NewsFooterHolder(View itemView)
    {
        super(itemView);

        progressBar = (ProgressBar) itemView.findViewById(R.id.item_news_footer_loading_progress_bar);
        progressBar.setVisibility(View.GONE);
        if(progressColor == 0)
        {
            progressColor = ContextCompat.getColor(itemView.getContext(), R.color.feed_progress_bar_color2);
        }

        // Below API 21 the indeterminate drawable is tinted through a DrawableCompat wrapper and
        // then unwrapped. From API 21 on, a MULTIPLY colour filter is set on it directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Drawable myIcon = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(myIcon, progressColor);
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(myIcon));
        }
        else
        {
            progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        }

        loadingTextView = itemView.findViewById(R.id.item_news_footer_loading_text_view);
        loadingTextView.setTypeface(FontManager.getInstance().getRegularSmallcell());
        loadingTextView.setText(loadingTextView.getContext().getString(R.string.pull_to_refresh_start_loading_label));

        loadClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap before any onBind call has no item and does nothing.
                if (nextPageItem != null)
                {
                    // Marking the item in progress and dropping the listener keeps further taps
                    // from starting a second load. Because the flag lives on the item, a later
                    // onBind of the same item keeps showing the progress bar.
                    nextPageItem.setInProgress(true);
                    v.setOnClickListener(null);

                    visibleProgress(!nextPageItem.isInProgress());

                    long startLoadTime = System.currentTimeMillis();

                    final NextPageItem item = nextPageItem;
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            super.run();

                            // The page is requested by the item's complex id and query value, off
                            // the main thread.
                            FeedLoader.getInstance().loadNextPage(item.getComplexId(), item.getQueryValue());
                        }
                    }.start();

                    long loadTime = System.currentTimeMillis() - startLoadTime;

                    StringBuilder sb = new StringBuilder("loadArticlesData finished in ");
                    sb.append(loadTime);
                    sb.append("ms");
                }
            }
        };
    }

    /**
     * The root view is cast to FrameLayout, so the footer layout's root must be one or this throws
     * ClassCastException.
     */
    private void setupScheme()
    {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));

        Drawable drawable;
        if (mTheme == 1) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme);
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);
        }

        ((FrameLayout) itemView).setForeground(drawable);
        loadingTextView.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.getContext(), mTheme));
    }

    private void setupTypefaceSize()
    {
        Context context = itemView.getContext();
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float dateSize = AppUtils.scaleFontSize(fontSize, context.getResources().getDimension(R.dimen.text_size_news_date_time));
        loadingTextView.setTextSize(dateSize);
    }

    private void visibleProgress(boolean visible)
    {
        // Here "visible" refers to the label, not the progress bar. The label shows with its size
        // refreshed and the bar becomes INVISIBLE, keeping its space; the other branch removes the
        // label with GONE.
        if(visible)
        {
            setupTypefaceSize();
            progressBar.setVisibility(View.INVISIBLE);
            loadingTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click handler reads the item from this field at tap time, so the stored item is always
     * the last one bound.
     */
    public void onBind(@NonNullParam NextPageItem item, int position)
    {
        visibleProgress(!item.isInProgress());

        if(!item.isInProgress())
        {
            itemView.setOnClickListener(loadClickListener);
        }
        else
        {
            itemView.setOnClickListener(null);
        }

        nextPageItem = item;

        setupScheme();
    }
}
