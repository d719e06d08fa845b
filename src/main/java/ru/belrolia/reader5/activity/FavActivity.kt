/*
 * Shows the user's favorite articles in a vertical list where items can be swiped left. On create
 * and on each new intent it sets the toolbar title, attaches the swipe helper and loads favorites.
 * A load runs on the IO dispatcher and fetches the favorites into a FavoriteBundle. For short
 * articles of unknown type it also looks up the full article, downloading it if needed, to borrow
 * a cover image. The adapter receives the list on the main thread. Loads asked for while the
 * activity is not resumed are deferred through a flag and replayed shortly after onResume.
 */
package ru.belrolia.reader5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ActivityFavBinding
import de.greenrobot.event.EventBus
import com.ArticleLoaderThread
import com.ResourceIds2
import com.WindowInsetsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.radioSp21.views.boldToolbarTitles
import ru.belrolia.reader.R
import ru.belrolia.reader.activity.ArticlesActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader5.adapter.FeedAdapter
import ru.belrolia.reader5.listener.FavoritesItemTouchHelperCallback
import ru.belrolia.reader5.ui.informer.SnackBarInformer
import ru.belrolia.riadata.core.model.IArticle

class FavActivity : NavigationBaseActivity() {
	/**
	 * Set when a load was skipped because the activity was not resumed, or after onStop; onResume
	 * checks it to schedule a reload.
	 */
	private var isNeedToUpdateWhenResumed: Boolean = false
	var feedAdapter: FeedAdapter? = null
	private var mProgressView: ProgressViewBest? = null
	private var mRecyclerView: RecyclerView? = null
	private var itemTouchHelper: ItemTouchHelper? = null
	private var informerView: SnackBarInformer? = null
	/**
	 * A var because onStop cancels this scope and installs a fresh one, since a cancelled scope
	 * can no longer launch coroutines.
	 */
	private var uiScope = CoroutineScope(Dispatchers.Main)

	private lateinit var binding: ActivityFavBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityFavBinding.inflate(layoutInflater)
		setContentView(binding.root)
		WindowInsetsHelper.applyTo(binding.root)

		// The guard avoids registering twice; EventBus then delivers events to the
		// onEventMainThread methods on the main thread.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}

		setSupportActionBar(toolBar())
		toolBar().boldToolbarTitles()

		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
		}

		mRecyclerView = findViewById(ResourceIds2.tag_news_list)
		mRecyclerView!!.setHasFixedSize(true)

		val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		mRecyclerView!!.layoutManager = mLayoutManager
        feedAdapter =
            FeedAdapter(this, 60).apply {
                setSearch(false)
            }
		feedAdapter!!.setHasStableIds(true)
		mRecyclerView!!.adapter = feedAdapter

		mProgressView = findViewById(ResourceIds2.loadingProgressView)
		mProgressView!!.visibility = View.GONE
		// Tied to the lifecycle scope; onPause closes it and onResume recreates it when null.
		informerView = SnackBarInformer(this.lifecycle.coroutineScope,binding.articlesListTopMarginInformerView)
		handleIntent(intent)
	}

	@SuppressLint("MissingSuperCall")
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		handleIntent(intent)
	}

	private fun handleIntent(
		intent: Intent,
	) {
		// Runs on the main dispatcher, so the toolbar and helper setup happen on the UI thread;
		// each call builds and attaches a new ItemTouchHelper.
		uiScope.launch {
			toolBar().title = resources.getString(R.string.favorites_title)
			setupItemTouchHelper()
			updateFavorites()
		}
	}

	private fun setupItemTouchHelper() {
		feedAdapter?.let {
			// Drag directions 0 disables dragging, so only left swipes reach the callback, which
			// works on the adapter.
			val itemTouchHelperCallback = FavoritesItemTouchHelperCallback(
				dragDirs = 0,
				swipeDirs = ItemTouchHelper.LEFT,
				pAdapter = it,
			)
			itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
			itemTouchHelper?.attachToRecyclerView(mRecyclerView)
		}
	}

	private fun toolBar() = binding.appBar.toolbar

	private fun updateFavorites() {
		// While not resumed, only remember that a reload is owed.
		if(!isResumedState){
			isNeedToUpdateWhenResumed = true
			return
		}
		uiScope.launch {
			binding.emptyView.visibility = View.GONE
			// The block's value is whatever getFavorites returned, cast to FavoriteBundle outside
			// the try.
			val result = withContext(Dispatchers.IO) {
				val bundle = FavoriteBundle()
				val result = ApiEngineHelper.getInstance().getFavorites(
					ReaderApp.getInstance2(),
					bundle
				)
				feedAdapter?.let {
					it.setFeedId(bundle.feedId)
				}
				try {
					val favorites: ArrayList<IArticle> = ArrayList()
					// Only ArticleShort entries are copied into the new list; other IArticle types
					// are dropped.
					for (article in bundle.list) {
						if (article is ArticleShort) {
							val articleShort = article
							if (articleShort.articleType == ArticleShort.ArticleType.UNKNOWN_TYPE) {
								var articleFull = ApiEngineHelper.getInstance().getOneArticle(
									ReaderApp.getInstance2(),
									articleShort.issuer, articleShort.id
								)
								if (articleFull == null) {
									// Article is not cached yet: download it, then read it again
									try {
										// run() is called directly, so the download finishes on
										// this IO thread before the second lookup; any failure is
										// ignored and the lookup may still give null.
										ArticleLoaderThread(
											articleShort.id,
											articleShort.issuer,
											articleShort.url,
											true,
											null
										).run()
									} catch (e: Exception) {
									}
									articleFull = ApiEngineHelper.getInstance().getOneArticle(
										ReaderApp.getInstance2(),
										articleShort.issuer, articleShort.id
									)
								}
								if (articleFull != null) {
									// The cover is taken only when the generated body's first item
									// is a HeadlineBodyItem with a non-null cover; an exception
									// anywhere in the loop skips the reassignment of bundle.list.
									articleFull.generateBody()
									val body = articleFull.body
									val item = body?.get(0)
									if (item is HeadlineBodyItem) {
										if (item.cover != null) articleShort.cover = item.cover
									}
								}
							}
							favorites.add(articleShort)
						}
					}
					bundle.list = favorites
				} catch (e: Exception) {
				}
				result as FavoriteBundle
			}
			// The empty view, hidden at the start of each load, is shown only for an empty result.
			if (result.list.isEmpty()) {
				binding.emptyView.visibility = View.VISIBLE
			}
			feedAdapter?.setData(result.list)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		return true
	}

	override fun onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)

		feedAdapter?.close()
		feedAdapter = null
		super.onDestroy()
	}

	/**
	 * A finished favorite operation triggers a full reload.
	 */
	fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
		updateFavorites()
		feedAdapter?.notifyDataSetChanged()
	}

	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		// Key code 4 is the Back key, which closes the activity.
		if (keyCode != 4) {
			return super.onKeyUp(keyCode, event)
		}
		finish()
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		if(isNeedToUpdateWhenResumed){
			// Delayed by 500 ms; updateFavorites checks the resumed state again when it runs.
			Handler(Looper.getMainLooper()).postDelayed({
				updateFavorites()
				feedAdapter?.notifyDataSetChanged()
			}, 500)
		}
		if (informerView == null) {
			informerView = SnackBarInformer(this.lifecycle.coroutineScope,binding.articlesListTopMarginInformerView)
		}
	}

	override fun onPause() {
		informerView?.close()
		informerView = null
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
		// Cancelling stops pending loads; the flag forces a reload on the next resume.
		uiScope.cancel()
		uiScope = CoroutineScope(Dispatchers.Main)
		isNeedToUpdateWhenResumed = true
	}

	fun onEventMainThread(articles: ArticleBundle?) {
		if (articles != null) {
			// A null list, or no adapter, clears the data; in both cases the progress view is
			// hidden.
			if (articles.list != null && feedAdapter != null) feedAdapter?.setData(articles.list)
			else feedAdapter?.clearData()
			mProgressView!!.visibility = View.GONE
		}
	}

	companion object {
		private val TAG = ArticlesActivity::class.java.simpleName
	}
}
