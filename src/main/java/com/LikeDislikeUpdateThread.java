/*
 * Background thread that refreshes the like/dislike data of one article. It registers the article
 * id in a static map so only one thread per article works at a time, posts the stored item if it
 * differs from the given one, and stops if that item is under two minutes old. Otherwise it fills
 * the handshake source URL with issuer and id, fetches it, stores the response with the selected
 * state and, on result 0, rereads and posts the stored item. Every exit after registering removes
 * the registration.
 */
package com;

import android.text.TextUtils;
import android.util.SparseArray;

import ru.belrolia.reader4.ApiEngineHelper;
import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import androidx.annotation.NonNull;

public class LikeDislikeUpdateThread extends Thread {
    @NonNull
    private final String articleId;
    @NonNull
    private final String articleIssuer;
    /**
     * Starts as the given item and is replaced by a differing stored copy; its selected state is
     * sent with the update.
     */
    @NonNull
    private LikeDislikeBodyItem item;
    /**
     * Guards runningIds, which is shared by all instances and maps the hash code of each article
     * id being processed to that id.
     */
    private static final Object runningLock = new Object();
    private static SparseArray<String> runningIds = new SparseArray<>();

    public LikeDislikeUpdateThread(@NonNull LikeDislikeBodyItem likeDislikeBodyItem) {
        this.item = likeDislikeBodyItem;
        this.articleId = likeDislikeBodyItem.getArticleId();
        this.articleIssuer = likeDislikeBodyItem.getArticleIssuer();
    }

    private void postIncomeResult(@NonNull LikeDislikeBodyItem likeDislikeBodyItem) {
        // Items without an article id are never posted.
        if (TextUtils.isEmpty(likeDislikeBodyItem.getArticleId())) {
            return;
        }
        new IncomeLikeDislikeResult(likeDislikeBodyItem).post();
    }

    private void removeRunning(int articleHash) {
        synchronized (runningLock) {
            runningIds.delete(articleHash);
        }
    }

    @Override
    public void run() {
        super.run();
        // Without both id and issuer nothing is registered or fetched.
        if (TextUtils.isEmpty(this.articleId) || TextUtils.isEmpty(this.articleIssuer)) {
            return;
        }
        boolean registered;
        // Check and insert happen under one lock, so two threads for the same article cannot both
        // register.
        synchronized (runningLock) {
            if (runningIds.get(this.articleId.hashCode()) == null) {
                runningIds.put(this.articleId.hashCode(), this.articleId);
                registered = true;
            } else {
                registered = false;
            }
        }
        // A second thread for the same article leaves here without touching the registration owned
        // by the first.
        if (!registered) {
            new StringBuilder("getting of LikeDislikeBodyItem is running already: ").append(this.articleId).append(" finishing thread");
            return;
        }
        LikeDislikeBodyItem likeDislikeBodyItem = ApiEngineHelper.getInstance().getLikeDislikeBodyItem2(ReaderApp.getInstance2(), this.articleIssuer, this.articleId);
        if (likeDislikeBodyItem != null && !likeDislikeBodyItem.equals(this.item)) {
            postIncomeResult(likeDislikeBodyItem);
            this.item = likeDislikeBodyItem;
        }
        // 120000 ms is two minutes: an item stored 90 seconds ago is still fresh, so no request is
        // made.
        if (likeDislikeBodyItem != null && likeDislikeBodyItem.getTimestamp() + 120000 > System.currentTimeMillis()) {
            removeRunning(this.articleId.hashCode());
            return;
        }
        String checkedUserAgentValue = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()));
        // Each early return from here on calls removeRunning; without it later threads for this
        // article would always stop at the registration check.
        String sourceUrl = HandshakeManager.getSourceUrl(30);
        if (TextUtils.isEmpty(sourceUrl)) {
            removeRunning(this.articleId.hashCode());
            return;
        }
        // Fills the issuer and id placeholders of the source URL with this article's values.
        String preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(sourceUrl, new String[]{"issuer", "id"}, new String[]{this.articleIssuer, this.articleId});
        if (TextUtils.isEmpty(preparedUrl)) {
            removeRunning(this.articleId.hashCode());
            return;
        }
        new StringBuilder("prepared url:").append(preparedUrl);
        RequestResult articlesResult = NetworkWrapper.getArticlesResult(preparedUrl, checkedUserAgentValue);
        int status = -1;
        // Only a successful response code leads to an update; otherwise status stays -1 and nothing
        // more is posted.
        if (NetworkHelper.isSuccessful(articlesResult.responseCode)) {
            int selectedState = this.item.getSelectedState();
            // A selected state of 0 is sent as 30.
            if (selectedState == 0) {
                selectedState = 30;
            }
            StringBuilder sb = new StringBuilder("old state:");
            sb.append(this.item.getSelectedState());
            sb.append(" new state:");
            sb.append(selectedState);
            status = ApiEngineHelper.getInstance().updateLikeDislikeBodyItemStatus(ReaderApp.getInstance2(), articlesResult.result, selectedState);
            StringBuilder sb2 = new StringBuilder("updated LikeDislikeBodyItem: result update:");
            sb2.append(status);
            sb2.append(" response:");
            sb2.append(articlesResult.result);
        }
        // Only an update result of 0 triggers the reread and post of the stored item.
        if (status == 0) {
            LikeDislikeBodyItem storedItem = ApiEngineHelper.getInstance().getLikeDislikeBodyItem2(ReaderApp.getInstance2(), this.articleIssuer, this.articleId);
            if (storedItem != null) {
                postIncomeResult(storedItem);
            }
        }
        removeRunning(this.articleId.hashCode());
    }
}
