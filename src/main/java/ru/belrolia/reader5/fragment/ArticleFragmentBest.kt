/*
 * Shows one full article as a vertical list inside a fragment whose real layout is inflated lazily
 * through the base view-stub flow. The article and its position arrive in the argument bundle
 * built by newInstance. The post-inflation callback reads them, registers on the EventBus and
 * builds the adapter from the article body. Incoming events then change the screen: reaction-panel
 * events reset a scroll counter that later hides the panel, and popular-comment results refresh or
 * remove the comments block. onDestroyView unregisters and clears the adapter and article, so the
 * handlers depend on mArticle being set between inflation and that point.
 */
package ru.belrolia.reader5.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ContextUtils
import com.FullArticleEvent
import com.nostra13.universalimageloader.core.ImageLoader
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.fragment_article_best.view.*
import ru.belrolia.reader.R
import ru.belrolia.reader.activity.ArticlesActivity
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader5.adapter.ArticleAdapter
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.util.BottomSheetListProvider
import ru.belrolia.reader5.util.ScreenDeepViewListener
import ru.belrolia.reader5.util.scrollPos
import ru.belrolia.reader5.util.setupScrollProperly

class ArticleFragmentBest : BaseHeavyFragment(), BottomSheetListProvider {

	/**
	 * Reads the type from the argument bundle rather than mArticle, so it still works before
	 * inflation and after onDestroyView clears mArticle. Returns null when "data" is missing or is
	 * not an ArticleFull.
	 */
	override fun articleType(): String? {
		val article: Any? = requireArguments().getSerializable("data")
		return if (article != null && article is ArticleFull) article.type else null
	}

	/**
	 * Goes through requireView, so it throws if called before onCreateView or after the view is
	 * destroyed.
	 */
	override fun articleListView(): RecyclerView? {
		return requireView().articleBestList
	}

	private var mArticle: ArticleFull? = null
	var articleListView: RecyclerView? = null
	var container: ViewGroup? = null
	var mAdapter: ArticleAdapter? = null
	private var mStubView: View? = null
	/**
	 * Assigned this fragment's hashCode when the stub is inflated.
	 */
	private var mToken: Int = 0 //hashcode фрагмента
	/**
	 * Compared against accumulated dy from onScrolled, in the same pixel units; for example, three
	 * scrolls of 30 sum to 90, which exceeds 70 and triggers a hide.
	 */
	private var mScrollOffsetReactionThreshold: Int = 70
	/**
	 * Running sum of negated dy values since the last CommentReactionsPanelShow event, which
	 * resets it to 0.
	 */
	private var mScrollOffsetReactionY: Int = 0
	/**
	 * Mirrors the show flag of the last panel event; scrolling counts toward the threshold only
	 * while this is true.
	 */
	private var mNeedHideReactionsLayout: Boolean = false
	private var linearLayoutmanager: LinearLayoutManager? = null
	private var mArticleId: String? = null

	/**
	 * Stays -1 until stub inflation reads "position" from the arguments.
	 */
	private var position: Int = -1

	override fun removeScroll() {

		TODO("Not yet implemented")

	}

	/**
	 * Once a second, locks the host's bottom sheet whenever the list is scrolled away from
	 * position 0, then reschedules itself. The loop ends at the first call that finds the fragment
	 * not added or not resumed.
	 */
	private fun setScrollable() {
		if (!isAdded || !isResumed) {
			return
		}
		ReaderApp.getInstance2().mainHandler.postDelayed({
			articleListView?.let {
				// The cast requires the activity found from the container's context to implement
				// IArticlesBottomSheetShower; otherwise it throws ClassCastException.
				val act: IArticlesBottomSheetShower = ContextUtils.getActivityFromContext(container?.context) as IArticlesBottomSheetShower
				act.bottomSheetFragment?.setLocked(
					scrollPos(it) != 0
				)

			}
			setScrollable()
		}, 1000)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// needToRefresh is shared by all instances, so creating any instance clears a refresh
		// request made for the others.
		needToRefresh = false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val v = super.onCreateView(inflater, container, savedInstanceState)
		// Kept for setupScrollProperly() and setScrollable, which need the parent after
		// onCreateView returns.
		this.container = container
		return v
	}

	/**
	 * Runs either straight from onCreateView or later from setUserVisibleHint. "data" must hold an
	 * ArticleFull, because mArticle!! below throws otherwise.
	 */
	override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
		val article: Any? = requireArguments().getSerializable("data")
		position = requireArguments().getInt("position")
		if (article != null && article is ArticleFull) mArticle = article
		mToken = this.hashCode()
		// Guarded so that a repeated inflation pass does not register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}

		ImageLoader.getInstance().resume()

		inflatedView.articleBestList.setHasFixedSize(true)
		inflatedView.articleBestList.setWillNotDraw(false)
		articleListView = inflatedView.articleBestList
		// Example: while the panel is shown, scrolls with dy of 40 and 40 bring the counter to
		// -80. Its absolute value is over 70, so a hide event is posted. This fragment's own
		// handler receives that event and resets the counter and the flag.
		articleListView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
			}

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				if (mNeedHideReactionsLayout) {
					mScrollOffsetReactionY -= dy
					if (Math.abs(mScrollOffsetReactionY) > mScrollOffsetReactionThreshold) {
						CommentReactionsPanelShow(false, null, null, null, 0)
							.post()
					}
				}
			}
		})

		linearLayoutmanager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		inflatedView.articleBestList.layoutManager = linearLayoutmanager
		val adapter = ArticleAdapter(this)
		adapter.articleType = mArticle!!.type
		adapter.setHasStableIds(false)
		// Quiz articles get a list with nested scrolling turned off.
		if (adapter.isQuiz) {
			inflatedView.articleBestList.setNestedScrollingEnabled(false)
		}

		inflatedView.articleBestList.adapter = adapter

		val body = mArticle!!.body
		// A null body leaves the adapter empty and without a screen-depth listener.
		if (body != null) {
			adapter.setScreenDeepEventListener(ScreenDeepViewListener(mArticle!!.id))
			adapter.setData(body)
		}

		// Uses a safe call because the progress stub may not be in this layout.
		requireView().findViewById<View>(R.id.stubProgress)?.visibility = View.GONE
		mAdapter = adapter

		// Dismissing requires the hosting activity to implement IArticlesBottomSheetShower.
		inflatedView.closeArticleBtn.setOnClickListener {
			(activity as IArticlesBottomSheetShower).dismissBottomSheet()
		}
		setupScrollProperly(inflatedView, this, null)

	}

	override fun onDestroy() {
		super.onDestroy()
		val shouldRefreshPrevious = activity is ArticlesActivity
	}

	override fun onDestroyView() {
		// Unregisters before the fields are cleared, so no event handler runs against a null
		// article or adapter.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this)
		}
		mAdapter?.close()
		mAdapter = null
		linearLayoutmanager?.removeAllViews()
		linearLayoutmanager = null
		mArticle = null
		super.onDestroyView()
	}

	override fun getViewStubLayoutResource(): Int {
		return ru.ria.ria.R.layout.fragment_article_best
	}

	override fun onDetach() {
		super.onDetach()
	}

	/**
	 * Also receives the hide events this fragment posts itself. Each event restarts the threshold
	 * measurement from 0.
	 */
	fun onEventMainThread(event: CommentReactionsPanelShow) {
		mNeedHideReactionsLayout = event.show
		mScrollOffsetReactionY = 0
	}

	override fun onResume() {
		super.onResume()

		// Refreshes only if something sets the shared flag after the last onCreate of any
		// instance.
		if (needToRefresh) {
			mAdapter?.notifyDataSetChanged()
		}
	}

	fun onEventMainThread(article: FullArticleEvent) {
	}

	fun onSelectedGalleryImageChangedEvent(position: Int) {
		// Needs the adapter, so it is valid only between stub inflation and onDestroyView.
		mAdapter!!.setSelectedMedia(position)
	}

	/**
	 * Ignores results for other articles. When commenting is closed, it deletes the saved draft
	 * under "chat_message_text_<id>" with a synchronous commit. It then scans the body backwards
	 * for the last CommentsBodyItem. If commenting is open or comments exist, the visible comments
	 * row is updated in place; otherwise that item is removed and the whole body is bound again.
	 */
	fun onEventMainThread(event: IncomingPopularCommentsResult) {
		if (event.articleId != mArticle!!.id) {
			return
		}

		val open = event.isCommentingOpen
		if (mArticle!!.id.isNotEmpty() && !open) {
			prefs().edit().let {
				it.remove("chat_message_text_" + mArticle!!.id)
				it.commit()
			}
		}
		// A null or empty comment list both count as no comments.
		val hasComment = event.comments?.let { return@let it.size > 0 } ?: run { return@run false }
		//полцчить все поповые коменты и записать их в адаптер
		val itemsArticleAdapter = mArticle!!.body ?: return
		var i = itemsArticleAdapter.size - 1
		while (i >= 0) {
			if (itemsArticleAdapter[i] is CommentsBodyItem) {
				if (open || hasComment) {
					//обновить
					val holder: RecyclerView.ViewHolder? = articleListView!!.findViewHolderForAdapterPosition(mAdapter!!.popularCommentPosition)
					if (holder != null && holder.javaClass == ArticleCommentsItemHolder::class.java) {
						val ich = holder as ArticleCommentsItemHolder
						ich.setData(event.articleId, mArticle!!.title!!, open, event.comments)
					}
				} else {
					//удорлить
					itemsArticleAdapter.removeAt(i)
					mAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(mArticle!!.id))
					mAdapter!!.setData(itemsArticleAdapter)
				}
				break
			}
			--i
		}
	}

	companion object {

		/**
		 * Shared by every instance; only onCreate here and the check in onResume use it.
		 */
		var needToRefresh: Boolean = false
		private val TAG = ArticleFragmentBest::class.java.simpleName

		/**
		 * Stores the article and position under "data" and "position", the keys read by
		 * articleType and by stub inflation.
		 */
		fun newInstance(articleFulls: ArticleFull, position: Int): ArticleFragmentBest {
			val fragmentFirst = ArticleFragmentBest()
			val args = Bundle().apply {
				putSerializable("data", articleFulls)
				putInt("position", position)
			}
			fragmentFirst.setArguments(args)
			return fragmentFirst
		}
	}



	/**
	 * Relies on the container saved in onCreateView and throws if called before it.
	 */
	override fun setupScrollProperly() {
		setupScrollProperly(container!!, this, null)
	}

}
