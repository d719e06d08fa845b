/*
 * Shows one news feed as a paged RecyclerView and keeps its comment-moderation state in step with
 * server actions. onCreate picks the feed id, onCreateView registers on the EventBus, and
 * onViewCreated builds the adapter, attaches the view-model observers and requests the first page.
 * Swipe, retry and top-tab actions call update again, and the footer listener calls nextPage.
 * Block and report events start background tasks; their result events rewrite comma-separated id
 * lists in settings storage and then redraw the visible horizontal-block holders. onDestroyView
 * unregisters from the bus before it dismantles the list.
 */
package ru.belrolia.reader5.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.AnalyticsEvent
import com.Analytics
import com.AuthStore
import com.BlockCommentTask
import com.BlockUserTask
import com.ColorResources
import com.ContextCompatHelper
import de.greenrobot.event.EventBus
import com.ArticleNavigator
import com.ListOfArticlesBinding
import com.ReportCommentTask
import com.ReportCommentUserTask
import com.ResourceIds2
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.event.CommentBlockContent
import ru.belrolia.reader4.event.CommentBlockUser
import ru.belrolia.reader4.event.CommentComplain
import ru.belrolia.reader4.event.CommentUserComplain
import ru.belrolia.reader4.event.FeedHorzBlockTopCommentBottomSheetDialogShow
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.event.comments.BlockCommentResult
import ru.belrolia.reader4.event.comments.BlockUserResult
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.event.comments.ReportCommentUserResult
import ru.belrolia.reader4.event.feed.OpenArticles
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlocked
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlockedUser
import ru.belrolia.reader5.dialog.FeedHorzBlockTopCommentBottomSheetDialog
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesMultimediaHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.interfaces.IActionTopBar
import ru.belrolia.reader5.listener.ArticleListClickListener
import ru.belrolia.reader5.observer.PageLoadingStateViewModelObserver
import ru.belrolia.reader5.observer.PageViewModelObserver
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.modules.getBlockedUserIds
import ru.belrolia.riadata.settings.di.modules.getChatBlockedIds
import ru.belrolia.riadata.settings.di.modules.getChatComplainIds
import ru.belrolia.riadata.settings.di.modules.getChatComplainUserIds
import ru.belrolia.riadata.settings.di.modules.setBlockedUserIds
import ru.belrolia.riadata.settings.di.modules.setChatBlockedIds
import ru.belrolia.riadata.settings.di.modules.setChatComplainIds
import ru.belrolia.riadata.settings.di.modules.setChatComplainUserIds

/**
 * Both the view model and the EventBus feed this fragment, so handlers and observers both end up
 * touching listAdapter and binding.recyclerView.
 */
class ListOfArticlesFragment : ActiveTrackingFragment(), IActionTopBar {
    private val viewModel: NewsViewModel by viewModel()
    private var mSwipeLayout : SwipeRefreshLayout? = null
    private lateinit var binding: ListOfArticlesBinding
    private var repeatView : TryToReloadView? = null
    /**
     * Assigned in onViewCreated and read by the event handlers and onDestroyView; touching it
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapter : ListOfArticlesAdapter
    /**
     * Holds MAIN_FEED_ID or a caller-supplied id after onCreate, and onTopTabAction later replaces
     * it.
     */
    var newsFeedId: String? = null
    /**
     * Read once from the arguments and passed unchanged to every update and nextPage call.
     */
    var hasPinnedTags = false

    /**
     * Lazy, so the adapter always gets the same listener instance. The loading footer is shown
     * first; a null feed id leaves it showing with no request made.
     */
    private val nextPageListener: View.OnClickListener by lazy {
        View.OnClickListener {
            listAdapter.startShowLoadNextPage()
            newsFeedId?.let { viewModel.nextPage(it, hasPinnedTags) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay in place: no feed id and no pinned tags.
        if (arguments != null) {
            newsFeedId = requireArguments().getString(BUNDLE_KEY_FEED_ID)
            hasPinnedTags = requireArguments().getBoolean(HAS_PINNED_TAGS_KEY)
        }
        // A missing or empty id, such as an empty string in the arguments, falls back to
        // "main-list".
        if (newsFeedId.isNullOrEmpty()) {
            newsFeedId = MAIN_FEED_ID
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The check keeps a single registration when the view is created again for the same
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = ListOfArticlesBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Unregistering comes first, so no bus handler reaches the binding while the list is being
     * torn down below.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        with(viewModel) {
            loadingState.removeObservers(viewLifecycleOwner)
            newsModel.removeObservers(viewLifecycleOwner)
        }
        listAdapter.close()
        listAdapter.nextPageListener = null
        mSwipeLayout?.setOnRefreshListener(null)
        binding.recyclerView.recycledViewPool.clear()
        binding.recyclerView.adapter = null
        binding.recyclerView.layoutManager = null
        binding.recyclerView.removeAllViews()
        (binding.recyclerView.parent.parent as ViewGroup).removeAllViews()
        super.onDestroyView()
    }

    /**
     * Only positions currently on screen are visited, and holders that are not horizontal blocks
     * are skipped. An empty articleId refreshes every article status in a holder. Otherwise only
     * that article is refreshed. When nothing is laid out, findFirstVisibleItemPosition returns -1
     * and the loop is skipped.
     */
    private fun refreshHorizontalBlock(articleId: String) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() >= 0) {
            for (index in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(index)
                if (viewHolder is ListOfArticlesHorzBlockHolder) {
                    if (articleId.isEmpty())
                        viewHolder.refreshAllArticlesStatuses()
                    else
                        viewHolder.refreshArticleStatus(articleId)
                }
            }
        }
    }

    private fun showLoginScreen() {
        SettingsActivityComposable.start(requireActivity(), SettingsFragmentId.REQUEST_SIGN_IN)
    }

    /**
     * Picks one of three dialogs for a tapped comment. A blocked author takes priority over a
     * blocked comment, and the plain comment dialog is the fallback. The blocked checks run only
     * when a token exists, even an empty one. Example: stored blocked users "12,45" and an author
     * id "45" open ChatCommentsBottomSheetDialogBlockedUser and return at once.
     */
    fun onEventMainThread(event: FeedHorzBlockTopCommentBottomSheetDialogShow) {
        if (!isFragmentActive) return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val comment = event.comment

        // Author of the comment is in the blocked users list.
        val token = AuthStore.getToken()
        // Throws NullPointerException if the comment has no user.
        val commentAuthor = comment.user!!
        val blockedUserIds: String = getBlockedUserIds()
        if (blockedUserIds.isNotEmpty() && token != null) {
            val blockedUserList = blockedUserIds.split(",")
            for (blockedId in blockedUserList) {
                // The match is exact and whole-string: an entry " 45" does not match "45".
                if (blockedId.equals(commentAuthor.id)) {
                    val bottomSheetBlockedUser = ChatCommentsBottomSheetDialogBlockedUser()

                    bottomSheetBlockedUser.show(
                        parentFragmentManager,
                        event.comment,
                        event.articleIssuer,
                        articleId,
                        "ChatCommentsBottomSheetDialog"
                    )
                    return
                }
            }
        }

        // The comment itself is blocked in this article's chat.
        val blockedIds = getChatBlockedIds(articleId)
        if (blockedIds.isNotEmpty() && token != null) {
            val blockedList = blockedIds.split(",")
            for (blockedId in blockedList) {
                if (blockedId.equals(comment.id)) {
                    val bottomSheetBlocked = ChatCommentsBottomSheetDialogBlocked()

                    bottomSheetBlocked.show(
                        parentFragmentManager,
                        comment,
                        event.articleIssuer,
                        articleId,
                        "ChatCommentsBottomSheetDialog"
                    )
                    return
                }
            }
        }

        // Reached when the author and the comment are both unblocked, or when there is no token.
        val bottomSheet = FeedHorzBlockTopCommentBottomSheetDialog()
        bottomSheet.show(parentFragmentManager, comment, articleIssuer, articleId, "ChatCommentsBottomSheetDialog")
    }

    override fun onResume() {
        super.onResume()

        // The empty id makes each visible horizontal block recheck all its articles, picking up
        // changes made while the fragment was paused.
        refreshHorizontalBlock("")
    }

    /**
     * Later swipe refreshes and next-page loads also use the new feed id.
     */
    override fun onTopTabAction(feedId: String) {
        newsFeedId = feedId
        viewModel.update(feedId, hasPinnedTags)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must implement ArticleNavigator, or this cast throws.
        val articlesBottomSheetShower: ArticleNavigator = activity as ArticleNavigator
        // This one listener serves the adapter and the PageViewModelObserver.
        val listener = ArticleListClickListener(articlesBottomSheetShower)
        listAdapter = ListOfArticlesAdapter(requireContext(), listener).apply {
            this.nextPageListener = this@ListOfArticlesFragment.nextPageListener
        }

        with(binding.recyclerView) {
            // Tells RecyclerView that adapter changes do not resize it, so it can skip a full
            // relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity as Context)
            adapter = listAdapter
        }

        mSwipeLayout = view.findViewById(ResourceIds2.swipeLayout)
        repeatView = view.findViewById(ResourceIds2.articlesListRepeat)
        with(viewModel) {
            // The observer receives the feed id as it stands now; a later onTopTabAction does not
            // change the value it holds.
            loadingState.observe(
                viewLifecycleOwner,
                PageLoadingStateViewModelObserver(
                    newsFeedId,
                    listAdapter,
                    repeatView,
                    mSwipeLayout,
                )
            )
            newsModel.observe(
                viewLifecycleOwner,
                PageViewModelObserver(
                    listener,
                    listAdapter,
                )
            )
            // Loads the first page as soon as the observers are attached, so its result is not
            // missed.
            update(newsFeedId.orEmpty(), hasPinnedTags)
        }

        val refreshListener = SwipeRefreshLayout.OnRefreshListener {
            newsFeedId?.let {
                viewModel.update(it, hasPinnedTags)
            }
        }

        // The layout must contain the swipe layout, or this throws NullPointerException.
        with(mSwipeLayout!!) {
            setProgressBackgroundColorSchemeColor(
                ContextCompatHelper.getColor(
                    requireContext(),
                    ColorResources.stroke_primary)
            )
            setColorSchemeResources(
                ColorResources.tint_primary,
                ColorResources.tint_primary
            )
            setOnRefreshListener(refreshListener)
        }

        // Shows the spinner and hides the retry view first, then runs the same reload as a swipe.
        val tryReloadClickListener = View.OnClickListener {
            mSwipeLayout?.isRefreshing = true
            repeatView?.visibility = View.GONE
            refreshListener.onRefresh()
        }
        repeatView?.apply {
            setTryReloadClickListener(tryReloadClickListener)
            // Starts hidden; the loading-state observer holds a reference to it.
            visibility = View.GONE
        }
    }

    fun onEventMainThread(event: CommentBlockUser) {
        if (!isFragmentActive) return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        // An event without a user id is dropped silently.
        val userId = event.userId ?: return

        // A null or empty token leads to the sign-in screen.
        val token = AuthStore.getToken()
        if (!token.isNullOrEmpty()) {
            // The outcome comes back later as a BlockUserResult event on the bus.
            BlockUserTask(token, articleIssuer, articleId, userId, event.blockUser)
                .executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    /**
     * On success, adds the user id to the stored list or removes it. Example: block 5 with "3,8"
     * stored to get "3,8,5"; unblock 8 from "3,8" to get "3,", with a trailing comma.
     */
    fun onEventMainThread(event: BlockUserResult) {
        if (!isFragmentActive) return
        // A failed request, or one missing either id, leaves storage and the list untouched.
        if (event.isSuccessful && event.articleId != null && event.userId != null) {
            val userId = event.userId
            val blockUsersIds: String = getBlockedUserIds()
            val blockedUserList = blockUsersIds.split(",")
            val updateIds: String
            updateIds = if (event.isUserBlocked) {
                var ids = blockUsersIds
                if (blockUsersIds.isNotEmpty()) ids += ","
                ids + userId
            } else {
                var ids = ""
                for (blockedUserId in blockedUserList) {
                    if (blockedUserId != userId) {
                        ids += "$blockedUserId,"
                    }
                }
                ids
            }
            // Storage is written before the refresh runs.
            setBlockedUserIds(updateIds)
            refreshHorizontalBlock(event.articleId)
        }
    }

    /**
     * Works like user blocking, but for a single comment; a null or empty token opens sign-in.
     */
    fun onEventMainThread(event: CommentBlockContent) {
        if (!isFragmentActive) return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val commentId = event.commentId ?: return
        val token = AuthStore.getToken()
        if (!token.isNullOrEmpty()) {
            BlockCommentTask(token, articleIssuer, articleId, commentId, event.blockComment)
                .executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    /**
     * Unlike BlockUserResult, there is no success check here, and the list is kept per article.
     * Example: block "c2" with "c1" stored for the article to get "c1,c2".
     */
    fun onEventMainThread(event: BlockCommentResult) {
        if (!isFragmentActive) return
        val articleId = event.articleId
        val commentId = event.commentId
        val blockCommentIds: String = getChatBlockedIds(articleId)
        val blockedCommentList = blockCommentIds.split(",")
        val updateIds: String
        updateIds = if (event.isCommentBlocked) {
            var ids = blockCommentIds
            if (blockCommentIds.isNotEmpty()) ids += ","
            ids + commentId
        } else {
            var ids = ""
            for (blockedCommentId in blockedCommentList) {
                if (blockedCommentId != commentId) {
                    ids += "$blockedCommentId,"
                }
            }
            ids
        }
        setChatBlockedIds(articleId, updateIds)
        refreshHorizontalBlock(articleId)
    }

    fun onEventMainThread(event: CommentComplain) {
        if (!isFragmentActive) return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        // An event without a comment id is dropped silently.
        val commentId = event.commentId ?: return
        // A null token opens sign-in and ends the handler; showLoginScreen returns Unit, so the
        // return type still fits.
        val token = AuthStore.getToken() ?: return showLoginScreen()
        // Unlike blocking, reporting is sent even with an empty token; only a null token leads to
        // the sign-in screen.
        ReportCommentTask(token, articleIssuer, articleId, commentId)
            .executeOnThreadCustomExecutor("")
    }

    /**
     * Reported comment ids are only ever appended, per article, with no duplicate check: reporting
     * "c1" twice stores "c1,c1".
     */
    fun onEventMainThread(event: ReportCommentResult) {
        if (!isFragmentActive) return
        val articleId = event.articleId ?: return
        val commentId = event.commentId ?: return
        val commentsIds: String = getChatComplainIds(articleId)
        var updateIds = commentsIds
        if (commentsIds.isNotEmpty()) updateIds += ","
        setChatComplainIds(articleId, updateIds + commentId)

        // Each successful report logs one "ComplaintSent" action under the "Feed" category.
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(),
            "Feed",
            AnalyticsEvent.AnalyticsEventBuilder()
                .addParam("Action", "ComplaintSent")
                .build()
        )
        refreshHorizontalBlock(articleId)
    }

    /**
     * None of the ids are null-checked here; only a null token opens sign-in.
     */
    fun onEventMainThread(event: CommentUserComplain) {
        if (!isFragmentActive) return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val userId = event.userId
        val commentId = event.commentId
        val token = AuthStore.getToken() ?: return showLoginScreen()
        ReportCommentUserTask(token, articleIssuer, articleId, commentId, userId)
            .executeOnThreadCustomExecutor("")
    }

    /**
     * Reported user ids go into one list shared by all articles, appended with no duplicate check.
     */
    fun onEventMainThread(event: ReportCommentUserResult) {
        if (!isFragmentActive) return
        val articleId = event.articleId
        val userId = event.userId
        val usersIds: String = getChatComplainUserIds()
        var updateIds = usersIds
        if (usersIds.isNotEmpty()) updateIds += ","
        setChatComplainUserIds(updateIds + userId)
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(),
            "Feed",
            AnalyticsEvent.AnalyticsEventBuilder()
                .addParam("Action", "ComplaintSent")
                .build()
        )
        refreshHorizontalBlock(articleId)
    }

    /**
     * Runs even when the fragment is inactive. It needs onViewCreated to have run already, because
     * it casts the layout manager and reads listAdapter.
     */
    fun onEventMainThread(event: OpenArticles) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() >= 0) {
            // First pass: horizontal blocks that contain the opened article update its status.
            for (index in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(index)
                if (viewHolder is ListOfArticlesHorzBlockHolder) {
                    viewHolder.refreshArticleStatus(event.articleId)
                }
            }

            // Second pass: single-article rows for the opened article update their read marker.
            // Adapter positions index getItem directly.
            for (index in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                val article = listAdapter.getItem(index)
                if (article is ArticleShort && article.id == event.articleId) {
                    when (val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(index)) {
                        is ListOfArticlesSmallHolder -> viewHolder.setReadLayoutVisibility(article)
                        is ListOfArticlesMultimediaHolder -> viewHolder.setReadLayoutVisibility(article)
                    }
                }
            }
        }
    }

    /**
     * Also skips the active check, and it needs listAdapter to be initialised.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        if (pinnedTagsEvent.addTag) {
            listAdapter.addPinnedTag(pinnedTagsEvent.tagItem)
        } else {
            listAdapter.removePinnedTag(pinnedTagsEvent.tagItem)
        }
    }

    companion object {
        /**
         * Fallback feed id used when the arguments name none.
         */
        const val MAIN_FEED_ID = "main-list"
        /**
         * Argument keys read in onCreate; callers must use the same constants.
         */
        const val BUNDLE_KEY_FEED_ID = "BUNDLE_KEY_FEED_ID"
        const val HAS_PINNED_TAGS_KEY = "HAS_PINNED_TAGS"
        private const val tag = "ListOfArticlesFragment"
    }
}
