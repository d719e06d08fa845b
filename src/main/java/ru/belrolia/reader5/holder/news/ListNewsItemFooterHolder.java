/*
 * List footer that shows either a load-more label or a progress view, depending on whether the
 * bound download model is in progress. The whole row forwards clicks to the listener given at
 * construction. delayedClick replays that click later, but only for a bound model that is not
 * loading. Whichever view is hidden gets the typeOfHiding visibility, which is GONE when the
 * two-argument constructor is used.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder;
import com.ResourceIds2;

import ru.belrolia.reader5.data.news.NewsDownloadItemModel;

public final class ListNewsItemFooterHolder extends BaseViewHolder {
    private final View progressBar;
    private final TextView loadMoreText;
    private final View.OnClickListener itemListener;
    private final int typeOfHiding;
    private NewsDownloadItemModel itemModel;
    public static final int $stable = 8;

    public ListNewsItemFooterHolder(View view, View.OnClickListener itemListener, int typeOfHiding) {
        super(view);
        this.itemListener = itemListener;
        this.typeOfHiding = typeOfHiding;
        View progressView = view.findViewById(ResourceIds2.loadingProgressView);
        this.progressBar = progressView;
        // The progress view starts hidden, before any model is bound.
        this.progressBar.setVisibility(View.GONE);
        View textView = view.findViewById(ResourceIds2.item_news_footer_loading_text_view);
        this.loadMoreText = (TextView) textView;
        view.setOnClickListener(itemListener);
    }

    // Hidden views use visibility 8 (GONE) by default
    public ListNewsItemFooterHolder(View view, View.OnClickListener itemListener) {
        this(view, itemListener, 8);
    }

    /**
     * true shows the label and hides the progress view; false does the reverse. In both cases,
     * hiding uses typeOfHiding.
     */
    private final void visibleProgress(boolean isVisible) {
        if (isVisible) {
            this.progressBar.setVisibility(this.typeOfHiding);
            this.loadMoreText.setVisibility(View.VISIBLE);
            return;
        }
        this.loadMoreText.setVisibility(this.typeOfHiding);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final NewsDownloadItemModel getItemModel() {
        return itemModel;
    }

    public final void setItemModel(NewsDownloadItemModel newsDownloadItemModel) {
        itemModel = newsDownloadItemModel;
    }

    public final void onBind(int position, NewsDownloadItemModel pDownloadItem) {
        itemModel = pDownloadItem;
        boolean isInProgress = pDownloadItem.isInProgress();
        new StringBuilder().append("onBind:").append(isInProgress);
        if (pDownloadItem.isInProgress()) {
            // A load in progress shows the spinner; otherwise the load-more label is shown.
            visibleProgress(false);
        } else {
            visibleProgress(true);
        }
    }

    public final void delayedClick() {
        // The click is posted to run on a later pass of the view's message queue. It is skipped
        // when no model is bound or a load is already running.
        final NewsDownloadItemModel innerModel = itemModel;
        if (innerModel != null && !innerModel.isInProgress()) {
            this.itemView.post(new Runnable() {
                @Override
                public final void run() {
                    itemView.callOnClick();
                }
            });
        }
    }
}
