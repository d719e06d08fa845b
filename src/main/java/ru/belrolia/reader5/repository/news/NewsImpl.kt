/*
 * Builds the article list for one news feed and hands it to a callback on the main thread.
 * getNewsModels resolves the feed and its section tabs from handshake data, then on an IO
 * coroutine downloads each article block (and nested subblocks) into the engine cache. It reads
 * the cached short articles back and merges in horizontal subblock rows, ad slots and an optional
 * pinned-tags row. A mutex guards the per-feed state shared between calls: next-page hooks, the
 * last delivered model and subblock bundles. A next-page request relies on the NextPageItem
 * recorded during an earlier load of that feed.
 */
package ru.belrolia.reader5.repository.news

import android.text.TextUtils
import android.util.Log
import com.DeviceUtils
import com.ExtraBinder
import com.ExtraParser
import com.HandshakeManager
import ru.belrolia.reader5.util.deepCopy
import com.TagsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockFooterItem
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.hs.Block
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.RequestResult
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.ITopTab
import ru.belrolia.reader5.data.LoadingState
import ru.belrolia.reader5.data.TopTabItem
import ru.belrolia.reader5.data.news.NewsDownloadItemModel
import ru.belrolia.reader5.data.news.NewsModel
import ru.belrolia.reader5.util.NewsAdapterAdsCache
import ru.belrolia.reader5.util.StubDataGenerator
import ru.belrolia.riadata.core.model.IArticle

class NewsImpl : INewsRepository {

	/**
	 * SupervisorJob keeps one failed load coroutine from cancelling the other coroutines launched
	 * in this scope.
	 */
	private val job = SupervisorJob()
	private val scope = CoroutineScope(Dispatchers.Default + job)
	private val mutex = Mutex()
	/**
	 * Next-page hook per feed id, written by processArticles and read by the next-page branch to
	 * build the following URL and find its block.
	 */
	private val nextPageItems = HashMap<String, NextPageItem>()
	/**
	 * Last model delivered per feed; the next-page failure paths send it back so the screen keeps
	 * its current list.
	 */
	private val lastResult = HashMap<String, NewsModel>()
	/**
	 * Feed whose subblocks lastSubblocks currently holds; a request for another feed clears them.
	 */
	private var lastFeedId: String = ""
	/**
	 * Horizontal subblock bundles keyed by their target index in the article list, filled by
	 * updateSubblocks and consumed by insertSubblocks.
	 */
	private val lastSubblocks = HashMap<Int, ArticleBundle>()

	/**
	 * runBlocking only waits for the optional cache reset; the load itself is launched on IO, so
	 * this returns before any callback fires. Results arrive on Main: LOADING with placeholders
	 * for a first page, then LOADED through sendPositiveCallback or onFailure.
	 */
	override fun getNewsModels(feedId: String, isNextPage: Boolean, hasPinnedTags: Boolean, callback: ICallbackNewsRepository) {
		runBlocking {
			if(haveToResetCache) {
				clearCache()
			}
			scope.launch(Dispatchers.IO) {
				mutex.withLock {
					if(lastFeedId != feedId) {
						lastFeedId = feedId
						lastSubblocks.clear()
					}
				}

				val resultTabs: MutableList<ITopTab> = ArrayList()
				val resultArticles: MutableList<IArticle> = ArrayList()
				// The card section id is passed as the exclusion, so its location is not used
				// here.
				val sectionLocation = HandshakeManager.findFeedLocationExcluding(feedId, CARD_SECTION_ID)
				var selectedTab: ITopTab? = null

				sectionLocation?.let {
					it.section?.feeds?.forEach { feedItem ->
						TopTabItem(it.section?.id!!, feedItem.id, feedItem.title).also { tab ->
							resultTabs.add(tab)
							// Case-sensitive match; if no feed of the section matches, selectedTab
							// stays null and no tab is marked.
							if (feedItem.id.equals(feedId, false)) {
								selectedTab = tab
							}
						}
					}
				}

				val sectionId = sectionLocation?.section?.id
				// The main list section, compared ignoring case, gets no toolbar title; a missing
				// location also yields null.
				val titleToolbar = if (MAIN_LIST_SECTION_ID.equals(sectionId, true)) null
				else sectionLocation?.section?.title

				if(!isNextPage) {
					// Only a first page shows stub placeholders, and it drops the feed's cached
					// list ads so insertAds creates fresh slots.
					val newsModel = StubDataGenerator.instance.generateListMode().let {
						NewsModel(null, titleToolbar, selectedTab, resultTabs, it)
					}
					scope.launch(Dispatchers.Main) { callback.onResponse(LoadingState.LOADING, newsModel) }
					NewsAdapterAdsCache.clearListAdsData(feedId)
				}

				var feed = sectionLocation?.feed
				// When the section location carries no feed, the saved handshake is reloaded and
				// the feed looked up by id.
				if(feed == null) {
					HandshakeManager.loadSavedHandshake()
					feed = HandshakeManager.getFeedById(feedId)
				}
				if(feed == null) {
					var exception = RuntimeException("the feed with id:[$feedId] wasn't found")
					scope.launch(Dispatchers.Main) {
						val exceptionMessage = exception.message
						// Failure models carry the tabs and title but an empty article list.
						val newsModel = NewsModel(null, titleToolbar, selectedTab, resultTabs, resultArticles)
						callback.onFailure(LoadingState.error(exceptionMessage), newsModel, exception)
					}
					return@launch
				}

				val articleSource = HandshakeManager.getSourceUrl(40)
				if(TextUtils.isEmpty(articleSource)) {
					Log.d(TAG, "article source from hs: $articleSource")
				 	val exception = RuntimeException("an article source is empty")
					scope.launch(Dispatchers.Main) {
						val exceptionMessage = exception.message
						val newsModel = NewsModel(null, titleToolbar, selectedTab, resultTabs, resultArticles)
						callback.onFailure(LoadingState.error(exceptionMessage), newsModel, exception)
					}
					return@launch
				}

				val userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()).let {
					WebUtil.getCheckedUserAgentValue(it)
				}
				var url: String? = null
				var complexId: String? = null
				var outNewsModel: NewsModel
				if(!isNextPage) {
					val articleBundle = ArticleBundle(feedId)
					feed.blocks.forEach { block ->
						if (!"articles".equals(block.contentType, true)) {
							return@forEach
						}
						url = ApiEngineHelper.getInstance().getUpdateBlockUrl(articleSource!!, block.complexId)
						// The block's update URL is preferred; when it is empty the URL is built
						// from the block's query arguments.
						url = if(TextUtils.isEmpty(url)) {
							ApiEngineHelper.getInstance().getPreparedUrl(
								articleSource,
								block.dataUrlQueryArgs.names,
								block.dataUrlQueryArgs.values)
						}
						else url
						var result: RequestResult = NetworkWrapper.getArticlesResult(url!!, userAgent)
						// Inside this branch isNextPage is false, so pageMode is 1. A failed
						// request does not skip the block: subblocks and cached short articles are
						// still read, so the list falls back to what the cache already holds.
						if(NetworkHelper.isSuccessful(result.responseCode)) {
							val pageMode = if(isNextPage) 3 else 1
							val updateResult = ApiEngineHelper.getInstance().updateCachedBlock(
								block.complexId,
								block.sectionId,
								block.feedId,
								block.id,
								block.intSortBy,
								block.sortDir,
								block.limit,
								block.title,
								result.result,
								pageMode
							)
							Log.d(TAG, "updated block:" + block.complexId + " with result:" + updateResult)
						}
						updateSubblocks(userAgent, articleSource, block)
						val shortBundle = ApiEngineHelper.getInstance().getShortArticles(block.complexId)
						if(shortBundle?.list?.isNotEmpty() == true) {
							shortBundle.list?.let { articleBundle.list.addAll(it) }
						}
					}
					// Subblocks are inserted by index first, then ads are spread over the result,
					// and only then does processArticles filter it.
					insertSubblocks(articleBundle.list)
					insertAds(feedId, articleBundle.list, DeviceUtils.areAdsEnabled())
					outNewsModel = processArticles(feed, articleBundle, titleToolbar, selectedTab, resultTabs, resultArticles, hasPinnedTags)
				}
				else {
					// Only the hook's complexId and URL are read under the lock; no hook means no
					// earlier load recorded one.
					mutex.withLock {
						var item = nextPageItems[feedId]
						if(item != null) {
							url = ApiEngineHelper.getInstance().getNextPageBlockUrl(articleSource!!, item.complexId)
							complexId = item.complexId
						}
					}

					// Missing hook ends the request with the last delivered model, or an empty
					// one, so the current list is not wiped.
					if(complexId.isNullOrEmpty()) {
						val exception = RuntimeException("no complex  id")
						scope.launch(Dispatchers.Main) {
							val newsModel = mutex.withLock { lastResult[feedId] } ?:
							NewsModel(null, titleToolbar, selectedTab, resultTabs, resultArticles)
							val exceptionMessage = exception.message
							callback.onFailure(LoadingState.error(exceptionMessage), newsModel, exception)
						}
						return@launch
					}
					var block: Block? = null
					// Compared ignoring case; if several blocks match, the last one wins.
					feed.blocks.forEach {
						if(it != null && complexId.equals(it.complexId, true)) {
							block = it
						}
					}
					if(block == null) {
						Log.d(TAG, "updated block:$complexId is not found:")
						val exception = RuntimeException("updated block:$complexId is not found")
						scope.launch(Dispatchers.Main) {
							val newsModel = mutex.withLock { lastResult[feedId] } ?:
							NewsModel(null, titleToolbar, selectedTab, resultTabs, resultArticles)
							val exceptionMessage = exception.message
							callback.onFailure(LoadingState.error(exceptionMessage), newsModel, exception)
						}
						return@launch
					}

					if(TextUtils.isEmpty(url)) {
						val exception = RuntimeException("url is empty")
						scope.launch(Dispatchers.Main) {
							val newsModel = mutex.withLock { lastResult[feedId] } ?:
							NewsModel(null, titleToolbar, selectedTab, resultTabs, resultArticles)
							val exceptionMessage = exception.message
							callback.onFailure(LoadingState.error(exceptionMessage), newsModel, exception)
						}
						return@launch
					}
					var wrappedResult: RequestResult = NetworkWrapper.getArticlesResult(url!!, userAgent)
					if(NetworkHelper.isSuccessful(wrappedResult.responseCode)) {
						// In this branch isNextPage is true, so the block is updated with pageMode
						// 3.
						val pageMode = if(isNextPage) 3 else 1
						val result = ApiEngineHelper.getInstance().updateCachedBlock(block!!.complexId,
							block!!.sectionId, block!!.feedId, block!!.id, block!!.intSortBy,
							block!!.sortDir, block!!.limit, block!!.title, wrappedResult.result, pageMode)
						Log.d(TAG, "updated block:" + block!!.complexId + " with result:" + result)
					}
					// The list is rebuilt from the cached short articles of every article block,
					// not only the one just fetched; updateSubblocks is not called, so subblocks
					// from the last first-page load are reused.
					val articleBundle = ArticleBundle(feedId)
					for (item in feed.blocks) {
						if ("articles".equals(item.contentType, true)) {
							val bundle = ApiEngineHelper.getInstance()
								.getShortArticles(item.complexId)
							if(bundle != null && bundle.list != null &&
								!bundle.list.isNullOrEmpty()) {
								bundle.list?.let { articleBundle.list.addAll(it) }
							}
						}
					}
					insertSubblocks(articleBundle.list)
					insertAds(feedId, articleBundle.list, DeviceUtils.areAdsEnabled())
					outNewsModel = processArticles(feed, articleBundle, titleToolbar, selectedTab, resultTabs, resultArticles, hasPinnedTags)
				}
				sendPositiveCallback(outNewsModel, feedId, callback)
			}
		}
	}

	private fun sendPositiveCallback(model: NewsModel, feedId: String,
		callback: ICallbackNewsRepository) {
		// Stored before posting so a later next-page failure can resend this model.
		runBlocking { mutex.withLock { lastResult[feedId] = model } }
		scope.launch(Dispatchers.Main) {
			callback.onResponse(LoadingState.LOADED, model)
		}
	}

	private suspend fun processArticles(feed: Feed,	articleBundle: ArticleBundle,
		tabTitle: String?, currentTab: ITopTab?, tabs: MutableList<ITopTab>,
		newsModels: MutableList<IArticle>, hasPinnedTags: Boolean): NewsModel {
		articleBundle.list.forEach {
			if(it is NextPageItem) {
				mutex.withLock { nextPageItems[feed.id] = it }
				// A NextPageItem becomes a download row tied to it by hash code; the last one seen
				// becomes the feed's next-page hook.
				newsModels.add(NewsDownloadItemModel(feed.id, it.hashCode()))
			} else if(it is NativeAdsWrapper) {
				newsModels.add(it)
			} else if(it is NewsHorizontalBlockItem) {
				newsModels.add(it)
			} else if(it is ArticleShort &&
				!it.id.isNullOrEmpty() &&
				!it.title.isNullOrEmpty() &&
				!it.url.isNullOrEmpty() &&
				!it.url.isNullOrEmpty()) {

				if(!it.extra.isNullOrEmpty()) {
					ExtraParser.parse(it.extra, it)
				}
				newsModels.add(it)
			}
		}

		if(hasPinnedTags) {
			val pinsFeedItem = TagsRepository.INSTANCE.getPinnedTagsFeedItem()
			// The pinned-tags row goes at index 1, after the first item, and only when the list is
			// non-empty and a tags body exists.
			if(pinsFeedItem.tagsBodyItem != null && newsModels.isNotEmpty()) {
				newsModels.add(1, pinsFeedItem)
			}
		}

		val newsModel = NewsModel(feed, tabTitle, currentTab, tabs, newsModels)
		return newsModel
	}

	/**
	 * Clears remembered models, next-page hooks and the engine's article cache under the lock,
	 * then lowers the reset flag.
	 */
	private fun clearCache() {
		runBlocking {
			mutex.withLock {
				lastResult.clear()
				nextPageItems.clear()
				ApiEngineHelper.getInstance().clearArticlesCache(ReaderApp.getInstance())
			}
			haveToResetCache = false
		}
	}

	private suspend fun updateSubblocks(userAgent: String, articleSource: String, block: Block) {
		// Each subblock needs both a block and a position. A failed or empty fetch leaves any
		// earlier bundle at that position in place.
		block.subblocks ?: return
		block.subblocks?.forEach {
			if(it.block == null || it.position == null) {
				return@forEach
			}
			val subblock = it.block
			subblock ?: return@forEach
			val subUrl = ApiEngineHelper.getInstance().getPreparedUrl(articleSource, subblock.dataUrlQueryArgs.names,
				subblock.dataUrlQueryArgs.values)
			if(!subUrl.isNullOrEmpty()) {
				val subResult = NetworkWrapper.getArticlesResult(subUrl, userAgent)
				if(NetworkHelper.isSuccessful(subResult.responseCode)) {
					ApiEngineHelper.getInstance().updateCachedBlock(subblock.complexId, subblock.sectionId,
						subblock.feedId, subblock.id, subblock.intSortBy, subblock.sortDir, subblock.limit,
						subblock.title, subResult.result, 1)
					val subBundle = ApiEngineHelper.getInstance().getShortArticles(subblock.complexId)
					val size = subBundle?.list?.size ?: 0
					if(size > 0) {
						mutex.withLock {
							subBundle!!.block = it.block
							// The bundle gets the subblock's block so insertSubblocks can read its
							// limit and style.
							lastSubblocks[it.position!!] = subBundle
						}
					}
				}
			}
		}
	}

	private suspend fun insertSubblocks(list: ArrayList<IArticle>?) {
		mutex.withLock {
			lastSubblocks.forEach {
				val position = it.key
				// Each stored bundle is deep-copied so the saved one stays unchanged and can be
				// inserted again on later loads; a failed copy skips that subblock.
				val bundle: ArticleBundle? = try {
					deepCopy(it.value) as ArticleBundle
				} catch(e: Exception) {
					null
				}
				if(bundle != null) {
					var newsItem = NewsHorizontalBlockItem(bundle.block)
					var limit: Int = 0
					// A limit is used only within 1..size: limit 3 with 10 articles keeps 3; limit
					// 0 or 12 keeps all 10.
					if(!(bundle.block.limit <= 0 || bundle.block.limit > bundle.list.size)) {
						limit = bundle.block.limit
					}
					if(limit == 0) {
						newsItem.list.addAll(bundle.list)
					}
					else {
						try {
							newsItem.list.addAll(bundle.list.subList(0, limit))
						} catch(ignore: Exception) {}
					}

					// A footer item always closes the row, after the articles.
					newsItem.list.add(NewsHorizontalBlockFooterItem(bundle.block))

					val type = bundle.block?.style?.displayType
					// For the "comments" display type, each short article with extra data has it
					// bound through ExtraBinder.
					if("comments".equals(type)) {
						var i = 0
						newsItem.list.forEach {
							val extra = (it as? ArticleShort)?.extra
							if(!extra.isNullOrEmpty()) {
								ExtraBinder.bind(extra, newsItem.list[i] as ArticleShort)
							}
							i++
						}
					}

					// Insertion needs the position below the list size: with 8 items, position 7
					// is inserted and position 8 is skipped.
					if(position < (list?.size ?: 0) && list != null) {
						try {
							list.add(position, newsItem)
						} catch(ignore: Exception) {}
					}
				}
			}
		}
	}

	companion object {
		val TAG = NewsImpl::class.java.canonicalName
		private const val MAIN_LIST_SECTION_ID = "main-list"
		private const val CARD_SECTION_ID = "main-cards"
		private const val IS_DELAY_EMULATION_ENABLED = false
		private const val IS_HIDDEN_COMMENTS_SUBBLOCK = false
		/**
		 * Lives in the companion, so needResetCache affects every instance; the next getNewsModels
		 * call clears the cache.
		 */
		private var haveToResetCache = false

		/**
		 * Rewrites the list with ad slots among short articles. The counter starts at -1, so the
		 * first article gets 0 and is never preceded by an ad; articles 5 and 10 get the smaller
		 * slot. Article 15 gets the larger slot when ads are enabled, and the count restarts, so
		 * the next article counts 0 again. With ads disabled, article 15 falls through to the
		 * five-step check instead. Non-article items pass through uncounted.
		 */
		fun insertAds(feedId: String, incomingNews: ArrayList<IArticle>, areAdsEnabled: Boolean) {
			val listWithAds = ArrayList<IArticle>()
			var articleFoundCounter = -1

			for(article in incomingNews) {
				if(article !is ArticleShort) {
					listWithAds.add(article)
					continue
				}
				articleFoundCounter++

				if(articleFoundCounter == 0) {
					listWithAds.add(article)
					continue
				}
				if(areAdsEnabled && articleFoundCounter % 15 == 0) {
					var newAdsWasCreated: Boolean = false
					var listAds =
						NewsAdapterAdsCache.getListAdsData(feedId, listWithAds.size + 1)
					if(listAds == null) {
						listAds =
							NativeAdsWrapper("R-M-XXXXXX-9", null, null, System.currentTimeMillis())
						newAdsWasCreated = true
					}
					listAds.feedId = feedId
					listWithAds.add(listAds)
					if(newAdsWasCreated) {
						NewsAdapterAdsCache.addListAdsData(feedId, listWithAds.size, listAds)
					}
					listWithAds.add(article)
					// the article count starts over after a large ad
					articleFoundCounter = -1
					continue
				}

				// This five-step slot does not check areAdsEnabled.
				if(articleFoundCounter % 5 == 0) {
					var newAdsWasCreated: Boolean = false
					var listAds = NewsAdapterAdsCache.getListAdsData(feedId, listWithAds.size + 1)
					if(listAds == null) {
						listAds =
							NativeAdsWrapper("R-M-XXXXXX-7", null, null, System.currentTimeMillis())
						newAdsWasCreated = true
					}
					listAds.feedId = feedId
					listWithAds.add(listAds)
					if(newAdsWasCreated) {
						NewsAdapterAdsCache.addListAdsData(feedId, listWithAds.size, listAds)
					}
				}
				listWithAds.add(article)
			}
			// Replaced in place so the caller's list reference sees the merged result.
			incomingNews.clear()
			incomingNews.addAll(listWithAds)
		}

		fun needResetCache() {
			haveToResetCache = true
		}
	}
}
