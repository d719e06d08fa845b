/*
 * Builds an article feed one article at a time for a reader screen, on a background coroutine
 * scope, and delivers each result through a callback on the main dispatcher. The first call loads
 * the feed through ArticleHelper, caches it, and returns the requested start article followed by a
 * StubArticle. Each later call rebuilds the list from the full articles already shown, adds one
 * new article and a fresh stub. The new article is a recommendation if one can be downloaded and
 * saved, or else the next unused article from the cached feed. A mutex guards the shared cache,
 * cursor and used-id map across calls.
 */
package ru.belrolia.reader5.repository.articles

import android.text.TextUtils
import com.ArticleHelper
import com.ArticleJsonParser
import com.HandshakeManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.IFullArticlesModel
import ru.belrolia.reader5.data.LoadingState
import ru.belrolia.reader5.data.article.ArticlesModel
import ru.belrolia.reader5.data.article.StubArticle
import ru.belrolia.reader5.data.recommendation.SimilarArticle
import ru.belrolia.reader5.recommender.RecommenderWrap
import ru.belrolia.riadata.core.model.IArticle

class ArticlesImpl : IArticlesRepository {
    companion object {
        private const val IS_DELAY_EMULATION_ENABLED = false
        val TAG: String = ArticlesImpl::class.java.canonicalName ?: ""
    }

    /**
     * The job has no parent, so every coroutine started from scope lives until this job ends,
     * independent of any caller.
     */
    private val job = Job(null)
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Serialises calls to getArticlesModels so the cached feed, lastResult, the cursor and
     * usedArticlesId are never changed by two loads at once.
     */
    private val mutex = Mutex()

    private var originalArticles = ArrayList<IArticle>()
    private var lastResult = ArrayList<IArticle>()
    private var lastFeedId: String = ""

    /**
     * Used as a set of ids that have already been placed in a bundle, keyed and valued by the same
     * id. Both the recommendation filter and the feed walk skip ids found here.
     */
    private var usedArticlesId = HashMap<String, String>()
    /**
     * Position in originalArticles of the last article taken from the feed. The fallback walk
     * moves forward from here, so it never revisits earlier positions.
     */
    private var lastAddedOriginalIndex = 0
    /**
     * Sentinel that getIndexByArticleId returns when no article matches.
     */
    private val noIndex = -1

    private fun sendPositiveCallback(
        articlesModel: IFullArticlesModel,
        repository: ICallbackArticlesRepository
    ) {
        // The callback is posted to the main dispatcher, so this method returns before onResponse
        // runs.
        scope.launch(Dispatchers.Main) {
            repository.onResponse(LoadingState.LOADED, articlesModel)
        }
    }

    private val filteredLastResult: List<IArticle>
        get() {
            // Keeping only ArticleFull drops the trailing stubs, so each new bundle holds the
            // shown articles and exactly one current stub, for example [A, stub] then [A, B,
            // stub].
            return lastResult
                .filterIsInstance<ArticleFull>()
        }

    override fun getArticlesModels(
        feedId: String,
        startArticleId: String?,
        callback: ICallbackArticlesRepository,
    ) {
        val tag = ArticlesImpl::class.java.simpleName

        // The launched coroutine belongs to scope, not to runBlocking, so the caller does not wait
        // for the load; the outcome arrives only through the callback.
        runBlocking {
            scope.launch(Dispatchers.IO) {
                // The whole load is guarded by the mutex; an empty or null result leaves
                // originalArticles empty so the next call tries loading again.
                mutex.withLock {
                    // The feed is fetched only while the cache is empty, so a later call with a
                    // different feedId keeps using the articles already cached.
                    if (originalArticles.isEmpty()) {
                        val articlesList = ArticleHelper.getInstance()
                            .loadArticles(feedId)
                        if (!articlesList.list.isNullOrEmpty()) {
                            originalArticles = articlesList.list
                        }
                    }

                // Failure callbacks are launched on the Dispatchers.Main dispatcher, the same one
                // sendPositiveCallback uses for success.
                if (originalArticles.isEmpty()) {
                    scope.launch(Dispatchers.Main) {
                        val uiException = RuntimeException("feed is empty")
                        val error = LoadingState.error(uiException.message)
                        val errorModel = ArticlesModel(
                            ArticleBundle(feedId),
                            startArticleId
                        )
                        callback.onFailure(error, errorModel, uiException)
                    }
                    return@launch
                }

                // An empty feedId reuses the last non-empty one for the bundle.
                if (feedId.isNotEmpty()) lastFeedId = feedId

                if (lastFeedId.isEmpty() && originalArticles.isEmpty()) {
                    scope.launch(Dispatchers.Main) {
                        val uiException = RuntimeException("id is empty")
                        val error = LoadingState.error(uiException.message)
                        val errorModel = ArticlesModel(
                            ArticleBundle(feedId),
                            startArticleId
                        )
                        callback.onFailure(error, errorModel, uiException)
                    }
                    return@launch
                }

                val articleBundle = ArticleBundle(lastFeedId)
                if (lastResult.isEmpty()) {
                    // The first call needs a non-null startArticleId. If that id is not in the
                    // feed, the bundle starts from index 0.
                    lastAddedOriginalIndex = getIndexByArticleId(
                        startArticleId!!, originalArticles
                    ).let { if (it == noIndex) 0 else it }
                    // Assumes the feed holds ArticleFull items; a different IArticle at this
                    // position throws ClassCastException.
                    val currentArticle = originalArticles[lastAddedOriginalIndex] as ArticleFull
                    articleBundle.list.add(currentArticle)
                    usedArticlesId[currentArticle.id] = currentArticle.id
                    articleBundle.list.add(
                        StubArticle(System.currentTimeMillis())
                    )
                    lastResult = articleBundle.list
                } else {
                    // Later calls try a recommendation first. This can block on network and
                    // storage while the mutex is held.
                    val nextArticle = nextRecommendedArticle()
                    if (nextArticle != null) {
                        articleBundle.list.addAll(filteredLastResult)
                        articleBundle.list.add(nextArticle)
                        usedArticlesId[nextArticle.id] = nextArticle.id
                        articleBundle.list.add(StubArticle(System.currentTimeMillis()))

                        lastResult = articleBundle.list
                    } else {
                        articleBundle.list.addAll(filteredLastResult)

                        // берём следующую ещё не показанную статью из исходной ленты
                        var found = false
                        // Walks forward and skips ids already used. Example: cursor 2, size 5, id
                        // at 3 used: the loop moves to 4 and adds that article. If every remaining
                        // id is used, the loop ends with only the previous articles and no stub.
                        while (!found && lastAddedOriginalIndex + 1 < originalArticles.size) {
                            if (lastAddedOriginalIndex + 1 < originalArticles.size) {
                                lastAddedOriginalIndex++
                                val candidate =
                                    originalArticles[lastAddedOriginalIndex] as ArticleFull
                                if (usedArticlesId.containsKey(candidate.id)) continue
                            }

                            val nextOriginArticle =
                                originalArticles[lastAddedOriginalIndex] as ArticleFull
                            articleBundle.list.add(nextOriginArticle)
                            usedArticlesId[nextOriginArticle.id] = nextOriginArticle.id

                            // True when the added article is the last in the feed; it is passed to
                            // the stub.
                            val lastArticle =
                                lastAddedOriginalIndex + 1 >= originalArticles.size
                            val stub = StubArticle(System.currentTimeMillis(), lastArticle)
                            articleBundle.list.add(stub)

                            found = true
                        }

                        lastResult = articleBundle.list
                    }
                }

                // startArticleId is passed on unchanged, even on calls that did not use it.
                val articlesModel = ArticlesModel(articleBundle, startArticleId)

                sendPositiveCallback(articlesModel, callback)
                }
            }
        }
    }

    /**
     * узнать следующий рекомендоутиический
     */
    private fun nextRecommendedArticle(): ArticleFull? {
        // Returns null when there is no shown full article, no unused recommendation, or the
        // download or save fails.
        val uniqueSimilarArticle = getUniqueSimilarArticle() ?: return null

        // Загружаем содержимое статьи
        return getFullFromSimilar(uniqueSimilarArticle)
    }

    /**
     * получить уникальную похожую статью
     */
    private fun getUniqueSimilarArticle(): SimilarArticle? {
        // Recommendations are based on the most recently shown full article's issuer and id.
        val lastFullArticle = getLastArticleFullFromLastResult() ?: return null
        val collectionRecommendations =
            RecommenderWrap.getCollectionRecommendations(
                lastFullArticle.issuer,
                lastFullArticle.id,
                4
            )
        if (collectionRecommendations.isNullOrEmpty()) return null

        // Picks the first recommendation that is non-null, not yet shown in this session and not
        // already opened according to ApiEngineHelper.
        val result = collectionRecommendations.firstOrNull { article ->
            article != null
                    && !usedArticlesId.containsKey(article.articleId)
                    && !ApiEngineHelper.getInstance().isOpenedArticle(
                ReaderApp.getInstance2(),
                article.articleId!!
            )
        }

        return result
    }

    /**
     * получить последнию статью, которая загружалась, из lastResult
     */
    private fun getLastArticleFullFromLastResult(): ArticleFull? {
        // Searching from the end skips the trailing StubArticle and finds the newest full article.
        return lastResult
            .lastOrNull { article -> article is ArticleFull } as ArticleFull?
    }


    /**
     * создание полной статью по похожей
     */
    private fun getFullFromSimilar(article: SimilarArticle): ArticleFull? {
        //получить данные об оригинале
        val issuer = if (TextUtils.isEmpty(article.articleIssuer))
            "rian" else article.articleIssuer

        // An empty issuer falls back to "rian" for both the URL and the saved record.
        val articleUrl = getUrlFromArticleId(issuer!!, article.articleId) ?: return null

        //скачиваем статью
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())
        )
        val requestResult = NetworkWrapper.getArticlesResult(articleUrl, userAgent)
        if (!NetworkHelper.isSuccessful(requestResult.responseCode)) return null

        //проверяем на сложную структуру
        var result = -1
        var isComplexStructure = false
        // When the downloaded body refers to a linked article, the linked body is fetched and
        // stored instead. Its linked id is replaced with the similar article's id, so the saved
        // article appears under the id the recommender gave.
        val linkedArticle = ArticleJsonParser.parseLinkedArticle(requestResult.result)
        if (linkedArticle != null) {
            //получаем полную версию оригинала
            val articleLinkedUrl =
                getUrlFromArticleId(
                    linkedArticle.linkedArticleIssuer!!,
                    linkedArticle.linkedArticleId
                )
            if (articleLinkedUrl == null || articleLinkedUrl.isEmpty()) return null
            val requestLinkedResult =
                NetworkWrapper.getArticlesResult(articleLinkedUrl, userAgent)
            if (!NetworkHelper.isSuccessful(requestLinkedResult.responseCode)) return null
            //дополняем полную версию
            requestLinkedResult.result = requestLinkedResult.result.replace(
                linkedArticle.linkedArticleId!!, article.articleId!!
            )

            //сохраняем статью
            result = ApiEngineHelper.getInstance().saveArticle(
                ReaderApp.getInstance2(),
                issuer,
                article.articleId!!,
                article.similarUrl,
                requestLinkedResult.result
            )
            isComplexStructure = true
        }

        //сохраняем статью, если структура не сложная
        if (!isComplexStructure) {
            // saveArticle receives this fixed default URL when the recommendation carries none.
            if (TextUtils.isEmpty(article.similarUrl))
                article.similarUrl = "http://news.example"

            result = ApiEngineHelper.getInstance().saveArticle(
                ReaderApp.getInstance2(),
                issuer,
                article.articleId!!,
                article.similarUrl,
                requestResult.result
            )
        }

        // Only a save result of 0 counts as success. The full article is then read back from
        // storage rather than built from the response.
        if (result != 0) return null

        return ApiEngineHelper.getInstance().getArticleFull(
            ReaderApp.getInstance2(),
            issuer,
            article.articleId!!
        )
    }

    /**
     * получить ссылку из id статьи
     */
    private fun getUrlFromArticleId(issuerId: String, articleId: String?): String? {
        // Returns null for an empty id, a missing source URL, or a failed URL preparation.
        if (articleId.isNullOrEmpty()) return null

        val sourceUrl = HandshakeManager.getSourceUrl(40)
        if (sourceUrl.isNullOrEmpty()) return null

        // Подготавливаем ссылку
        val articleURL = ApiEngineHelper.getInstance().getPreparedUrl(
            sourceUrl,
            arrayOf("issuer", "id"),
            arrayOf(issuerId, articleId)
        ) ?: return null

        return articleURL
    }

    private fun getIndexByArticleId(
        articleId: String,
        articles: ArrayList<IArticle>?,
    ): Int {
        val result = noIndex

        // Matching is case-insensitive and stops at the first hit, because the return inside the
        // inline forEachIndexed exits the whole function. Items that are not ArticleFull are
        // skipped, and a null list gives noIndex.
        articles?.forEachIndexed { index, iArticle ->
            (iArticle as? ArticleFull)?.let {
                if (articleId.equals(it.id, true)) return index
            }
        }

        return result
    }
}
