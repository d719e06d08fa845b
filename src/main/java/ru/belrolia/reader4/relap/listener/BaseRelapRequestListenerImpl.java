package ru.belrolia.reader4.relap.listener;

import android.util.Log;

/**
 * Logs the answer of a request to the recommendation service under the page it was made for;
 * subclasses add what a failure means to their screen.
 */
public class BaseRelapRequestListenerImpl implements RelapRequestListener {
    private static final String TAG = "RelapRequest";

    private final String tag;
    private String url;

    public BaseRelapRequestListenerImpl(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public BaseRelapRequestListenerImpl(String url) {
        this(TAG, url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSuccess() {
        Log.d(tag, "request done for " + url);
    }

    @Override
    public void onError(String message) {
        Log.w(tag, "request failed for " + url + ": " + message);
    }
}
