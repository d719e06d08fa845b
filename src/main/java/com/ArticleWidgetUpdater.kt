/*
 * Runs on its own thread to refresh the article blocks of one feed and report them by broadcast.
 * run looks up the feed and checks the user agent and source URL. It then snapshots the cached
 * articles through collectArticles, downloads and stores each "articles" block, and collects
 * again. sendBroadcasts calls fillIntent twice with the same bundle: once for the widget provider,
 * capped at seven articles with smaller images, and once for the answer component, with every
 * article and larger images. Each early exit after the parameter check still broadcasts a zero
 * count, so both receivers get a reply whenever the four parameters are present.
 */
package com

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.widget.provider.RiaCollectionWidget

/*
    This class sends broadcasts to provider and answer
    Broadcast to provider contain fresh article list if any to render widget
    Broadcast to answer contains artilce list from remote block with images pointed to 320px
 */
class ArticleWidgetUpdater : Thread {
    // feed that we are going to work with
    private var feed: Feed? = null

    /**
     * All four values must be non-empty, or run ends without sending any broadcast; requestId is
     * echoed in both intents so a receiver can match the reply to its request.
     */
    private val feedId: String
    private val requestId: String
    private val answerPackage: String
    private val answerClass: String
    /**
     * Width divided by height for the answer's images, that is 4:3, so a width of 640 px gives a
     * height of 480 px.
     */
    private val aspectRatio: Double = 1.3333333333333333

    constructor(mFeedId: String, mRequestId: String, mAnswerPackage: String, mAnswerClass: String) {
        feedId = mFeedId
        requestId = mRequestId
        answerPackage = mAnswerPackage
        answerClass = mAnswerClass
    }

    /**
     * Builds the larger image URL used for the answer broadcast, with the full widget width and a
     * height derived from aspectRatio; for a width of 640 the request is 480 high by 640 wide, and
     * height is passed before width. Unlike buildFallbackImageUrl, exceptions from the helper or
     * from the null checks propagate to the caller.
     */
    private fun buildImageUrl(media: Media): String {
        val imageWidth = widgetImageSize
        val imageHeight = (imageWidth / aspectRatio).toInt()
        return ApiEngineHelper.getInstance().getImageUrl(
            ReaderApp.getInstance(),
            media.issuer,
            media.id!!,
            imageHeight,
            imageWidth,
            10,
            media.etag
        )!!
    }

    /**
     * Merges the cached articles of every "articles" block of the current feed into one bundle, or
     * returns null when all of them are empty. feed must already be set by run. The cache key
     * joins sectionId, feedId, "widget" and id, so "s", "f" and 3 give "sfwidget3", the same key
     * run writes through updateBlock2.
     */
    private fun collectArticles(): ArticleBundle? {
        var result: ArticleBundle? = null
        var block: ArticleBundle?
        val currentFeed = feed!!
        for (widgetBlock in currentFeed.blocks) {
            if ("articles".equals(widgetBlock.contentType, ignoreCase = true)) {
                val blockId = "${widgetBlock.sectionId}${widgetBlock.feedId}widget${widgetBlock.id}"
                block = ApiEngineHelper.getInstance()
                    .getShortArticlesFromCachedBlock2(blockId)
                if (block != null && block.list != null && !block.list!!.isEmpty()) {
                    // the first non-empty bundle becomes the result, the following ones are appended to it
                    if (result?.list?.addAll(block.list!!) == null) {
                        result = block
                    }
                }
            }
        }
        return result
    }

    /**
     * Recomputed on every read; both URL builders use it as the image width.
     */
    private val widgetImageSize: Int
        private get() = DeviceUtils.dpToPx(320)

    /**
     * Builds the smaller image URL used for the widget, with a height of two thirds of the width,
     * so 640 gives 426 after truncating 426.67. Any exception, including a null media id, yields
     * null, and fillIntent then stores a null image extra.
     */
    private fun buildFallbackImageUrl(media: Media): String? {
        val imageSize = widgetImageSize
        val imageHeight = imageSize * 2.0f / 3.0f
        var imageUrl: String?
        imageUrl = try {
            ApiEngineHelper.getInstance().getImageUrl(
                ReaderApp.getInstance(),
                media.issuer,
                media.id!!,
                imageHeight.toInt(),
                imageSize,
                10,
                media.etag
            )!!
        } catch (ignored: Exception) {
            null
        }
        return imageUrl
    }

    // extended: broadcast to the answer component with the full list and larger images
    private fun fillIntent(intent: Intent, result: ArticleBundle?, extended: Boolean) {
        // Lets the broadcast reach receivers in packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.putExtra("SHARED_INTENT_REQUEST_ID", requestId)
        intent.putExtra("SHARED_INTENT_REQUEST_TYPE", "ARTICLES")
        // An empty or missing list still sends the request id, with a count of zero.
        if (result == null || result.list == null || result.list!!.isEmpty()) {
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", 0)
        } else {
            var intentIndex = 0
            // The widget gets at most the first seven articles; the answer gets them all.
            val sublist = if (extended) result.list else if (result.list!!.size >= 7) result.list?.subList(
                0,
                7
            ) else result.list
            var article: ArticleShort?
            var i = 0
            val size = sublist!!.size
            while (i < size) {
                val item = sublist[i] as? ArticleShort
                if (item is ArticleShort) {
                    article = item
                    // Articles lacking an id, issuer, url or title are skipped without using a
                    // slot, so the keys stay contiguous from 1: with seven items and the third
                    // untitled, keys _1 to _6 are written and the count is 6.
                    if (!TextUtils.isEmpty(article.id)
                        && !TextUtils.isEmpty(article.issuer)
                        && !TextUtils.isEmpty(article.url)
                        && !TextUtils.isEmpty(article.title)
                    ) {
                        ++intentIndex
                        intent.putExtra("SHARED_INTENT_ARTICLE_ID_$intentIndex", article.id)
                        intent.putExtra(
                            "SEND_ARTICLE_DATA_ARTICLE_TITLE_$intentIndex",
                            article.title
                        )
                        intent.putExtra(
                            "SEND_ARTICLE_DATA_ARTICLE_ISSUER_$intentIndex",
                            article.issuer
                        )
                        intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_URL_$intentIndex", article.url)
                        val media = article.cover
                        if (media != null) {
                            val averageColor = media.mPosterAverageColor
                            if (averageColor != null) {
                                intent.putExtra(
                                    "SEND_ARTICLE_DATA_ARTICLE_COLOR_$intentIndex",
                                    averageColor
                                )
                            }
                        }
                        // An image URL is attached only when the cover has an id, etag and issuer
                        // and a non-empty posterUrl; the color above needs only a cover.
                        if (media != null
                            && media.id != null && media.etag != null && media.issuer != null && !TextUtils.isEmpty(
                                media.posterUrl
                            )
                        ) {
                            val imageUrl = if (extended) buildImageUrl(media) else buildFallbackImageUrl(
                                media
                            )
                            intent.putExtra(
                                "SEND_ARTICLE_DATA_ARTICLE_IMAGE_$intentIndex",
                                imageUrl
                            )
                        }
                    }
                }
                i++
            }
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", intentIndex)
        }
        // The widget intent already names its receiver class; the answer intent is made explicit
        // here from the constructor's package and class.
        if (extended) {
            intent.component = ComponentName(answerPackage, answerClass)
        }
        ReaderApp.getInstance().sendBroadcast(intent)
        "sent intent:$intent"
    }

    private fun sendBroadcasts(result: ArticleBundle?) {
        // non-extended is for widget,
        // extended is for answer
        fillIntent(
            Intent(ReaderApp.getInstance(), RiaCollectionWidget::class.java),
            result,
            false
        )
        fillIntent(Intent(ReaderApp.getInstance().resources.getString(R.string.shared_broadcast_answer_action)), result, true)
    }

    override fun run() {
        super.run()
        // If any parameter is empty, the thread ends without broadcasting anything.
        val isParamsNeedsToWork = (!TextUtils.isEmpty(feedId)
                && !TextUtils.isEmpty(requestId)
                && !TextUtils.isEmpty(answerPackage)
                && !TextUtils.isEmpty(answerClass))
        if (isParamsNeedsToWork) {
            feed = HandshakeManager.getFeedById(feedId)
            // A miss can mean the handshake is not yet in memory, so it is reloaded from cache and
            // the lookup is retried once.
            if (feed == null) {
                HandshakeManager.loadHandshakeFromCache()
                feed = HandshakeManager.getFeedById(feedId)
            }
            // if feed is not present - we return
            if (feed == null) {
                sendBroadcasts(null)
                return
            }

            val ua = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(
                    ReaderApp.getInstance()
                )
            )
            // Without a user agent or a source URL no request can be made, so a zero-count reply
            // is sent instead.
            if (TextUtils.isEmpty(ua)) {
                sendBroadcasts(null)
                return
            }

            val sourceUrl = HandshakeManager.getSourceUrl(40)
            if (TextUtils.isEmpty(sourceUrl)) {
                sendBroadcasts(null)
                return
            }

            // collecting articles from local cache
            val cachedResult = collectArticles()
            // The cached snapshot above is taken before any block is overwritten, so it can serve
            // as a fallback. Blocks with no prepared URL or with an unsuccessful response are left
            // untouched.
            for (block in feed!!.blocks!!) {
                if (!"articles".equals(block.contentType, ignoreCase = true)) {
                    continue
                }
                val url = ApiEngineHelper.getInstance().getPreparedUrl(
                        sourceUrl!!, block.dataUrlQueryArgs.names, block.dataUrlQueryArgs.values
                )
                if (TextUtils.isEmpty(url)) {
                    continue
                }
                // Uses the same key format as collectArticles, so the next collect reads what
                // updateBlock2 stores.
                val blockId = "${block.sectionId}${block.feedId}widget${block.id}"
                val result = NetworkWrapper.getArticlesResult(url!!, ua)
                if (NetworkHelper.isSuccessful(result.responseCode)) {
                    val updateBlockResult = ApiEngineHelper.getInstance().updateBlock2(
                        blockId,
                        block.sectionId,
                        block.feedId,
                        "widget" + block.id,
                        block.intSortBy,
                            block.sortDir,
                            block.limit,
                            block.title,
                            result.result,
                            1
                    )
                    "updated block:$blockId with result:$updateBlockResult"
                }
            }
            // Worked cases for the choice below: refreshed non-empty wins; refreshed empty with
            // cached non-empty sends the cached bundle; both empty sends the refreshed value,
            // possibly null, which gives a zero count.
            val result = collectArticles()
            // prefer the refreshed articles, fall back to the cached ones
            sendBroadcasts(if ((result != null && result.list != null && !result.list!!.isEmpty()) || cachedResult == null || cachedResult.list == null || cachedResult.list!!.isEmpty()) result else cachedResult)
        }
    }
}
