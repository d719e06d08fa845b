/*
 * Shows one ArticleFull, passed serialized under "data", as a vertical RecyclerView driven by
 * BodyAdapter. onCreate reads the article. onCreateView builds the list, registers on the default
 * EventBus and restores a saved scroll position. onDestroyView unregisters and tears the list
 * down. While the view exists, bus events prefetch ad tags, update or remove the comments block
 * and reapply the theme. Scroll positions are kept in FragmentStateStorage's position map, keyed by
 * article id, written in onSaveInstanceState and used up once on restore.
 */
package com

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.FragmentStateStorage
import ru.belrolia.reader4.event.BaseEvent
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.event.article.StartPrefetchAdsInArticleEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.holder.article.CommentsBodyHolder

class ArticleFragment : BaseFragment() {

    private var articleId: String? = null
    private var article: ArticleFull? = null
    private var placeholderView: View? = null
    private var articleAdapter: BodyAdapter? = null
    private var hashKey: Int = 0
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var savedPosition = -1

    /**
     * Scrolls to the position stored for this article id, then removes the entry so it applies
     * only once; returns quietly when the article, its id or a stored position is missing.
     */
    private fun restoreScrollPosition(af: ArticleFragment) {
        val article = af.article ?: return
        val articleId = article.id ?: return
        val position = FragmentStateStorage.getPositionMap()[articleId]
        position?:return
        af.layoutManager?.scrollToPosition(position)
        FragmentStateStorage.getPositionMap().remove(articleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        // Arguments must be set, as newInstance does; a value that is not an ArticleFull leaves
        // article null and the list empty.
        val serializable = extras!!.getSerializable("data")
        if (serializable is ArticleFull) article = serializable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        hashKey = hashCode()
        if (article == null) article = arguments?.getSerializable("data") as? ArticleFull
        // The isRegistered check keeps a recreated view from registering this fragment with the
        // bus twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        ImageLoader.getInstance().resume()
        val rootView = inflater.inflate(R.layout.fragment_article, container, false)
        recyclerView = rootView.findViewById(R.id.articleList)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setWillNotDraw(false)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        articleAdapter = BodyAdapter(context)
        articleAdapter!!.setHasStableIds(false)
        articleAdapter!!.setArticleType(article?.type)
        recyclerView?.adapter = articleAdapter
        article?.body?.let { body ->
            articleAdapter?.setData(body)
        }

        val af = this
        // Posting defers the restore until after this method returns and the list has its adapter
        // and data.
        rootView.post { restoreScrollPosition(af) }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        activity
    }

    /**
     * Unregisters from the bus before the adapter is closed and nulled, then clears the view pool,
     * adapter and layout manager so the fragment drops its references to rows and views.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        articleAdapter?.close()
        articleAdapter = null
        if (recyclerView != null) {
            recyclerView!!.recycledViewPool.clear()
            recyclerView!!.adapter = null
            recyclerView!!.layoutManager = null
        }
        recyclerView = null
        if (layoutManager != null) {
            layoutManager!!.removeAllViews()
            layoutManager = null
        }
        article = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    fun onEventMainThread(evt: BaseEvent?) {
    }

    fun onEventMainThread(evt: StartPrefetchAdsInArticleEvent) {
        // Prefetch events for other articles are ignored.
        val article = article ?: return
        if (evt.articleId != article.id)
            return
        articleAdapter?.preloadTags()
        articleAdapter?.releaseListeners() //Переосмыслить
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (layoutManager != null) {
            // Saves the first visible position, e.g. 3 when rows 3 to 7 are on screen; a result of
            // -1 (nothing visible) or an empty id saves nothing.
            val lmPosition = layoutManager!!.findFirstVisibleItemPosition()
            if (lmPosition > -1 && article != null) {
                val id = article!!.id
                if (id?.isNotEmpty() == true) {
                    FragmentStateStorage.getPositionMap()[id] = lmPosition
                }
            }
        }
    }

    fun onEventMainThread(evt: IncomingPopularCommentsResult) {
        // Ignored while article is null; requires its body to be non-null; results for other
        // articles are ignored.
        val article = article ?: return
        val hasResult = evt.articleId == article.id
        if (hasResult) {
            val showComments = evt.isCommentingOpen
            // Block visibility depends only on having at least one comment; whether commenting is
            // open is tracked separately.
            val hasComments = evt.comments?.size?:0 > 0
            val isBlockVisible = hasComments
            val data = article.body!!

            // Scans from the last body item down to index 0 and acts only on the first
            // CommentsBodyItem it meets, the one nearest the end.
            for (i in data.size - 1 downTo -1 + 1) {
                val body = data[i]
                if (body is CommentsBodyItem) {
                    // With commenting closed and zero comments, the block is removed from the body
                    // list and the adapter is reloaded with it.
                    if (!showComments && !isBlockVisible) { //Удаляем блок если
                        data.removeAt(i)
                        articleAdapter!!.setData(data)
                        return
                    }
                    // Otherwise the holder is updated in place only when its row is currently
                    // bound; an off-screen block gets no update here.
                    val respondent = recyclerView!!.findViewHolderForAdapterPosition(i)
                    if (respondent != null) {
                        if (respondent.javaClass == CommentsBodyHolder::class.java) {
                            val holder = respondent as CommentsBodyHolder?
                            holder!!.showComments(evt.articleId, showComments, evt.comments)
                        }
                    }
                    return
                }
            }
        }
    }

    fun onEventMainThread(evt: DoResetStyle?) {
        // Reads the theme setting (default 0) and redraws every row with it.
        val currentTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        if (articleAdapter != null) {
            articleAdapter!!.setTheme2(currentTheme)
            articleAdapter!!.notifyDataSetChanged()
        }
    }

    companion object {

        private val TAG = ArticleFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(data: ArticleFull?, position: Int): ArticleFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt("position", position)
            val articleFragment = ArticleFragment()
            articleFragment.arguments = bundle
            return articleFragment
        }
    }
}
