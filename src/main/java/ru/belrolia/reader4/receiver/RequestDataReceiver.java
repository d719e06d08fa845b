/*
 * Handles broadcast requests from another app: it reads a request id, an answer target and article
 * extras from the intent, stores the answer package and class through ApiEngineHelper, and passes
 * the request to HandshakeManager or ArticleHelper depending on which of three actions the intent
 * carries. The action strings are loaded lazily from resources into static fields and reused by
 * later broadcasts. A partial wake lock with a 30-second timeout is held while the request is
 * dispatched and is released on both the early-return path and the normal path.
 */
package ru.belrolia.reader4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ArticleHelper;
import com.HandshakeManager;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;

public class RequestDataReceiver extends BroadcastReceiver {
    public static final String TAG = RequestDataReceiver.class.getSimpleName();

    /**
     * These action fields are filled on the first broadcast that has a request id; a null or empty
     * value is loaded again from resources.
     */
    public static String feedAction = null;

    public static String articleAction = null;

    public static String openArticleAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager.WakeLock wakeLock = null;
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        }
        if (wakeLock != null) {
            // The timeout also frees the lock if the method throws before either release call is
            // reached.
            wakeLock.acquire(30 * 1000); // hold the lock for 30 seconds only
        }
        final String requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID");
        final String answerPackageName = intent.getStringExtra("SHARED_INTENT_ANSWER_PACKAGE");
        final String answerClassName = intent.getStringExtra("SHARED_INTENT_ANSWER_FULL_CLASS_NAME");
        final String articleId = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_ID");
        final String articleIssuer = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_ISSUER");
        final String articleTitle = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_TITLE");
        final String articleWebUrl = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_URL");

        // A request without an id is dropped before any answer target is stored or any helper is
        // called.
        if (TextUtils.isEmpty(requestId)) {
            if (wakeLock != null) {
                wakeLock.release();
            }
            return;
        }

        if (TextUtils.isEmpty(feedAction)) {
            feedAction = context.getResources().getString(R.string.shared_broadcast_request_feed_action);
        }

        if (TextUtils.isEmpty(articleAction)) {
            articleAction = context.getResources().getString(R.string.shared_broadcast_request_article_action);
        }

        if (TextUtils.isEmpty(openArticleAction)) {
            openArticleAction = context.getResources().getString(R.string.shared_broadcast_open_article_action);
        }

        // remember where answers have to be sent
        boolean needCommit = false;
        // Each target is stored only when non-empty, so a request that omits one leaves the
        // earlier stored value in place; both puts share the single commit below.
        if (!TextUtils.isEmpty(answerPackageName)) {
            needCommit = true;
            ApiEngineHelper.getInstance().putStringValue(String.valueOf(1971364206), answerPackageName);
        }
        if (!TextUtils.isEmpty(answerClassName)) {
            needCommit = true;
            ApiEngineHelper.getInstance().putStringValue(String.valueOf(2017774162), answerClassName);
        }
        if (needCommit) {
            ApiEngineHelper.getInstance().commitStringDutyValues();
        }

        // Action matching ignores case; a null action matches none of the three, so nothing is
        // dispatched and only the lock is released.
        if (feedAction.equalsIgnoreCase(intent.getAction())) {
            HandshakeManager.fetchFeedWidget(requestId, answerPackageName, answerClassName);
        } else if (articleAction.equalsIgnoreCase(intent.getAction())) {
            final String feedId = intent.getStringExtra("SHARED_INTENT_REQUEST_FEED_ID");
            ArticleHelper.getInstance().requestFeed(feedId, requestId, answerPackageName, answerClassName);
        } else if (openArticleAction.equalsIgnoreCase(intent.getAction())) {
            // Opening an article needs all four article extras to be non-empty; otherwise the
            // request is dropped silently, while the feed id is passed through without a check.
            if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer) &&
                !TextUtils.isEmpty(articleTitle) && !TextUtils.isEmpty(articleWebUrl)) {
                final String feedId = intent.getStringExtra("SHARED_INTENT_REQUEST_FEED_ID");
                ArticleHelper.getInstance().requestArticle(feedId, articleId, articleIssuer, articleWebUrl, articleTitle);
            }
        }

        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
