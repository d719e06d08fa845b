/*
 * Wraps a relap request for a URL and, after the base error handling, tells the shared flag holder
 * to reset its request flag.
 */
package ru.belrolia.reader4.relap.listener;

import com.RequestFlagHolder;

public class RecommendationRequestListenerImpl extends BaseRelapRequestListenerImpl {

    private RequestFlagHolder mHolder;

    public RecommendationRequestListenerImpl(String url, RequestFlagHolder holder) {
        super(url);
        this.mHolder = holder;
    }

    @Override
    public void onError(String message) {
        super.onError(message);

        mHolder.resetRequestFlag();
    }
}
