/*
 * Builds and sends one tracking hit per article to the mobilehit counter. sendHit records the
 * article id's hash code in sentHashes under the object lock, then starts a coroutine on the IO
 * dispatcher that calls buildAriaModel, turns the model into query parameters with
 * AriaModelExtention and requests the counter URL with the checked user agent. buildAriaModel
 * gathers device, install-time, article and version fields into MetaArticleInfo and returns null
 * when the title, URL or id is empty, in which case no request is made.
 */
package ru.belrolia.reader4.util

import android.os.Build
import android.text.TextUtils
import com.UpgradeTaskOne
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ListMember
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.data.aria.MetaArticleInfo
import ru.belrolia.reader5.data.aria.Version
import ru.belrolia.reader5.util.AriaModelExtention

/**
 * Синглтон, отвечающий за отправку mobilehit-хитов. Убеждается,
 * что каждая (по id-, хешу) статья отправляется, только один раз.
 * Каждый хит отправляет отдельная корутина в IO
 */
object MobileHitManager {

    const val TAG = "MobileHit"
    const val DEFAULT_PAGE_TYPE = "article-feed-cell"

    /**
     * SupervisorJob keeps one failed hit coroutine from cancelling the other hits in the scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Holds the hash codes of article ids that have already been handled, so ids with equal hash
     * codes count as the same article; the set only grows.
     */
    private val sentHashes = mutableSetOf<Int>()

    fun buildAriaModel(
        articleId: String,
        articleTitle: String,
        articleUrl: String?,
        articlePublishDateUnixMillis: Long,
        blockId: ArrayList<ListMember>?,
        pageType: String = DEFAULT_PAGE_TYPE
        ): AriaModel? {
        val pUDID = AppUtils.getDeviceId()

        // The stored install time defaults to -1; when it is missing, the upgrade task that
        // records it is run and the value is read again. This lookup runs before the empty-field checks below,
        // so it also happens for calls that then return null.
        var installDateMillis =
            ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L)
        if (installDateMillis == -1L){
            UpgradeTaskOne().onPositionChanged(0, 0)
            installDateMillis =
                ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L)

        }
        // Millisecond timestamps become whole seconds by integer division, so 5500 ms gives "5".
        val pUA2 = (installDateMillis / 1000).toString()
        if (TextUtils.isEmpty(articleTitle)) return null
        val pUA3 = "$articleTitle, ${DateFormatter.getInstance().formatTime(articlePublishDateUnixMillis)}"

        val pUA4 = (System.currentTimeMillis() / 1000).toString()

        if (TextUtils.isEmpty(articleUrl)) return null
        val pU5 = articleUrl
        val pU6 = Build.MANUFACTURER + "|" + Build.MODEL
        val pAp = "mobile:YOUR_APP_ID"

        if (TextUtils.isEmpty(articleId)) return null
        val pUE = articleId
        val pUC = articlePublishDateUnixMillis.toString()

        // A null block list is passed on as an empty list.
        val safeBlockId = blockId ?: arrayListOf()
        val pPlacementId = AppUtils.getHost(articleUrl)

        val metaArticleInfo = MetaArticleInfo(
            pAp,
            pUDID,
            pUA2,
            pUA3,
            pUA4,
            pU5,
            null,
            pageType,
            pU6,
            articleTitle,
            pUE,
            pU5,
            pUC,
            safeBlockId,
            "",
            pPlacementId
        )
        // prepare() runs on the finished MetaArticleInfo, before it is placed in the AriaModel.
        metaArticleInfo.prepare()

        val pVersion = Version.Agent(AppUtils.getVersionName(ReaderApp.getInstance()))

        val pYos = Version.Os(android.os.Build.VERSION.RELEASE)

        return AriaModel(pVersion, pYos, metaArticleInfo)
    }

    @Synchronized
    fun sendHit(article: ArticleShort) {
        // The hash is marked as sent before the model is built, so an article whose model is null
        // or whose request fails is still never tried again.
        val articleHash = article.id.hashCode()
        if (sentHashes.contains(articleHash)){
            return
        }
        sentHashes.add(articleHash)
        // The hit runs in [scope] on the IO dispatcher, so runBlocking only waits until it is launched
        runBlocking {
            scope.launch(Dispatchers.IO) {
                val model = buildAriaModel(article.id, article.title, article.url, article.publishedAt, null)
                if (model == null) return@launch else {
                    val params = AriaModelExtention.getParams(model)
                    // The request is made only when the model yields a non-empty parameter string.
                    if (!TextUtils.isEmpty(params)) {
                        val rowUrl =
                            "https://mobilehit.news.example/counter?$params"
                        val ua =
                            WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(
                                ReaderApp.getInstance()))
                        NetworkWrapper.getNetworkResult(rowUrl, ua, null)
                    }
                }
            }
        }
    }
}
