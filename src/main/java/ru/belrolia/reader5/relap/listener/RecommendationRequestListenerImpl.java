/*
 * Extends the base request listener so that, on error, the base handling runs first and then
 * resetRequestFlag is called on the ArticleRelapTitleItemHolder given with the request UUID.
 */
package ru.belrolia.reader5.relap.listener;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.relap.listener.BaseRelapRequestListenerImpl;
import ru.belrolia.reader5.holder.article.ArticleRelapTitleItemHolder;

public class RecommendationRequestListenerImpl extends BaseRelapRequestListenerImpl {

    /**
     * Assigned only in the constructor, so onError always reaches the holder it was built with.
     */
    @NonNull
    private ArticleRelapTitleItemHolder mHolder;

    public RecommendationRequestListenerImpl(@NonNull String requestUUID,
                                             @NonNull ArticleRelapTitleItemHolder aHolder) {
        super(requestUUID);
        mHolder = aHolder;
    }

    @Override
    public void onError(String errorCode) {
        super.onError(errorCode);
        mHolder.resetRequestFlag();
    }
}
