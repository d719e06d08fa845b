/*
 * Shows the user's chat rooms in a swipe-to-refresh list and opens a room's article when its row
 * is swiped. Data arrives only through EventBus: onCreateView registers the fragment, builds the
 * list, adapter and swipe helper, then starts a background rooms request whose
 * CommentChatRoomsResult either fills the list or shows a retry view. Before filling, the stored
 * pinned and hidden id lists are trimmed to ids present in the response, and the rooms are
 * reordered and filtered by them. A swipe requests the article page tagged with mCallbackId, and
 * only the CallbackEvent carrying that id is turned into an OpenChatArticleEvent. onResume
 * separately fetches notification states, which are parsed on the UI thread and handed to the
 * adapter.
 */
package ru.belrolia.reader5.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ArticleHelper
import com.AuthStore
import com.ChatRoomsTask
import com.ColorResources
import com.ContextCompatHelper
import de.greenrobot.event.EventBus
import com.ResourceIds2
import com.LayoutResources

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.net.HttpURLConnection

import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import ru.belrolia.reader4.data.comment.CommentChatRoomResponse
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.ChatGetNotificationStatesResult
import ru.belrolia.reader4.event.ChatRoomListItemSwiped
import ru.belrolia.reader4.event.OpenChatArticleEvent
import ru.belrolia.reader4.event.comments.CommentChatRoomsResult
import ru.belrolia.reader4.event.comments.ShowHideProgressCommentsList
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader4.util.parse.ChatRoomsNotificationsStateResponseDeserializer
import ru.belrolia.reader5.adapter.ChatRoomsRecyclerAdapter
import ru.belrolia.reader5.asynctask.ChatGetNotificationsTask
import ru.belrolia.reader5.listener.ChatRoomItemTouchHelperCallback
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

class ChatRoomsListFragment : ActiveTrackingFragment() {

    private var mList: RecyclerView? = null
    private var mAdapter: ChatRoomsRecyclerAdapter? = null

    private var mLlm: LinearLayoutManager? = null
    /**
     * Tracks whether the toolbar shadow is currently shown, so the scroll listener changes
     * visibility only on a transition and not on every scroll step.
     */
    private var mNeedShowToolbarShadow = false
    private var mToolbarShadow: ImageView? = null
    private var mProgress: ProgressViewBest? = null
    /**
     * Issuer passed to the page request in openArticle; nothing in this class reassigns it.
     */
    private var mIssuer = "rian"
    /**
     * Id of the most recent page request; CallbackEvents with any other id are ignored, so only
     * the latest swipe can open an article.
     */
    private var mCallbackId: Long = 0
    private var mSwipeLayout: SwipeRefreshLayout? = null
    private var repeatView: TryToReloadView? = null

    /**
     * Called from the rooms result handler when the server answers 401 while a login token is
     * stored.
     */
    private fun attemptLogin() {

    }

    /**
     * The position must map to an existing adapter item, or the non-null assertions throw. The
     * callback id adds the article id's hash to the current millisecond clock, so a hash of 5 at
     * clock 1000 gives 1005; it is stored before the request so the CallbackEvent handler can
     * match the reply.
     */
    private fun openArticle(pSelectedPosition: Int) {
        val item = mAdapter!!.getItem(pSelectedPosition)!!
        val articleId: String = item.articleId
        mCallbackId = articleId.hashCode() + System.currentTimeMillis()
        ArticleHelper.getInstance().requestPage(articleId, mIssuer, "", false, CallbackEvent(mCallbackId))
    }

    /**
     * Invoked from onEvent on the posting thread, so parsing and the adapter update are moved to
     * the UI thread. When the fragment has no activity the result is dropped, and a null parse
     * result leaves the adapter's states unchanged.
     */
    private fun parseChatNotificationStates(pJson: String) {
        val activity = activity
        activity?.runOnUiThread {
            val gson = GsonBuilder()
                .registerTypeAdapter(ChatRoomsNotificationStateResponse::class.java, ChatRoomsNotificationsStateResponseDeserializer()).create()
            val roomsStates = gson.fromJson(pJson,
                ChatRoomsNotificationStateResponse::class.java)
            roomsStates?.let {
                mAdapter?.setNotificationStates(it.roomStates)
            }
        }
    }

    /**
     * The swipe refresh passes false because its own spinner is already showing; both spinners are
     * stopped in the CommentChatRoomsResult handler.
     */
    private fun requestChatRoomsList(pShowProgress: Boolean) {
        if (pShowProgress) {
            ShowHideProgressCommentsList(true).post()
        }

        val loginToken = AuthStore.getLoginToken()
        val chatRoomsTask = ChatRoomsTask("rian", loginToken)
        chatRoomsTask.executeOnThreadCustomExecutor("")
    }

    /**
     * Moves pinned rooms to the top and drops hidden ones. It walks a copy because removing from
     * pData while iterating it would throw. Each pinned match goes to index 0, so later pinned
     * rooms end above earlier ones: [A,B,C] with B and C pinned becomes [B,A,C] and then [C,B,A].
     * A room both pinned and hidden is removed, since the hidden check runs second. Empty input
     * returns without touching the adapter, so its previous rows stay.
     */
    private fun setAdapterData(pData: MutableList<CommentChatRoomResponse>) {
        if (pData.isEmpty())
            return

        val stickedItems = GlobalInjectionsKt.getPinnedChatIds()
        val pinnedItems = stickedItems.split(",".toRegex()).toTypedArray()
        val hiddenItems = GlobalInjectionsKt.getHiddenChatIds()
        val hiddenItemsIterator = hiddenItems.split(",".toRegex()).toTypedArray()
        val dataCopy = ArrayList(pData)
        for (item in dataCopy) {
            for (pItem in pinnedItems) {
                if (item.articleId == pItem) {
                    pData.remove(item)
                    pData.add(0, item)
                }
            }
            for (hItem in hiddenItemsIterator) {
                if (item.articleId == hItem) {
                    pData.remove(item)
                }
            }
        }
        mAdapter!!.setData(pData)
    }

    /**
     * Needs mAdapter and mList to be set already, which is why onCreateView calls it after
     * assigning the adapter.
     */
    private fun setupItemTouchHelper() {
        val callback = ChatRoomItemTouchHelperCallback(
            0,
            ItemTouchHelper.LEFT, mAdapter!!
        )
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mList)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The guard keeps a recreated view from registering twice; onDestroyView pairs this with
        // an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val pView = inflater.inflate(LayoutResources.fragment_chat_rooms_list, container, false)

        mProgress = pView.findViewById(ResourceIds2.fragment_chat_rooms_progress_view) as ProgressViewBest?
        mToolbarShadow = pView.findViewById(ResourceIds2.toolbar_shadow) as ImageView?

        mList = pView.findViewById(ResourceIds2.fragment_chat_rooms_list) as RecyclerView?
        mList!!.setHasFixedSize(true)

        //Layout Manager Declaration
        mLlm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mList!!.layoutManager = mLlm
        // The shadow appears once the last row is no longer fully visible, meaning content extends
        // below. For example, with 10 rows and row 6 the last fully visible, 6 < 9 shows it. It
        // disappears when row 0 is fully visible again.
        mList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mLlm!!.findLastCompletelyVisibleItemPosition() < mAdapter!!.itemCount - 1
                    && !mNeedShowToolbarShadow
                ) {
                    mNeedShowToolbarShadow = true
                    mToolbarShadow!!.visibility = View.VISIBLE
                }
                if (mLlm!!.findFirstCompletelyVisibleItemPosition() == 0
                    && mNeedShowToolbarShadow
                ) {
                    mNeedShowToolbarShadow = false
                    mToolbarShadow!!.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
            }
        })

        mSwipeLayout = pView.findViewById(ResourceIds2.swipeLayout) as SwipeRefreshLayout?
        mSwipeLayout!!.setProgressBackgroundColorSchemeColor(ContextCompatHelper.getColor(requireContext(), ColorResources.stroke_primary))
        mSwipeLayout!!.setColorSchemeResources(
            ColorResources.tint_primary,
            ColorResources.tint_primary
        )

        // The spinner is set here and cleared only when the rooms result event arrives.
        mSwipeLayout!!.setOnRefreshListener {
            mSwipeLayout?.isRefreshing = true
            requestChatRoomsList(false)
        }

        mAdapter = ChatRoomsRecyclerAdapter(activity as Context)

        mList!!.adapter = mAdapter
        setupItemTouchHelper()

        // On a fresh start this hide is posted before requestChatRoomsList(true) posts a show, so
        // the progress stays visible until the result comes back.
        if (savedInstanceState == null) {
            ShowHideProgressCommentsList(false).post()
        }
        // The retry view may be absent from the layout, which is why every use of it is
        // null-checked.
        repeatView = pView.findViewById(ResourceIds2.articlesListRepeat)
        if (repeatView != null) {
            repeatView!!.setTryReloadClickListener { requestChatRoomsList(true) }
        }

        requestChatRoomsList(true)

        return pView
    }

    /**
     * Unregistering first means no late result can refill the adapter after its data is cleared.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mAdapter?.clearData()

        super.onDestroyView()
    }

    /**
     * EventBus calls onEvent on the posting thread rather than the main thread, which is why
     * parsing hops to the UI thread.
     */
    fun onEvent(pChatGetNotificationStatesResult: ChatGetNotificationStatesResult) {
        parseChatNotificationStates(pChatGetNotificationStatesResult.result)
    }

    /**
     * After opening the article, the row is rebound so the swiped view is redrawn in place instead
     * of staying swiped away.
     */
    fun onEventMainThread(pEvent: ChatRoomListItemSwiped?) {
        openArticle(pEvent!!.viewHolder!!.adapterPosition)
        mAdapter!!.notifyItemChanged(pEvent.viewHolder!!.adapterPosition)
    }

    /**
     * Notification states are refreshed on every resume, but only while a login token is stored;
     * the reply comes back as ChatGetNotificationStatesResult.
     */
    override fun onResume() {
        super.onResume()
        val loginToken = AuthStore.getLoginToken()
        if (loginToken.isNotEmpty()) {
            val task = ChatGetNotificationsTask(loginToken, null)
            task.executeOnThreadCustomExecutor("")
        }
    }

    /**
     * Progress and the refresh spinner are stopped first, whatever the outcome.
     */
    fun onEventMainThread(pCommentChatRoomsResult: CommentChatRoomsResult?) {
        ShowHideProgressCommentsList(false).post()
        if (mSwipeLayout != null) {
            mSwipeLayout!!.isRefreshing = false
        }
        if (!pCommentChatRoomsResult!!.isSuccessful) {
            val errorCode = pCommentChatRoomsResult.errorCode
            // A 401 while a token is stored goes to attemptLogin without a toast. A 401 with no
            // token, or any other error, shows the server message when there is one.
            if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                val loginToken = AuthStore.getLoginToken()
                if (!loginToken.isNullOrEmpty()) {
                    attemptLogin()
                } else if (pCommentChatRoomsResult.errorMessage.isNotEmpty()) {
                    Toast.makeText(context, pCommentChatRoomsResult.errorMessage, Toast.LENGTH_SHORT).show()
                }
            } else if (pCommentChatRoomsResult.errorMessage.isNotEmpty()) {
                Toast.makeText(context, pCommentChatRoomsResult.errorMessage, Toast.LENGTH_SHORT).show()
            }
            // On failure the retry view replaces the list; INVISIBLE keeps the list's layout
            // space.
            if (repeatView != null) {
                repeatView!!.visibility = View.VISIBLE
            }
            if (mList != null) {
                mList!!.visibility = View.INVISIBLE
            }
        } else {
            // A successful answer counts only if it has at least one room; a missing or empty room
            // list falls through to the retry view, as a failure does.
            if (pCommentChatRoomsResult.roomsResponse != null && pCommentChatRoomsResult.roomsResponse?.rooms != null && pCommentChatRoomsResult.roomsResponse!!.rooms!!.size > 0) {
                val data =
                    ArrayList<CommentChatRoomResponse>()
                data.addAll(pCommentChatRoomsResult.roomsResponse!!.rooms!!)
                if (repeatView != null) {
                    repeatView!!.visibility = View.INVISIBLE
                }
                if (mList != null) {
                    mList!!.visibility = View.VISIBLE
                }

                // The stored pinned and hidden lists are rewritten to hold only ids found in this
                // response, each followed by a comma. For example, a stored "a,x" with rooms a and
                // b becomes "a,". The break stops after the first match for each room.
                val stickedItems = GlobalInjectionsKt.getPinnedChatIds()
                val pinnedItems = stickedItems.split(",".toRegex()).toTypedArray()
                val hiddenItems = GlobalInjectionsKt.getHiddenChatIds()
                val hiddenItemsIterator = hiddenItems.split(",".toRegex()).toTypedArray()
                var pinnedIds = ""
                var hiddenIds = ""
                for (item in data) {
                    for (pItem in pinnedItems) {
                        if (item.articleId == pItem) {
                            pinnedIds += pItem
                            pinnedIds += ","
                            break
                        }
                    }
                    for (hItem in hiddenItemsIterator) {
                        if (item.articleId == hItem) {
                            hiddenIds += hItem
                            hiddenIds += ","
                            break
                        }
                    }
                }
                // Saved before setAdapterData, which reads these same lists back to order and
                // filter the rows.
                GlobalInjectionsKt.setPinnedChatIds(pinnedIds)
                GlobalInjectionsKt.setHiddenChatIds(hiddenIds)
                setAdapterData(data)
            } else {
                if (repeatView != null) {
                    repeatView!!.visibility = View.VISIBLE
                }
                if (mList != null) {
                    mList!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Dereferences mProgress, so it relies on events arriving only while the view exists, between
     * onCreateView and onDestroyView.
     */
    fun onEventMainThread(pEvent: ShowHideProgressCommentsList?) {
        if (pEvent!!.isShow) {
            mProgress!!.visibility = View.VISIBLE
            mProgress!!.show()

        } else {
            mProgress!!.hide()
            mProgress!!.visibility = View.GONE
        }
    }

    /**
     * Expects an object whose "articles" array holds, as its first element, an object with id,
     * issuer and url; any other shape is dropped silently.
     */
    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        if (pCallbackEvent.eventId != mCallbackId)
            return
        val articleJson = pCallbackEvent.articleJson ?: return
        val jElement: JsonElement = try {
            JsonParser.parseString(articleJson)
        } catch (t: Throwable) {
            // an unparsable response is ignored
            return
        }
        if (jElement.isJsonObject) {
            val article: JsonObject = jElement.asJsonObject
            if (article.has("articles")) {
                val children: JsonElement = article["articles"]
                if (children.isJsonArray) {
                    val childrenArray: JsonArray = children.asJsonArray
                    if (childrenArray.size() > 0) {
                        val item: JsonElement = childrenArray[0]
                        if (item.isJsonObject) {
                            val jo: JsonObject = item.asJsonObject
                            if (jo.has("id") && jo.has("issuer") && jo.has("url")) {
                                val idS = jo["id"].toString() //TODO fix string parsing
                                // toString gives the JSON text, so a string such as "123" arrives
                                // with its quotes, and removing them yields 123.
                                val id = idS.replace("\"", "")
                                val issuerS = jo["issuer"].toString()
                                val issuer = issuerS.replace("\"", "")
                                val urlS = jo["url"].toString()
                                val url = urlS.replace("\"", "")
                                OpenChatArticleEvent(id, issuer, url).post()
                            }
                        }
                    }
                }
            }
        }
    }
}
