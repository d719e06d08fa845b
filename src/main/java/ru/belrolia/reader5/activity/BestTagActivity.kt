/*
 * Shows one tag's article feed as a vertical list: the tag feed and tag item arrive as
 * serializable intent extras, the first block's complexId becomes the feed id, and articles
 * fetched on the IO dispatcher are handed to a FeedAdapter. The activity is registered with
 * EventBus from onCreate until onDestroy. While registered, ArticleBundle events replace or clear
 * the list, and OpenArticles events refresh the read markers on visible rows. A SnackBarInformer
 * tied to the lifecycle scope is closed in onPause and rebuilt in onResume.
 */
package ru.belrolia.reader5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import com.ResourceId
import com.WindowInsetsHelper
import com.ActivityBestTagBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.radioSp21.views.boldToolbarTitles
import ru.belrolia.reader.activity.ArticlesActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.hs.Block
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.feed.OpenArticles
import ru.belrolia.reader5.adapter.FeedAdapter
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesMultimediaHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.listener.FavoritesItemTouchHelperCallback
import ru.belrolia.reader5.ui.informer.SnackBarInformer

class BestTagActivity : NavigationBaseActivity() {

    companion object {
        private val TAG = ArticlesActivity::class.java.simpleName
    }

    var feedAdapter: FeedAdapter? = null
    /**
     * Null until handleIntent's coroutine reads the extras; replaced on every new intent.
     */
    var tagFeed: Feed? = null
    var tagItem: TagItem? = null
    private var mRecyclerView: RecyclerView? = null
    private var mLogo: ImageView? = null
    private var mLlm: LinearLayoutManager? = null
    private lateinit var mProgressView: ProgressViewBest
    private var itemTouchHelper: ItemTouchHelper? = null
    private var informerView: SnackBarInformer? = null
    private lateinit var binding: ActivityBestTagBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBestTagBinding.inflate(layoutInflater)

        setContentView(binding.root)
        WindowInsetsHelper.applyWindowInsets(binding.root)

        // The guard stops a second register call for the same subscriber, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setSupportActionBar(toolBar())
        toolBar().boldToolbarTitles()

        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
        }

        mRecyclerView = findViewById(ResourceId.tag_news_list)
        mRecyclerView!!.setHasFixedSize(true)
        mLlm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView!!.setLayoutManager(mLlm)
        feedAdapter = FeedAdapter(this, 60)
        feedAdapter!!.setSearch(false)
        // Stable ids let the RecyclerView match rows across setData calls instead of treating each
        // refresh as all-new items.
        feedAdapter!!.setHasStableIds(true)
        mRecyclerView!!.setAdapter(feedAdapter)
        mProgressView = findViewById(ResourceId.loadingProgressView)
        mProgressView.visibility = View.GONE

        // onResume runs after this and finds informerView non-null, so only one informer exists
        // until the first onPause.
        informerView = SnackBarInformer(lifecycle.coroutineScope, binding.articlesListTopMarginInformerView)

        handleIntent(intent)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity reloads with the new extras, overwriting tagFeed, tagItem and the
        // adapter's data.
        handleIntent(intent)
    }

    // Reads the tag feed from the extras and loads its articles in the background; posted to the
    // main thread (not run at once), so the title is set after the activity's own one
    private fun handleIntent(intent: Intent) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            intent.extras?.run {
                // Both extras must be present: a missing key yields null, and the cast to a
                // non-null type then throws.
                tagFeed = getSerializable("tagFeed") as Feed
                tagItem = getSerializable("tagItem") as TagItem

                // Requires a non-empty blocks list whose first entry is a Block.
                val feedId = (tagFeed!!.blocks[0] as Block).complexId
                toolBar().title = tagFeed!!.title

                val articles = withContext(Dispatchers.IO) {
                    // The feed id is set on the adapter before the fetch, both off the main
                    // thread; withContext then returns the result to Main for setData.
                    feedAdapter?.setFeedId(feedId)
                    ApiEngineHelper.getInstance().getShortArticles(feedId)
                }

                // A null result passes null to setData.
                feedAdapter?.setData(articles?.list)
            }
        }
    }

    private fun setupItemTouchHelper() {
        feedAdapter?.let {
            var callback =
                FavoritesItemTouchHelperCallback(0, ItemTouchHelper.LEFT, it)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper!!.attachToRecyclerView(mRecyclerView)
        }
    }

    fun toolBar(): Toolbar {
        return binding.appBar.toolbar
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating anything, so the menu has no items.
        return true
    }

    public override fun onDestroy() {
        // Unregistering first means no event handler runs after the adapter is closed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        if (feedAdapter != null) {
            feedAdapter!!.close()
            // Nulling the field turns the safe calls in a still-running handleIntent coroutine
            // into no-ops.
            feedAdapter = null
        }
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId === android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode === KeyEvent.KEYCODE_BACK) {

            finish()

            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    fun onEventMainThread(articleBundle: ArticleBundle?) {
        if (articleBundle != null) {
            // A bundle with a null list, or an event arriving with no adapter, clears the list
            // instead; a null bundle leaves both the list and the progress view as they were.
            if (articleBundle.list != null && feedAdapter != null) {
                feedAdapter?.setData(articleBundle.list)
            } else {
                feedAdapter?.clearData()
            }

            mProgressView.visibility = View.GONE
        }
    }

    public override fun onStop() {
        super.onStop()
    }

    fun onEventMainThread(openArticle: OpenArticles) {
        val llm = mRecyclerView?.layoutManager as LinearLayoutManager

        // findFirstVisibleItemPosition returns -1 when no row is laid out, which skips both loops.
        if (llm.findFirstVisibleItemPosition() >= 0) {
            // Every visible horizontal block holder is told the opened id and decides for itself
            // whether it holds that article. For example, with rows 3 to 7 visible, positions 3
            // through 7 are checked.
            for (i in llm.findFirstVisibleItemPosition()..llm.findLastVisibleItemPosition()) {
                val horVH = mRecyclerView?.findViewHolderForAdapterPosition(i)

                if (horVH is ListOfArticlesHorzBlockHolder) {
                    horVH.refreshArticleStatus(openArticle.articleId)
                }
            }

            // Only rows whose item is an ArticleShort with the opened id are updated, and only
            // when the holder is a small or multimedia type.
            for (i in llm.findFirstVisibleItemPosition()..llm.findLastVisibleItemPosition()) {
                val ia = feedAdapter?.getItem(i)

                if (ia is ArticleShort) {
                    if (ia.id == openArticle.articleId) {
                        val vh = mRecyclerView?.findViewHolderForAdapterPosition(i)

                        if (vh is ListOfArticlesSmallHolder) {
                            vh.setReadLayoutVisibility(ia)
                        } else if (vh is ListOfArticlesMultimediaHolder) {
                            vh.setReadLayoutVisibility(ia)
                        }
                    }
                }
            }
        }
    }

    public override fun onPause() {
        informerView?.close()
        // Nulling the field makes onResume build a new informer, since a closed one is not reused.
        informerView = null

        super.onPause()
    }

    public override fun onResume() {
        super.onResume()

        if (informerView == null) {
            informerView = SnackBarInformer(lifecycle.coroutineScope, binding.articlesListTopMarginInformerView)
        }
    }
}
