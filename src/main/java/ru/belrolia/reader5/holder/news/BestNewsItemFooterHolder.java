/*
 * Footer row that requests the next page of a search feed. onBind stores the NextPageItem and
 * switches between a progress bar and a "load more" text. When the item is not in progress, onBind
 * makes the row clickable, and the first such bind also posts a click so loading starts without a
 * tap. A click marks the item in progress, removes the listener, shows the progress bar and calls
 * ArticleHelper.loadSearchFeed on a new thread with the item's complex id and query value.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;
import android.widget.TextView;

import com.ArticleHelper;
import com.BaseViewHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.ResourceIds2;

import ru.belrolia.reader4.data.article.NextPageItem;

public final class BestNewsItemFooterHolder extends BaseViewHolder {
    /**
     * Kept per holder and cleared on the first bind whose item is not in progress, so one holder
     * posts its automatic click at most once.
     */
    private boolean isNeedTryLoading;
    /**
     * Visibility value used to hide whichever of the progress bar and the text is not shown.
     */
    private final int typeOfHiding;
    private final View progressBar;
    private final TextView loadMoreText;
    private final View.OnClickListener listener;
    /**
     * Null until the first onBind; a click before then does nothing.
     */
    NextPageItem data;

    public BestNewsItemFooterHolder(View itemView, int typeOfHiding) {
        super(itemView);
        
        this.typeOfHiding = typeOfHiding;
        View view = itemView.findViewById(ResourceIds2.loadingProgressView);
        this.progressBar = view;
        this.isNeedTryLoading = true;
        this.progressBar.setVisibility(View.GONE);

        View view2 = itemView.findViewById(ResourceIds2.item_news_footer_loading_text_view);
        this.loadMoreText = (TextView) view2;

        this.listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (BestNewsItemFooterHolder.this.data != null) {
                    final NextPageItem data = BestNewsItemFooterHolder.this.data;
                    data.setInProgress(true);
                    // Detaching the listener stops repeated taps from starting a second load.
                    // onBind reattaches it only for an item that is not in progress.
                    view.setOnClickListener(null);
                    // inProgress was just set to true, so this passes false, which shows the
                    // progress bar and hides the text.
                    BestNewsItemFooterHolder.this.visibleProgress(!BestNewsItemFooterHolder.this.data.isInProgress());
                    System.currentTimeMillis();
                    
                    // The load runs off the main thread; it uses the item taken at click time, so a
                    // rebind before the thread starts does not change which page is requested.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            ArticleHelper.getInstance().loadSearchFeed(
                                data.getComplexId(), 
                                data.getQueryValue()
                            );
                        }
                    }.start();
                }
            }
        };
    }

    // Uses View.GONE as the hiding type when bit 2 of the mask is set
    public BestNewsItemFooterHolder(View itemView, int typeOfHiding, int defaultsMask, DefaultConstructorMarker marker) {
        this(itemView, (defaultsMask & 2) != 0 ? View.GONE : typeOfHiding);
    }

    /**
     * true shows the text and hides the progress bar using typeOfHiding; false does the reverse.
     */
    private final void visibleProgress(boolean visible) {
        if (visible) {
            progressBar.setVisibility(typeOfHiding);
            loadMoreText.setVisibility(View.VISIBLE);
        } else {
            loadMoreText.setVisibility(typeOfHiding);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onBind(NextPageItem pData, int isLastInList) {
        visibleProgress(!pData.isInProgress());
        if (!pData.isInProgress()) {
            itemView.setOnClickListener(listener);
            if (isNeedTryLoading) {
                isNeedTryLoading = false;
                // Starts loading the next page once, right after the first bind
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BestNewsItemFooterHolder.this.itemView.callOnClick();
                        } catch (Exception e) {}
                    }
                });
            }
        } else {
            // An in-progress item leaves the row unclickable, so rebinding it cannot start another
            // load.
            itemView.setOnClickListener(null);
        }
        // Assigned last, but the click posted above runs only after onBind returns on the main
        // thread, so it already sees this item.
        data = pData;
    }
}
