/*
 * Shows one paged news feed in a RecyclerView and reacts to comment moderation events posted on
 * EventBus. onCreate fixes the feed id and pinned-tag flag from the arguments. onViewCreated
 * builds the adapter, connects the NewsViewModel LiveData to two observers and requests the first
 * load. Swipe refresh, the retry view and the adapter's next-page control then call back into the
 * same view model with the current newsFeedId and hasPinnedTags. The comment handlers start block
 * or complaint tasks, and their result events update comma-separated id lists kept in settings
 * before the visible horizontal blocks are redrawn.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.AnalyticsEvent
import com.Analytics
import com.BaseFragment
import com.BlockCommentTask
import com.BlockUserTask
import com.ComplainCommentTask
import com.ComplainCommentUserTask
import com.IArticlesBottomSheetShower
import com.ListOfArticlesBinding
import com.SessionStore
import com.ViewModelExtras
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.ria.ria.R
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
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialog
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
 * The hosting activity must implement IArticlesBottomSheetShower, because onViewCreated casts it
 * to that type to build the click listener.
 */
class ListOfArticlesFragment : BaseFragment(), IActionTopBar {
    /**
     * Feed id passed to every update and nextPage call; onCreate falls back to MAIN_FEED_ID when
     * it is missing or empty, and onTopTabAction replaces it.
     */
    @JvmField
    var newsFeedId: String? = null
    /**
     * Sent with every load request, together with newsFeedId.
     */
    @JvmField
    var hasPinnedTags = false
    private lateinit var binding: ListOfArticlesBinding
    /**
     * Looked up in onViewCreated and shared with the loading-state observer, which can change its
     * refreshing state.
     */
    private var mSwipeLayout: SwipeRefreshLayout? = null

    /**
     * Retry view, hidden at first; the loading-state observer receives it and may show it, and a
     * tap on it runs the swipe-refresh path.
     */
    var repeatView: TryToReloadView? = null

    private val viewModel: NewsViewModel by viewModel()
    /**
     * Built once per fragment instance and attached to each new adapter. It shows the loading
     * footer first and then asks for the next page, so a null newsFeedId would leave only the
     * footer shown.
     */
    private val nextPageListener: View.OnClickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                listAdapter.startShowLoadNextPage()
                newsFeedId?.let { viewModel.nextPage(it, hasPinnedTags) }
            }
        }
    }

    /**
     * Hands the view model factory the extras from ViewModelExtras.defaultExtras for this
     * fragment.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = ViewModelExtras.defaultExtras(this)

    /**
     * Assigned only in onViewCreated; onDestroyView and the OpenArticles and pinned-tag handlers
     * read it, so they must not run before the first view is created.
     */
    lateinit var listAdapter: ListOfArticlesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            newsFeedId = requireArguments().getString(BUNDLE_KEY_FEED_ID)
            hasPinnedTags = requireArguments().getBoolean(HAS_PINNED_TAGS_KEY)
        }
        // Example: no argument or "" as the feed id gives "main-list".
        if (newsFeedId.isNullOrEmpty()) {
            newsFeedId = MAIN_FEED_ID
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration is tied to the view, not the fragment. The isRegistered check matters
        // because EventBus throws when the same subscriber registers twice, for example when the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding = ListOfArticlesBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering first keeps event handlers from touching the binding while the view is
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        viewModel.loadingState.removeObservers(viewLifecycleOwner)
        viewModel.newsModel.removeObservers(viewLifecycleOwner)
        // Detaches the adapter's callbacks so that they keep no reference to this fragment's
        // listener after the view is gone.
        listAdapter.close()
        listAdapter.setNextPageListener(null)
        mSwipeLayout?.setOnRefreshListener(null)
        // Clearing the pool and detaching adapter and layout manager means the RecyclerView holds
        // no view holders or adapter after this view is destroyed.
        binding.recyclerView.recycledViewPool.clear()
        binding.recyclerView.setAdapter(null)
        binding.recyclerView.setLayoutManager(null)
        binding.recyclerView.removeAllViews()
        (binding.recyclerView.parent.parent as ViewGroup).removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same listener object goes to both the adapter and PageViewModelObserver.
        val articleClick = ArticleListClickListener(activity as IArticlesBottomSheetShower)
        listAdapter = ListOfArticlesAdapter(requireContext(), articleClick)
        listAdapter.setNextPageListener(nextPageListener)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity as Context)
            adapter = listAdapter
        }
        mSwipeLayout = view.findViewById(R.id.swipeLayout)
        repeatView = view.findViewById(R.id.articlesListRepeat)
        // Both observers are bound to viewLifecycleOwner, and onDestroyView also removes them
        // explicitly.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            PageLoadingStateViewModelObserver(newsFeedId, listAdapter, repeatView, mSwipeLayout)
        )
        viewModel.newsModel.observe(
            viewLifecycleOwner,
            PageViewModelObserver(articleClick, listAdapter)
        )
        // First load for the current feed; the empty-string fallback applies only if newsFeedId is
        // null at this point.
        viewModel.update(newsFeedId ?: "", hasPinnedTags)
        // Reloads whatever feed is current when the gesture happens, so a tab switch through
        // onTopTabAction is picked up.
        val mSwipeLayoutRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            newsFeedId?.let { viewModel.update(it, hasPinnedTags) }
        }

        // The swipe layout is assumed to exist in the inflated layout; without it these calls
        // throw.
        mSwipeLayout!!.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.stroke
            )
        )
        mSwipeLayout!!.setColorSchemeResources(R.color.primary, R.color.primary)
        mSwipeLayout!!.setOnRefreshListener(mSwipeLayoutRefreshListener)
        // Shows the spinner and hides the retry view before calling the same refresh listener as
        // the swipe gesture.
        val tryToReloadClickListener = View.OnClickListener {
            mSwipeLayout?.isRefreshing = true
            repeatView?.visibility = View.GONE
            mSwipeLayoutRefreshListener.onRefresh()
        }
        repeatView?.apply {
            setTryReloadClickListener(tryToReloadClickListener)
            visibility = View.GONE
        }
    }

    /**
     * Chooses one of three dialogs for a top comment, in this order: blocked user, blocked
     * comment, then normal. Both blocked checks run only when a token exists. Example: stored
     * blocked users "12,34" and a comment author with id "34" give the blocked-user dialog, and
     * the comment list is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(articlesBottomSheetDialogShow: FeedHorzBlockTopCommentBottomSheetDialogShow) {
        if (!isFragmentActive()) {
            return
        }
        val articleIssuer = articlesBottomSheetDialogShow.articleIssuer
        val articleId = articlesBottomSheetDialogShow.articleId
        // A missing comment, issuer or article id shows no dialog at all.
        val comment = articlesBottomSheetDialogShow.comment ?: return
        articleIssuer ?: return
        articleId ?: return

        val userToken = SessionStore.token
        val user = comment.user!!
        val blockedUserIds = getBlockedUserIds()
        if (blockedUserIds.isNotEmpty() && userToken != null) {
            // Matching is exact string equality on each comma-separated item.
            val blockedUserIdList = blockedUserIds.split(",")
            for (blockedUserId in blockedUserIdList) {
                if (blockedUserId == user.id) {
                    val dialog = ChatCommentsBottomSheetDialogBlockedUser()
                    dialog.show(
                        parentFragmentManager,
                        articlesBottomSheetDialogShow.comment!!,
                        articlesBottomSheetDialogShow.articleIssuer!!,
                        articleId,
                        ChatCommentsBottomSheetDialog.TAG
                    )
                    return
                }
            }
        }
        // Blocked comment ids are stored separately for each article.
        val chatBlockedIds = getChatBlockedIds(articleId)
        if (chatBlockedIds.isNotEmpty() && userToken != null) {
            val commentIds = chatBlockedIds.split(",")
            for (commentId in commentIds) {
                if (commentId == comment.id) {
                    val dialog = ChatCommentsBottomSheetDialogBlocked()
                    dialog.show(
                        parentFragmentManager,
                        comment,
                        articlesBottomSheetDialogShow.articleIssuer!!,
                        articleId,
                        ChatCommentsBottomSheetDialog.TAG
                    )
                    return
                }
            }
        }
        // Reached only when neither list matched, or when there is no token.
        val dialog = FeedHorzBlockTopCommentBottomSheetDialog()
        dialog.show(
            parentFragmentManager,
            comment,
            articleIssuer,
            articleId,
            ChatCommentsBottomSheetDialog.TAG
        )
    }

    /**
     * Passing an empty id redraws every article status in the visible horizontal blocks, for
     * example after returning from an article.
     */
    override fun onResume() {
        super.onResume()
        refreshHorizontalBlock("")
    }

    /**
     * Switching tabs replaces the feed id and reloads, reusing the current hasPinnedTags.
     */
    override fun onTopTabAction(feedId: String) {
        newsFeedId = feedId
        viewModel.update(newsFeedId!!, hasPinnedTags)
    }

    /**
     * An empty articleId refreshes all statuses in each holder; any other value refreshes just
     * that article. Only visible positions are visited, and the early return covers the case where
     * nothing is visible and the first position is negative. Positions without a bound holder give
     * null, which the type check skips.
     */
    private fun refreshHorizontalBlock(articleId: String) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() < 0) {
            return
        }
        for (i in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is ListOfArticlesHorzBlockHolder) {
                if (articleId.isEmpty()) {
                    holder.refreshAllArticlesStatuses()
                } else {
                    holder.refreshArticleStatus(articleId)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(blockUser: CommentBlockUser) {
        if (!isFragmentActive()) {
            return
        }
        val articleIssuer = blockUser.articleIssuer
        val articleId = blockUser.articleId
        val userId = blockUser.userId ?: return

        val userToken: String = SessionStore.token
        if (userToken.isNotEmpty()) {
            BlockUserTask(
                userToken,
                articleIssuer,
                articleId,
                userId,
                blockUser.blockUser
            ).executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    /**
     * Opens the settings screen directly on its sign-in page.
     */
    private fun showLoginScreen() {
        SettingsActivityComposable.launch(requireActivity(), SettingsFragmentId.REQUEST_SIGN_IN)
    }

    /**
     * Runs only for successful results that carry both ids. Blocking appends: "12" plus "34" gives
     * "12,34", and "" plus "34" gives "34". Unblocking filters and rejoins with a comma after each
     * item: "12,34" without "34" gives "12,".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(blockUserResult: BlockUserResult) {
        if (!isFragmentActive()) {
            return
        }
        if (blockUserResult.isSuccessful) {
            val articleId = blockUserResult.articleId ?: return
            val userId = blockUserResult.userId ?: return
            val blockedUserIds = getBlockedUserIds()
            if (blockUserResult.isUserBlocked) {
                setBlockedUserIds("${if (blockedUserIds!!.isNotEmpty()) "$blockedUserIds," else blockedUserIds}$userId")
            } else {
                setBlockedUserIds(blockedUserIds!!.split(",").filter { it != userId }
                    .joinToString("") { "$it," })
            }
            // Redraws only the visible horizontal blocks for this article.
            refreshHorizontalBlock(articleId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(blockComment: CommentBlockContent) {
        if (!isFragmentActive()) {
            return
        }
        val articleIssuer = blockComment.articleIssuer
        val articleId = blockComment.articleId
        val commentId = blockComment.commentId ?: return

        val userToken: String = SessionStore.token
        if (userToken.isNotEmpty()) {
            BlockCommentTask(
                userToken,
                articleIssuer,
                articleId,
                commentId,
                blockComment.blockComment
            ).executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(blockCommentResult: BlockCommentResult) {
        if (!isFragmentActive()) {
            return
        }
        val articleId = blockCommentResult.articleId
        val commentId = blockCommentResult.commentId
        val chatBlockedIds = getChatBlockedIds(articleId)
        if (blockCommentResult.isCommentBlocked) {
            setChatBlockedIds(
                articleId,
                "${if (chatBlockedIds!!.isNotEmpty()) "$chatBlockedIds," else chatBlockedIds}$commentId"
            )
        } else {
            setChatBlockedIds(
                articleId,
                chatBlockedIds!!.split(",").filter { it != commentId }.joinToString("") { "$it," })
        }
        refreshHorizontalBlock(articleId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(complainComment: CommentComplain) {
        if (!isFragmentActive()) {
            return
        }
        val articleIssuer = complainComment.articleIssuer
        val articleId = complainComment.articleId
        val commentId = complainComment.commentId ?: return

        val userToken = SessionStore.token!!
        ComplainCommentTask(userToken, articleIssuer, articleId, commentId).executeOnThreadCustomExecutor(
            ""
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reportCommentResult: ReportCommentResult) {
        if (!isFragmentActive()) {
            return
        }
        val articleId = reportCommentResult.articleId ?: return
        val commentId = reportCommentResult.commentId ?: return
        val chatComplainIds = getChatComplainIds(articleId)
        setChatComplainIds(
            articleId,
            "${if (chatComplainIds!!.isNotEmpty()) "$chatComplainIds," else chatComplainIds}$commentId"
        )
        Analytics.getInstance().send(
            ReaderApp.getInstance(),
            "Feed",
            AnalyticsEvent.Builder().set(
                "Action",
                "ComplaintSent"
            )
                .build()
        )
        refreshHorizontalBlock(articleId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(complainUserComment: CommentUserComplain) {
        if (!isFragmentActive()) {
            return
        }
        val articleIssuer = complainUserComment.articleIssuer
        val articleId = complainUserComment.articleId
        val userId = complainUserComment.userId
        val commentId = complainUserComment.commentId

        val userToken = SessionStore.token!!
        ComplainCommentUserTask(userToken, articleIssuer, articleId, commentId, userId).executeOnThreadCustomExecutor(
            ""
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reportCommentUserResult: ReportCommentUserResult) {
        if (!isFragmentActive()) {
            return
        }
        val articleId = reportCommentUserResult.articleId
        val userId = reportCommentUserResult.userId
        // Same append rule as the other lists: an empty list gives just the user id.
        val chatComplainUserIds = getChatComplainUserIds()
        setChatComplainUserIds("${if (chatComplainUserIds!!.isNotEmpty()) "$chatComplainUserIds," else chatComplainUserIds}$userId")
        Analytics.getInstance().send(
            ReaderApp.getInstance(),
            "Feed",
            AnalyticsEvent.Builder().set(
                "Action",
                "ComplaintSent"
            )
                .build()
        )
        refreshHorizontalBlock(articleId)
    }

    /**
     * For each visible row, horizontal blocks refresh the opened article, and small or multimedia
     * rows whose ArticleShort id matches update their read marker. This handler has no
     * isFragmentActive check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenArticles) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() < 0) {
            return
        }
        for (i in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            // The adapter item at the same position is checked as well, because the read marker
            // depends on the item's id, not the holder.
            val article = listAdapter.getItem(i)
            if (holder is ListOfArticlesHorzBlockHolder) {
                holder.refreshArticleStatus(event.articleId)
            }
            if (article is ArticleShort && article.id == event.articleId) {
                if (holder is ListOfArticlesSmallHolder) {
                    holder.setReadLayoutVisibility(article)
                } else if (holder is ListOfArticlesMultimediaHolder) {
                    holder.setReadLayoutVisibility(article)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        if (pinnedTagsEvent.addTag) {
            listAdapter.addPinnedTag(pinnedTagsEvent.tagItem)
        } else {
            listAdapter.removePinnedTag(pinnedTagsEvent.tagItem)
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate; MAIN_FEED_ID is the fallback feed.
         */
        const val HAS_PINNED_TAGS_KEY = "HAS_PINNED_TAGS"
        const val BUNDLE_KEY_FEED_ID = "BUNDLE_KEY_FEED_ID"
        const val MAIN_FEED_ID = "main-list"
    }
}
