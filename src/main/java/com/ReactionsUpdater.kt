/*
 * Refreshes one article's reactions on a background thread. It reads the local reactions database
 * first and posts any stored result, then calls the server only when the stored record is missing
 * or older than two minutes. A process-wide SparseArray keyed by the article id's hash, guarded by
 * a shared lock, keeps two updaters for the same article from running together, and every exit
 * after the key is claimed removes it again. Results reach the rest of the app as
 * IncomeReactionsResult events. A parsed server response is written back to the database and keeps
 * the selected reaction already stored.
 */
package com

import android.text.TextUtils
import android.util.SparseArray
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class ReactionsUpdater(mOldReactionsBodyItem: ReactionsBodyItem) : Thread() {

    /**
     * Replaced by the database copy when that differs, so the later parsing and posting use the
     * stored item.
     */
    private var reactionsItem = mOldReactionsBodyItem

    private val tag = ReactionsUpdater::class.java.simpleName
    private val articleId = reactionsItem.articleId
    private val articleIssuer = reactionsItem.articleIssuer
    /**
     * The issuer and id joined together form the database lookup key, which is also stored on the
     * saved entity.
     */
    private val articleKey = articleIssuer + articleId

    private fun postReactionsResult(item: ReactionsBodyItem) {
        // Items without an article id are never posted.
        if (TextUtils.isEmpty(item.articleId)) {
            return
        }
        IncomeReactionsResult(item).post()
    }

    /**
     * Must run on every return after the key has been claimed, or later updates for that article
     * would be skipped.
     */
    private fun removeInFlight(key: Int) {
        synchronized(lock) {
            inFlightUrls.delete(key)
        }
    }

    override fun run() {
        super.run()
        if (TextUtils.isEmpty(articleId)) {
            return
        }

        if (TextUtils.isEmpty(articleIssuer)) {
            return
        }

        // Only one update per article may run at a time
        var doRequest = false
        synchronized(lock) {
            // The check and the put happen under one lock, so only one thread can claim an article
            // at a time.
            if (inFlightUrls.get(articleId.hashCode()) == null) {
                inFlightUrls.put(articleId.hashCode(), articleId)
                doRequest = true
            }
        }

        if (!doRequest) {
            return
        }

        val entity = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao().getReactionByArticleId(articleKey)
        val readItem = if (entity == null) {
            null
        } else {
            ReactionsBodyMapper.toBodyItem(entity)
        }

        // Posts the stored copy right away, so listeners see saved values before any network call.
        if (readItem != null && readItem != reactionsItem) {
            postReactionsResult(readItem)
            reactionsItem = readItem
        }

        // Cached reactions younger than two minutes are used without a request
        val lastUpdate = readItem?.reactionsEntity?.lastUpdate ?: 0L
        // Example: a record updated 90000 ms ago passes, because lastUpdate + 120000 is still
        // later than now.
        if (readItem != null && lastUpdate + 1000 * 60 * 2 > System.currentTimeMillis()) {
            postReactionsResult(readItem)
            removeInFlight(articleId.hashCode())
            return
        }

        val checkedUserAgentValue = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))

        var url = HandshakeManager.getSourceUrl(30)
        if (TextUtils.isEmpty(url)) {
            removeInFlight(articleId.hashCode())
            return
        }

        val values = arrayOf(articleIssuer, articleId)
        val keys = arrayOf("issuer", "id")
        // Puts the issuer and id into the source URL under the keys "issuer" and "id".
        url = ApiEngineHelper.getInstance().getPreparedUrl(url!!, keys, values)

        if (TextUtils.isEmpty(url)) {
            removeInFlight(articleId.hashCode())
            return
        }

        val requestResult = NetworkWrapper.getArticlesResult(url!!, checkedUserAgentValue)

        // Only a successful response for an item with an article URL is parsed; a null parse
        // result saves and posts nothing.
        if (NetworkHelper.isSuccessful(requestResult.responseCode) && !TextUtils.isEmpty(reactionsItem.articleUrl)) {
            val result = requestResult.result
            val reactionsJson = ReactionsParser.parseReactionsJson(result, reactionsItem)
            if (reactionsJson != null) {
                // Reuses the existing row id and selected reaction when a record was found;
                // otherwise the id is null and the selection is 0.
                val id = entity?.id
                val selectedReaction = entity?.selectedReaction ?: 0
                val reactionsEntity = ReactionsEntity(id, articleKey, articleId, articleIssuer, reactionsItem.articleUrl, reactionsJson, selectedReaction, System.currentTimeMillis())
                ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao().insertReaction(reactionsEntity)
                postReactionsResult(reactionsItem)
            }
        }

        removeInFlight(articleId.hashCode())
    }

    companion object {

        /**
         * Holds the articles being updated across all instances; it is read and written only under
         * lock.
         */
        private val inFlightUrls = SparseArray<String>()
        private val lock = Any()
    }
}
