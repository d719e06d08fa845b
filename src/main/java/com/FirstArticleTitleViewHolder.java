/*
 * Shows the article headline: onBind stores the item as mCurrentBodyItem and sets the title,
 * applies the font-size setting and theme colours, then requests a redraw.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

public class FirstArticleTitleViewHolder extends BaseViewHolder2 {

    private final TextView titleTextView;

    private final View rootView;
    private final View emptyView;

    public FirstArticleTitleViewHolder(View itemView) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.first_item_article_title_value_text_view);
        titleTextView.setTypeface(FontManager.getInstance().getBold());
        rootView = itemView.findViewById(R.id.first_item_article_title_root_view);
        emptyView = null;
    }

    /**
     * The title size is text_size_article_title scaled by the font-size setting, which defaults to
     * 100.
     */
    private void setupTypefaceSize() {
        final Context context = itemView.getContext();
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float textSize = context.getResources().getDimension(R.dimen.text_size_article_title);
        textSize = AppUtils.scaleFontSize(fontSize, textSize);
        titleTextView.setTextSize(textSize);
    }

    public void onBind(BaseBodyItem bodyItem) {

        mCurrentBodyItem = bodyItem;

        String title = "";

        // Items that are not a HeadlineBodyItem get an empty title, so text from a previous bind
        // is cleared.
        if (mCurrentBodyItem instanceof HeadlineBodyItem) {
            title = ((HeadlineBodyItem) mCurrentBodyItem).getTitle();
        }

        titleTextView.setText(title);

        setupTypefaceSize();

        setupScheme();
        // postInvalidate queues a redraw and can be called from any thread.
        itemView.postInvalidate();
    }

    @Override
    public void setupScheme() {
        // The root background uses the article-title colour, and the text uses the title colour
        // meant for a title without an image.
        rootView.setBackgroundColor(ThemeColors.getArticleTitleBgColor(itemView.getContext(), mTheme));
        titleTextView.setTextColor(ThemeColors.getArticleTitleWithoutImageColor(itemView.getContext(), mTheme));
    }
}
