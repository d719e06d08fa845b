/*
 * Fetches similar-article recommendations for one article, creating a RecClient on first use from
 * the handshake source URL. It calls getRecSync with or without the version argument, then turns
 * each recommendation with a non-empty id into a SimilarArticle tagged with the given issuer. It
 * returns null only when no client can be created.
 */
package ru.belrolia.reader5.recommender

import android.text.TextUtils
import com.HandshakeManager
import com.RecSyncResult
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.recommendation.SimilarArticle
import ru.belrolia.reader5.data.recommender.RecClient
import ru.belrolia.reader5.data.recommender.RecommenderResponse

object RecommenderWrap {
    private val TAG = RecClient::class.java!!.getSimpleName()
    /**
     * Cached across calls once a URL is found; while the URL lookup returns null it stays null and
     * each call retries the lookup.
     */
    private var recClient: RecClient? = null

    fun getCollectionRecommendations(issuer: String, articleId: String, v: Int): ArrayList<SimilarArticle>? {
        if (recClient == null) {
            val recUrl = HandshakeManager.getSourceUrl(470) ?: return null
            recClient = RecClient(recUrl)
        }
        val userId = ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance())
        var result: RecSyncResult
        // A v of 2 or more is passed on; 1, 0 or negative values use the overload without it.
        if (v > 1) {
            result = recClient!!.getRecSync(issuer, articleId, userId!!, v)
        } else {
            result = recClient!!.getRecSync(issuer, articleId, userId!!)
        }
        val articles = ArrayList<SimilarArticle>()
        // Any result other than RecSyncSuccess gives an empty list, the same as a success with no
        // usable recommendations.
        if (result is RecSyncResult.RecSyncSuccess) {
            if (result?.value is RecommenderResponse) {
                for (item in (result?.value as RecommenderResponse).recs) {
                    // Recommendations with a null or empty id are dropped.
                    if (!TextUtils.isEmpty(item.id)) {
                        val article = SimilarArticle()
                        article.articleId = item.id
                        article.articleIssuer = issuer
                        articles.add(article)
                    }
                }
            }
        }
        return articles
    }
}
