/*
 * Shows the title above an article's recommendation block and starts loading the recommendations
 * when they are not yet available. onBind ignores items without an article id or URL, shows the
 * title when the item is already filled, and otherwise hides it and either passes a fresh cached
 * entry to ThreadRecommendationIncome or starts a background request through RelapWrap. The
 * requestInProgress flag keeps repeated binds of the same article from starting duplicate
 * requests, and resetRequestFlag lets outside code clear it.
 */
package ru.belrolia.reader4.holder.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;
import androidx.annotation.NonNull;
import com.RequestFlagHolder;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.ThreadRecommendationIncome;
import ru.belrolia.reader4.relap.listener.RecommendationRequestListenerImpl;
import ru.belrolia.reader4.relap.model.RecommendationCallback;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import ru.belrolia.reader4.util.FontManager;

public class RelapTitleHolder extends BaseViewHolder2 implements RequestFlagHolder {
    private static final String TAG = "\u02c8";

    private final View titleGroup;
    private final TextView titleTextView;
    private final View bottomLine;
    private RelapTitleItem relapItem;
    private RecommendationRequestListenerImpl requestListener;

    /**
     * True once this holder has shown, forwarded or requested recommendations for the bound
     * article.
     */
    private boolean requestInProgress = false;

    public RelapTitleHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.item_body_block_title_text_view);
        titleTextView.setTypeface(FontManager.getInstance().getExtraBold());
        bottomLine = itemView.findViewById(R.id.item_body_block_title_bottom_line_view);
        bottomLine.setVisibility(View.GONE);
        titleGroup = itemView.findViewById(R.id.item_body_block_title_group_view);
        requestListener = new RecommendationRequestListenerImpl(TAG, this);
    }

    public void onBind(@NonNull RelapTitleItem item) {
        // The early return leaves the previous item, the flag and the colors unchanged.
        if (TextUtils.isEmpty(item.getArticleId()) || TextUtils.isEmpty(item.getUrl()))
            return;
        // The flag is cleared only when the article changes; ids are compared ignoring case, so
        // "ABC" and "abc" count as the same article and a pending request is not repeated.
        if (relapItem == null || !item.getArticleId().equalsIgnoreCase(relapItem.getArticleId()))
            requestInProgress = false;
        relapItem = item;
        titleTextView.setText("");
        // A filled item already holds its title, so nothing is requested.
        if (relapItem.isFilled()) {
            requestInProgress = true;
            titleTextView.setText(item.getTitle());
            titleGroup.setVisibility(View.VISIBLE);
        } else {
            titleGroup.setVisibility(View.GONE);
            RelapCacheItem relapCacheItem = RelapWrap.getRelapCacheItem(relapItem.getArticleId());
            // A missing or deprecated cache entry leaves the flag false so that a new request
            // starts below.
            if (relapCacheItem == null || relapCacheItem.isDeprecated())
                requestInProgress = false;
            else {
                ThreadRecommendationIncome.send(relapCacheItem);
                requestInProgress = true;
            }
        }

        // Setting the flag before the thread starts stops another bind of the same article from
        // starting a second request; the thread uses the item passed to this bind, so a rebind
        // before it runs does not change which item is requested.
        if (!requestInProgress) {
            requestInProgress = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestListener.setUrl(item.getUrl());
                    RecommendationCallback<RecommendationResponse> recommendationCallback = new RecommendationCallback<>(item);
                    RelapWrap.getRecomendationsAsynch(item.getUrl(), recommendationCallback);
                }
            }).start();
        }
        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        titleTextView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), mTheme));
        bottomLine.setBackgroundColor(ThemeColors.getArticleTitleBlockBottomLineBgColor(itemView.getContext(), mTheme));
    }

    /**
     * Clearing the flag lets the next onBind of the same article start a new request.
     */
    public void resetRequestFlag() {

        this.requestInProgress = false;
    }
}
