/*
 * Keeps widget state in process memory: the feed list, the displayed articles and bitmaps keyed by
 * article identifier. Articles are replaced only when the incoming list's first id differs. The
 * new list is then saved to a file store on an IO coroutine, so restoreArticles can reload it when
 * the in-memory list is empty. The selected feed is saved in preferences per widget id, which
 * needs WidgetApp.onCreate to have run first.
 */
package ru.belrolia.widget.data

import android.graphics.Bitmap
import android.text.TextUtils
import com.ObjectFileStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.belrolia.widget.WidgetApp

object WidgetDataManager {

  private val TAG = WidgetDataManager::class.java.simpleName
  private var bitmapCache = HashMap<Long, Bitmap?>()
  private var articles = arrayListOf<ArticleData>()
  private var feeds = arrayListOf<FeedData>()

  fun getFeeds(): ArrayList<FeedData> {
    if (feeds.isEmpty()) {

    }
    return feeds
  }

  fun setFeeds(feedsArray: ArrayList<FeedData>) {
    feeds = feedsArray
  }

  fun cacheBitmap(article: ArticleData, bitmap: Bitmap?) {
    bitmapCache[article.identifer()] = bitmap
  }

  fun cacheArticles(articlesArray: ArrayList<ArticleData>, widgetId: Int) {
    val size = articlesArray.size
    // Replaces the stored list only when either list is empty or the first ids differ. A list
    // whose first id matches is ignored, and the current bitmaps are kept.
    if (articles.isEmpty() || articlesArray.isEmpty() ||
      (articles[0].id != articlesArray[0].id)
    ) {
      // Cached bitmaps belong to the articles being replaced, so they are recycled first.
      clearBitmaps()
      articles = arrayListOf()
      articles.addAll(if (articlesArray.size > 7) articlesArray.subList(0, 6) else articlesArray)

      // The placeholder always ends the stored list, so a replaced list is never empty.
      articles.add(ArticleData("default_ria_item_id").apply { isRiaWidgetListItem = true })
      CoroutineScope(Dispatchers.IO).launch {
        ObjectFileStore.INSTANCE.write(ArticlesDataArray(articles), "ARTICLES_FEEDS_ARRAY_CACHE")
      }

    }
  }

  fun clearBitmaps() {
    for (bitmap in bitmapCache) {
      bitmap.value?.recycle()
      bitmapCache[bitmap.key] = null
    }
    bitmapCache.clear()
  }

  fun restoreArticles(): ArrayList<ArticleData> {
    if (articles.isEmpty()) {
      val articles = ObjectFileStore.INSTANCE.read("ARTICLES_FEEDS_ARRAY_CACHE") as ArticlesDataArray?
      articles?.articlesArray?.let { this.articles = it }
    }
    return articles
  }

  fun getBitmap(article: ArticleData): Bitmap? {
    return bitmapCache[article.identifer()]
  }

  fun getSelectedFeed(widgetId: Int): FeedData? {
    val prefs = WidgetApp.instance!!.prefs!!
    // A widget with no saved feed falls back to the first feed.
    val key = prefs.getString("FEED_SELECTED$widgetId")
    if (!TextUtils.isEmpty(key)) {
      for (feed in getFeeds()) {
        if (feed.id == key) {
          return feed
        }
      }
    }
    return if (getFeeds().size > 0) getFeeds()[0] else null
  }

  fun isArticlesEmpty(widgetId: Int): Boolean {
    return restoreArticles().isEmpty()
  }

  fun saveSelectedFeed(index: Int, widgetId: Int) {
    // index must lie within the feed list, or the lookup throws.
    val id = getFeeds()[index].id
    val prefs = WidgetApp.instance!!.prefs!!
    prefs.putString("FEED_SELECTED$widgetId", id)
  }
}
