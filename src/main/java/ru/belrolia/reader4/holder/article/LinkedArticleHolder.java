/*
 * Shows one linked "read also" article inside an article body and opens it on tap. onBind stores
 * the item, sets the title from HTML, shows or hides the "read also" label and the top spacer from
 * the item's flags, then applies theme colors and the user's font scale. Taps are passed to the
 * hosting context, which must implement LinkedArticleItemListener.
 */
package ru.belrolia.reader4.holder.article;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.LinkedArticleItemListener;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

public class LinkedArticleHolder extends BaseViewHolder2 {
    private final TextView titleTextView;
    private final TextView readAlsoTextView;
    private final ViewGroup backgroundLayout;
    private final View topMarginView;
    private LinkedArticleItem linkedArticle;
    /**
     * Stays at this placeholder until the first onBind calls setupTypefaceSize.
     */
    private float readAlsoTextSize = Float.MIN_NORMAL;
    private float bodyTextSize = Float.MIN_NORMAL;
    private final float readAlsoTextSizeDimen;
    private final float bodyTextSizeDimen;

    public LinkedArticleHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.linked_view_text_view);
        titleTextView.setTypeface(FontManager.getInstance().getSemiBold());
        readAlsoTextView = (TextView) itemView.findViewById(R.id.linked_view_read_also_text_view);
        readAlsoTextView.setTypeface(FontManager.getInstance().getBold());
        backgroundLayout = (ViewGroup) itemView.findViewById(R.id.linked_view_background_layout);
        topMarginView = itemView.findViewById(R.id.linked_view_top_margin_text_view);

        // Clicks before the first onBind are ignored; after that, the cast throws
        // ClassCastException if the view's context does not implement LinkedArticleItemListener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkedArticle == null) {
                    return;
                }

                ((LinkedArticleItemListener) itemView.getContext()).selected(linkedArticle);
            }
        });

        // Base sizes are read once per holder, and the user's percentage scales them again on
        // every bind.
        readAlsoTextSizeDimen = itemView.getResources().getDimension(R.dimen.linked_article_text_size_read_also);
        bodyTextSizeDimen = itemView.getResources().getDimension(R.dimen.linked_article_text_size_body);
    }

    private void setupTypefaceSize() {
        // The stored "settings_font_size" percentage, defaulting to 100 when nothing is stored, is
        // passed to AppUtils.scaleFontSize together with each base size.
        final int fontSizePercentage = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        readAlsoTextSize = AppUtils.scaleFontSize(fontSizePercentage, readAlsoTextSizeDimen);
        bodyTextSize = AppUtils.scaleFontSize(fontSizePercentage, bodyTextSizeDimen);

        readAlsoTextView.setTextSize(readAlsoTextSize);
        titleTextView.setTextSize(bodyTextSize);
    }

    public void onBind(LinkedArticleItem item) {
        this.linkedArticle = item;
        titleTextView.setText(AppUtils.htmlToSpanned(item.getLinkedArticleTitle()));
        if(item.isShowReadAlso()){
            readAlsoTextView.setVisibility(View.VISIBLE);
        }else{
            readAlsoTextView.setVisibility(View.GONE);
        }
        if(item.isShowTopMargin()){
            topMarginView.setVisibility(View.VISIBLE);
        }else{
            topMarginView.setVisibility(View.GONE);
        }
        // Colors and font sizes are reapplied on every bind, so a changed theme or font setting
        // shows once a row is bound again.
        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        titleTextView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), mTheme));
        backgroundLayout.setBackgroundColor(ThemeColors.getArticleLinkedBgColor(itemView.getContext(), mTheme));
    }
}
