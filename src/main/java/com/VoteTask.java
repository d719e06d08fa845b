/*
 * Background thread that sends one like or dislike of an article: it fills the handshake's like
 * (10) or dislike (20) source with the article's issuer and id, stores the answer with the chosen
 * state (10 liked, 20 disliked), then rereads the stored item and posts it, as
 * LikeDislikeUpdateThread does for a refresh.
 */
package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

public class VoteTask extends Thread {
    private final LikeDislikeBodyItem item;
    private final boolean like;

    public VoteTask(LikeDislikeBodyItem item, boolean like) {
        this.item = item;
        this.like = like;
    }

    @Override
    public void run() {
        super.run();
        String issuer = item.getArticleIssuer();
        String articleId = item.getArticleId();
        if (TextUtils.isEmpty(issuer) || TextUtils.isEmpty(articleId)) {
            return;
        }
        int state = like ? 10 : 20;
        String sourceUrl = HandshakeManager.getSourceUrl(state);
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        String preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(sourceUrl, new String[]{"issuer", "id"}, new String[]{issuer, articleId});
        if (TextUtils.isEmpty(preparedUrl)) {
            return;
        }
        String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()));
        RequestResult result = NetworkWrapper.getArticlesResult(preparedUrl, userAgent);
        if (!NetworkHelper.isSuccessful(result.responseCode)) {
            return;
        }
        if (ApiEngineHelper.getInstance().updateLikeDislikeBodyItemStatus(ReaderApp.getInstance2(), result.result, state) == 0) {
            LikeDislikeBodyItem stored = ApiEngineHelper.getInstance().getLikeDislikeBodyItem2(ReaderApp.getInstance2(), issuer, articleId);
            if (stored != null) {
                new IncomeLikeDislikeResult(stored).post();
            }
        }
    }
}
