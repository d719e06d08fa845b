/*
 * Shows one article's comment chat in a RecyclerView. Around the list sit a message composer, a
 * reply bar, a reactions panel and several bottom notices: sign-in prompt, ban, unverified e-mail
 * and closed chat. Work runs through EventBus: the fragment starts background tasks to fetch, add,
 * block, report or read, and gets their results back in onEventMainThread handlers. Those handlers
 * rewrite the shared comments list and hand it to the adapter again. Moderation, block and
 * complaint ids are kept as comma-joined strings in stored settings and are reapplied to the list
 * after each load, while an unsent comment carries tempId until its add result arrives.
 */
package ru.belrolia.reader4.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.AddCommentTask
import com.Analytics
import com.AnalyticsEvent
import com.AuthStore
import com.BlockCommentTask
import com.BlockUserTask
import com.ColorResources
import com.CommentHolder
import com.CommentsAdapter
import com.CommentsCache
import com.ContextCompatHelper
import com.DependencyGraph
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import de.greenrobot.event.EventBus
import com.ExternalLinkOpener
import com.FetchCommentTask
import com.ReplySwipeCallback
import com.HandshakeManager
import com.LayoutResources
import com.MessageReadTask
import com.ReportCommentTask
import com.ReportCommentUserTask
import com.ResourceId
import com.StyleResourceIds
import com.google.android.material.textfield.TextInputEditText

import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.radioSp21.views.isVisible
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.ChatComment
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.data.comment.NextPageComment
import ru.belrolia.reader4.data.comment.User
import ru.belrolia.reader4.event.CommentBlockContent
import ru.belrolia.reader4.event.CommentBlockUser
import ru.belrolia.reader4.event.CommentComplain
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.CommentUserComplain
import ru.belrolia.reader4.event.CommentsBottomSheetDialogShow
import ru.belrolia.reader4.event.comments.AddCommentResult
import ru.belrolia.reader4.event.comments.BlockCommentResult
import ru.belrolia.reader4.event.comments.BlockUserResult
import ru.belrolia.reader4.event.comments.ChatMessagesReadResult
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.comments.CommentLikeDislikeStartedEvent
import ru.belrolia.reader4.event.comments.DeleteCommentResult
import ru.belrolia.reader4.event.comments.IncomeCommentsResult
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult
import ru.belrolia.reader4.event.comments.IncomingChatUserNotificationResult
import ru.belrolia.reader4.event.comments.ParentCommentTapResult
import ru.belrolia.reader4.event.comments.ReplyCommentResult
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.event.comments.ReportCommentUserResult
import ru.belrolia.reader4.event.comments.ResendCommentResult
import ru.belrolia.reader4.event.comments.ShowHideProgressCommentsList
import ru.belrolia.reader4.event.comments.SingleCommentErrorViewOpenedEvent
import ru.belrolia.reader4.event.comments.SingleCommentResult
import ru.belrolia.reader4.event.comments.SingleCommentViewOpenedEvent
import ru.belrolia.reader4.event.comments.WarningBanViewClosedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialog
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlocked
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlockedUser
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogOwn
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * Subscribes to the default EventBus in onCreateView and unsubscribes in onDestroyView, so its
 * handlers run only while the view exists. The comments field stays null until the first
 * IncomeCommentsResult or IncomingChatCommentResult arrives. Many methods use comments!! and the
 * view fields with !!, so they assume onCreateView has run and a load has finished.
 */
class CommentsListFragment : ActiveTrackingFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: CommentsAdapter? = null
    /**
     * Status strings compared with a comment's status in SingleCommentResult. Every Comment this
     * fragment rebuilds is stamped with pendingStatus, whatever status it had before.
     */
    val pendingStatus: String = "pending"
    val approvedStatus: String = "approved"
    val rejectedStatus: String = "rejected"
    /**
     * The list handed to adapter.setData. Incoming results replace it whole, and state changes
     * overwrite single entries by index. Its indexes are used directly as RecyclerView positions
     * for scrolling and highlighting.
     */
    var comments: ArrayList<IComment>? = null
    var sendMessageLayout: RelativeLayout? = null
    var messageEditText: TextInputEditText? = null
    var replyLayout: RelativeLayout? = null
    var sendButton: Button? = null
    var replyUserName: MediumTextView? = null
    var replyText: RegTextView? = null
    /**
     * Set while the reply bar is open and passed as the parent id to AddCommentTask. It is cleared
     * by the close button and after a successful add.
     */
    var replyToCommentId: String? = null
    /**
     * Read from the "ArticleId" and "Issuer" keys of the saved state or the arguments, and written
     * back in onSaveInstanceState. Both also key the draft, the cache and the per-article id
     * lists.
     */
    var articleId: String? = null
    var issuer: String? = null
    var itemTouchHelper: ItemTouchHelper? = null
    var toolbarShadow: ImageView? = null
    var progressView: ProgressViewBest? = null
    /**
     * Running total of -dy from scroll callbacks, so it grows while the user scrolls towards older
     * items. For example, three callbacks of dy -150 give 450, which passes scrollThreshold (400)
     * and shows the scroll-down button. hideScrollDownButton resets it to 0.
     */
    var listScrollOffset: Int = 0
    /**
     * Reset to 0 each time the reactions panel opens. Once its absolute value passes
     * hideOffsetThreshold (70), the scroll listener closes the panel.
     */
    var panelScrollOffset: Int = 0
    /**
     * While true, the swipe helper is detached from the list, and scrolling adds to
     * panelScrollOffset.
     */
    var reactionsPanelShown: Boolean = false
    var reactionsLayout: ConstraintLayout? = null
    var scrollDownButton: ImageView? = null
    var newMessagesTextView: RegTextView? = null
    var newMessagesLayout: RelativeLayout? = null
    /**
     * Number shown on the new-messages badge. The scroll listener only ever lowers it, and each
     * incoming comment received while the badge is visible raises it by one.
     */
    var newMessagesCount: Int = 0
    var scrollButtonVisible: Boolean = false
    val scrollThreshold: Int = 400

    var loginLayout: RelativeLayout? = null
    var loginTextView: RegTextView? = null
    var banLayout: RelativeLayout? = null
    var notEmailLayout: RelativeLayout? = null
    var notEmailMailText: MediumTextView? = null
    var notEmailTextView: RegTextView? = null
    var chatClosedLayout: RelativeLayout? = null
    var chatClosedTitle: MediumTextView? = null
    var banTextView: MediumTextView? = null
    var chatClosedText: RegTextView? = null
    var banWriteTextView: RegTextView? = null
    var likeView: ImageView? = null
    var hahaView: ImageView? = null
    var wowView: ImageView? = null
    var sadView: ImageView? = null
    var angryView: ImageView? = null
    var dislikeView: ImageView? = null
    var reactionsView: ReactionsView? = null
    /**
     * How many touch listeners onCreateView installs on reactionsView, one for each index from 0
     * to 5.
     */
    val reactionsCount: Int = 6
    var replyCloseButton: Button? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Set by a "site_user_ban" notification. WarningBanViewClosedEvent reads it, switches to the
     * banned state once and clears it.
     */
    var bannedFlag = false
    var hideOffsetThreshold: Int = 70
    /**
     * Lets loadOlderComments start only one MessageReadTask until the next
     * IncomingChatCommentResult sets it back to true.
     */
    var loadMoreEnabled: Boolean = true
    var toolbarShadowVisible: Boolean = false
    /**
     * Taken from the "CommentId" argument. The first full load consumes it as the scroll target
     * and then clears it.
     */
    var targetCommentId: String? = null
    var tryReloadView: TryToReloadView? = null

    // Id of a locally added comment that the server has not confirmed yet
    val tempId: String = "12345"

    /**
     * Signs in again with the stored e-mail and password on the disk coroutine scope. It is used
     * after the server answers 401 to an add or delete; the answer reloads the comments or shows
     * the banned or sign-in state (CommentsListFragmentAttemptLogin.kt).
     */
    fun attemptLogin() {
        val email = GlobalInjectionsKt.userAccountEmail()
        val password = GlobalInjectionsKt.userAccountPass()
        val scopes = DependencyGraph.get().get<AppScopes>(AppScopes::class, null, null)
        scopes.disk.launch {
            // sign in again with the stored credentials
            attemptLogin(this@CommentsListFragment, email, password)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Guarded so that creating the view again for the same instance does not register the
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Every findViewById below is used with !! or a hard cast, so the layout must contain all
        // of these ids.
        val view = inflater.inflate(LayoutResources.fragment_comments, container, false)

        progressView = view.findViewById(ResourceId.fragment_comments_progress_view)

        loginLayout = view.findViewById(ResourceId.login_layout)
        loginTextView = view.findViewById(ResourceId.login_text_view)
        GlobalInjectionsKt.applyScaledFont(loginTextView!!, StyleResourceIds.chat_login_layout)
        // Builds the clickable sign-in and sign-up links. It needs loginTextView, which is
        // assigned just above.
        setupLoginText()

        banLayout = view.findViewById(ResourceId.ban_layout)
        banTextView = view.findViewById(ResourceId.ban_text_view)
        GlobalInjectionsKt.applyScaledFont(banTextView!!, StyleResourceIds.chat_ban_layout)

        banWriteTextView = view.findViewById(ResourceId.ban_write_text_view)
        GlobalInjectionsKt.applyScaledFont(banWriteTextView!!, StyleResourceIds.chat_ban_layout)
        setupBanText()

        notEmailLayout = view.findViewById(ResourceId.not_email_layout)
        notEmailTextView = view.findViewById(ResourceId.not_email_text_view)
        GlobalInjectionsKt.applyScaledFont(notEmailTextView!!, StyleResourceIds.chat_not_email_layout)

        notEmailMailText = view.findViewById(ResourceId.not_email_mail_text_view)
        GlobalInjectionsKt.applyScaledFont(notEmailMailText!!, StyleResourceIds.chat_not_email_mail_layout)

        tryReloadView = view.findViewById(ResourceId.articlesListRepeat)
        // The retry action shows the progress bar and fetches again. It dereferences issuer and
        // articleId, which are filled from the Bundle further down.
        tryReloadView?.setTryReloadClickListener {
            ShowHideProgressCommentsList(true).post()
            fetchComments(issuer!!, articleId!!)
        }
        tryReloadView?.visibility = View.GONE

        chatClosedLayout = view.findViewById(ResourceId.chat_closed_layout)
        chatClosedTitle = view.findViewById(ResourceId.chat_closed_title_view)
        GlobalInjectionsKt.applyScaledFont(chatClosedTitle!!, StyleResourceIds.chat_closed_layout)

        chatClosedText = view.findViewById(ResourceId.chat_closed_text_view)
        GlobalInjectionsKt.applyScaledFont(chatClosedText!!, StyleResourceIds.chat_closed_layout)

        likeView = view.findViewById(ResourceId.item_comment_reaction_like_view)
        hahaView = view.findViewById(ResourceId.item_comment_reaction_haha_view)
        wowView = view.findViewById(ResourceId.item_comment_reaction_wow_view)
        sadView = view.findViewById(ResourceId.item_comment_reaction_sad_view)
        angryView = view.findViewById(ResourceId.item_comment_reaction_angry_view)
        dislikeView = view.findViewById(ResourceId.item_comment_reaction_dislike_view)
        // A single CaptionChangedImpl is shared by the six reaction image views and every touch
        // listener, so a caption change from any listener reaches the same views.
        val captionChanged = CaptionChangedImpl()
        captionChanged.setCaptionViewLike(likeView)
        captionChanged.setCaptionViewAmazing(wowView)
        captionChanged.setCaptionViewSmile(hahaView)
        captionChanged.setCaptionViewSad(sadView)
        captionChanged.setCaptionViewAngry(angryView)
        captionChanged.setCaptionViewDislike(dislikeView)

        reactionsLayout = view.findViewById(ResourceId.item_comment_reactions_layout)

        reactionsView = view.findViewById(ResourceId.item_comment_reactions_view)
        // Each index of reactionsView gets its own listener, all built with a null argument and
        // all reporting to the shared captionChanged.
        for (i in 0 until reactionsCount) {
            val touchListener = ReactionsViewOnTouchListenerImpl(null)
            touchListener.setOnCaptionChangedListener(captionChanged)
            reactionsView!!.setTouchListener(touchListener, i)
        }

        newMessagesLayout = view.findViewById(ResourceId.comments_new_messages_layout)
        newMessagesTextView = view.findViewById(ResourceId.comments_new_messages_text_view)
        // Tapping the badge jumps to the last item. The scroll listener then hides the badge once
        // that item is fully visible.
        newMessagesLayout!!.setOnClickListener {
            recyclerView!!.scrollToPosition(adapter!!.itemCount - 1)
        }

        sendMessageLayout = view.findViewById<View>(ResourceId.send_message_layout) as RelativeLayout
        messageEditText = view.findViewById<View>(ResourceId.message_edit_text) as TextInputEditText
        val hintText = R.string.chat_comment_send_hint
        messageEditText!!.setHint(hintText)
        GlobalInjectionsKt.applyScaledFont(messageEditText!!, StyleResourceIds.chat_send_message_edit)

        sendButton = view.findViewById<View>(ResourceId.send_message_button) as Button
        sendButton!!.setOnClickListener {
            onSendButtonClick()
        }
        messageEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs on every edit: it re-lays out the bottom margins, toggles the send button and
            // keeps a draft per article. Non-empty text is stored under articleId and the early
            // return skips the cleanup, while empty text removes the stored draft.
            override fun afterTextChanged(s: Editable) {
                updateLayoutMargins()
                updateSendButton()
                if (articleId!!.length > 0) {
                    if (messageEditText!!.text!!.toString().length > 0) {
                        DependencyGraph.get()
                            .get<RiaBestPrefs>(RiaBestPrefs::class, null, null)
                            .setChatDraftMessageText(articleId!!, messageEditText!!.text!!.toString())
                        return
                    }
                    DependencyGraph.get()
                        .get<RiaBestPrefs>(RiaBestPrefs::class, null, null)
                        .cleanChatDraftMessageText(articleId)
                }
            }
        })

        // The reply bar starts closed, so a new view never sends a stale parent id.
        replyToCommentId = null
        replyLayout = view.findViewById<View>(ResourceId.reply_message_layout) as RelativeLayout
        val replyUserNameView = view.findViewById<MediumTextView>(ResourceId.reply_message_user_name)
        replyUserName = replyUserNameView
        GlobalInjectionsKt.applyScaledFont(replyUserNameView, StyleResourceIds.chat_item_parent_user_name)
        val replyTextView = view.findViewById<RegTextView>(ResourceId.reply_message_text)
        replyText = replyTextView
        GlobalInjectionsKt.applyScaledFont(replyTextView, StyleResourceIds.chat_item_parent_body)
        replyCloseButton = view.findViewById<View>(ResourceId.reply_message_close_button) as Button
        // Closing the reply bar drops the parent id and recomputes the margins, because the bar's
        // height was counted in them.
        replyCloseButton!!.setOnClickListener {
            replyToCommentId = null
            replyLayout!!.visibility = View.GONE
            updateLayoutMargins()
        }

        toolbarShadow = view.findViewById(ResourceId.toolbar_shadow)
        recyclerView = view.findViewById<View>(ResourceId.fragment_comments_list) as RecyclerView
        // Items cannot change the RecyclerView's own size, so RecyclerView can skip re-measuring
        // itself when the adapter changes.
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        adapter = CommentsAdapter(activity)
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the panel is open, scrolling adds up in panelScrollOffset. For example, dy
                // 30 then dy 45 gives -75, whose absolute value 75 passes 70, so the panel hides
                // and the swipe helper is attached again.
                if (reactionsPanelShown) {
                    panelScrollOffset -= dy
                    if (abs(panelScrollOffset) > hideOffsetThreshold) {
                        reactionsLayout!!.visibility = View.GONE
                        reactionsPanelShown = false
                        itemTouchHelper?.attachToRecyclerView(recyclerView)
                    }
                }
                listScrollOffset -= dy

                // The toolbar shadow appears once the last list item is no longer fully visible
                // and disappears when item 0 is fully visible. This reads comments!!, so it
                // expects a loaded list whenever the list scrolls.
                if (layoutManager!!.findLastCompletelyVisibleItemPosition() < comments!!.size - 1 &&
                    !toolbarShadowVisible
                ) {
                    toolbarShadowVisible = true
                    toolbarShadow!!.visibility = View.VISIBLE
                }

                if (layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0 && toolbarShadowVisible) {
                    toolbarShadowVisible = false
                    toolbarShadow!!.visibility = View.GONE
                }

                // Recounts unread items from the last fully visible position. For example, with 50
                // items and position 45 visible, 50 - 45 - 1 = 4. The count only goes down, is
                // shown as "99+" from 100 up, and the badge hides when the last item is fully
                // visible.
                if (newMessagesLayout!!.isVisible()) {
                    val lastVisiblePosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    if (lastVisiblePosition > 0) {
                        val unreadCount = comments!!.size - lastVisiblePosition - 1
                        if (newMessagesCount >= unreadCount) {
                            newMessagesCount = unreadCount
                            newMessagesTextView!!.text =
                                if (unreadCount < 100) unreadCount.toString() else "99+"
                            if (lastVisiblePosition >= comments!!.size - 1) {
                                newMessagesLayout!!.visibility = View.GONE
                            }
                        }
                    }
                }

                // The scroll-down button shows when the user has scrolled more than
                // scrollThreshold towards older items while still moving that way. It hides again
                // when moving back below the threshold. Both checks are skipped while the
                // new-messages badge is visible, which takes its place.
                if (listScrollOffset > scrollThreshold &&
                    (dy < 0) &&
                    !scrollButtonVisible &&
                    !newMessagesLayout!!.isVisible()
                ) {
                    scrollButtonVisible = true
                    scrollDownButton!!.visibility = View.VISIBLE
                }

                if (listScrollOffset < scrollThreshold &&
                    dy > 0 &&
                    scrollButtonVisible &&
                    !newMessagesLayout!!.isVisible()
                ) {
                    scrollButtonVisible = false
                    scrollDownButton!!.visibility = View.INVISIBLE
                }
            }
        })
        scrollDownButton = view.findViewById<View>(ResourceId.comments_list_image_view) as ImageView
        // Resets the button state and offset before jumping to the last item, so the threshold
        // counts again from the bottom.
        scrollDownButton!!.setOnClickListener {
            hideScrollDownButton()
            recyclerView!!.scrollToPosition(adapter!!.itemCount - 1)
        }

        // Runs before the arguments are read. It uses AuthStore.getToken()!!, so a non-null token,
        // even an empty one, is expected here.
        updateLoginState()
        setupItemTouchHelper()

        // Saved state is preferred over the arguments. onSaveInstanceState stores only ArticleId
        // and Issuer, so a "CommentId" target applies only when the fragment is first created.
        val intent = savedInstanceState ?: arguments
        if (intent != null) {
            articleId = intent.getString("ArticleId")
            issuer = intent.getString("Issuer")

            // If either key is missing, the progress bar is hidden and the method returns at once,
            // which skips the draft restore, the open analytics event and the margin update.
            if (TextUtils.isEmpty(issuer) || TextUtils.isEmpty(articleId)) {
                ShowHideProgressCommentsList(false).post()
                return view
            }
            if (!TextUtils.isEmpty(intent.getString("CommentId"))) {
                targetCommentId = intent.getString("CommentId")
            }
            ShowHideProgressCommentsList(true).post()
            // The adapter gets the article id and issuer before the fetch starts, so rows bound
            // from the result can use them.
            adapter!!.setArticleId(articleId)
            adapter!!.setArticleIssuer(issuer)
            fetchComments(issuer!!, articleId!!)
        } else {
            ShowHideProgressCommentsList(false).post()
        }

        // This draft restore runs whenever the early-return branch did not. When there is no
        // Bundle articleId is still null and no draft is read. setText also triggers the watcher,
        // which stores the same draft again.
        val draftMessage = if (articleId == null) "" else DependencyGraph.get().get<RiaBestPrefs>(
            RiaBestPrefs::class, null, null
        ).getChatDraftMessageText(articleId!!)
        if (draftMessage.length > 0) {
            messageEditText!!.setText(draftMessage)
        }
        // Logs an "Open" action for the "ChatScreen" screen each time the view is created with an
        // article.
        val builder = AnalyticsEvent.Builder()
            .put("Action", "Open")
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(), "ChatScreen", builder.build()
        )
        // Runs last, after the login and ban visibility and the draft text are settled, so the
        // margins match the final bottom bars.
        updateLayoutMargins()
        return view
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clears the adapter's data. The view fields keep their old references until onCreateView
        // assigns them again.
        adapter?.clearAll()
        super.onDestroyView()
    }

    fun onEventMainThread(event: ChatMessagesReadResult) {
    }

    /**
     * Recomputes the send button state on resume from whatever text the editor holds.
     */
    override fun onResume() {
        super.onResume()
        refreshSendButton()
    }

    /**
     * Only these two keys are written, so a restored fragment fetches the whole list again and has
     * no target comment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ArticleId", articleId)
        outState.putString("Issuer", issuer)
    }

    /**
     * Does nothing if the adapter is not created yet. The helper is kept in a field so the
     * reactions panel can detach it and attach it again.
     */
    fun setupItemTouchHelper() {
        adapter?.let {
            val callback = ReplySwipeCallback(0, 4, it)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
        }
    }

    fun showLoginScreen() {
        SettingsActivityComposable.start(
            requireActivity(),
            SettingsFragmentId.REQUEST_SIGN_IN
        )
    }

    /**
     * Reads this article's complained comment ids and marks each matching comment with the
     * complaint text.
     */
    fun applyComplainedComments() {
        var ids = GlobalInjectionsKt.getChatComplainIds(articleId)
        applyCommentStates(
            ids.split(",".toRegex())
                .toTypedArray(),
            CommentState.COMMENT_COMPLAIN,
            false
        )
    }

    /**
     * Same as for comments, but the stored list is not per article and is matched against the
     * author's user id.
     */
    fun applyComplainedUsers() {
        var ids = GlobalInjectionsKt.getChatComplainUserIds()
        applyCommentStates(
            ids.split(",".toRegex())
                .toTypedArray(),
            CommentState.COMMENT_COMPLAIN,
            true
        )
    }

    /**
     * Marks every comment whose id is in this article's blocked list as COMMENT_BLOCK.
     */
    fun applyBlockedComments() {
        val ids = GlobalInjectionsKt.getChatBlockedIds(articleId)
        applyCommentStates(
            ids.split(",".toRegex())
                .toTypedArray(),
            CommentState.COMMENT_BLOCK,
            false
        )
    }

    /**
     * Marks every comment by a user in the blocked-user list as COMMENT_BLOCK_USER, matched by
     * user id.
     */
    fun applyBlockedUsers() {
        var ids = GlobalInjectionsKt.getBlockedUserIds()
        applyCommentStates(
            ids.split(",".toRegex())
                .toTypedArray(),
            CommentState.COMMENT_BLOCK_USER,
            true
        )
    }

    /**
     * Kotlin's split keeps trailing empty tokens, so "a,b," gives "a", "b" and "". The empty check
     * skips that last token. The adapter is refreshed once after all ids are applied.
     */
    fun applyCommentStates(
        ids: Array<String>,
        state: CommentState,
        isUserOnly: Boolean
    ) {
        for (id in ids) {
            if (id.isNotEmpty()) {
                updateCommentState(id, state, isUserOnly)
            }
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Walks the whole list and swaps every match for a new Comment built from the old one. A match
     * is either the comment itself or the parent it quotes, checked by comment id or, when
     * isUserOnly is set, by user id. Each swap is also written to CommentsCache. For example,
     * blocking user u1 changes a comment written by u1 in the first branch and a comment by u3
     * quoting u1 in the second.
     */
    fun updateCommentState(
        commentId: String?,
        state: CommentState,
        isUserOnly: Boolean
    ) {
        var index = 0
        for (item in comments!!) {
            if (item is Comment) {
                val comment = item as Comment
                // With isUserOnly the comparison uses comment.user!!, so every Comment in the list
                // must have a user in that mode.
                if ((if (isUserOnly) comment.user!!.id else comment.id) == commentId) {
                    // Only a complaint replaces the body, with the localized complaint text. Every
                    // other state keeps the original body.
                    val newBody = if (state === CommentState.COMMENT_COMPLAIN)
                        ReaderApp.getInstance().resources.getString(R.string.comments_complain_text) else item.body
                    var updatedComment = Comment(
                        item.id,
                        java.lang.Boolean.TRUE,
                        item.user,
                        newBody,
                        item.publishedAt,
                        item.publishedAtMicroTime,
                        item.parent,
                        pendingStatus,
                        state
                    )
                    // The cache entry is replaced under the comment's current id, so the cached
                    // list stays in step with the on-screen one.
                    CommentsCache.replaceComment(issuer!!, articleId!!, updatedComment, item.id)
                    comments!![index] = updatedComment
                }

                // Checked even when the comment itself just matched, so a comment replying to a
                // blocked user's comment updates both itself and the quoted parent.
                val parent = item.parent
                if (parent != null && (if (isUserOnly) parent.user!!.id else parent.id) == commentId) {
                    val newBody =
                        if (state === CommentState.COMMENT_COMPLAIN) ReaderApp.getInstance().resources.getString(
                            R.string.comments_complain_text
                        )
                        else parent.body
                    val parentComment = Comment(
                        parent.id,
                        java.lang.Boolean.TRUE,
                        parent.user,
                        newBody,
                        parent.publishedAt,
                        parent.publishedAtMicroTime,
                        parent.parent,
                        pendingStatus,
                        state
                    )

                    // Built from the comment now at this index, so a state set above for the
                    // comment itself is kept.
                    val current = comments!![index] as Comment
                    var commentWithNewParent = Comment(
                        current.id,
                        java.lang.Boolean.TRUE,
                        current.user,
                        current.body,
                        current.publishedAt,
                        current.publishedAtMicroTime,
                        parentComment,
                        pendingStatus,
                        current.state
                    )
                    CommentsCache.replaceComment(issuer!!, articleId!!, commentWithNewParent, item.id)
                    comments!![index] = commentWithNewParent
                }
            }
            index++
        }
    }

    /**
     * Shows the e-mail notice only when the account has an e-mail that is not verified, and hides
     * the composer in that case. The other branch only hides the notice and leaves composer
     * visibility to the caller.
     */
    fun updateEmailVerification() {
        val emailVerified = GlobalInjectionsKt.isEmailVerified()
        val email = GlobalInjectionsKt.userAccountEmail()
        if (!emailVerified && email.length > 0) {
            notEmailLayout!!.visibility = View.VISIBLE
            notEmailMailText!!.text = email
            sendMessageLayout!!.visibility = View.INVISIBLE
            sendButton!!.visibility = View.INVISIBLE
        } else {
            notEmailLayout!!.visibility = View.INVISIBLE
        }
        updateLayoutMargins()
    }

    /**
     * Also clears listScrollOffset, so the button reappears only after scrolling up by
     * scrollThreshold again.
     */
    fun hideScrollDownButton() {
        scrollDownButton!!.visibility = View.INVISIBLE
        scrollButtonVisible = false
        listScrollOffset = 0
    }

    /**
     * The ban bar replaces the login prompt and the composer. Margins are recomputed because the
     * ban bar's height and id now set the list bottom.
     */
    fun showBannedState() {
        banLayout!!.visibility = View.VISIBLE
        loginLayout!!.visibility = View.INVISIBLE
        sendMessageLayout!!.visibility = View.INVISIBLE
        sendButton!!.visibility = View.INVISIBLE
        updateLayoutMargins()
    }

    /**
     * Hides the ban bar, then shows the composer if a non-empty token exists, or the login prompt
     * otherwise.
     */
    fun showUnbannedState() {
        banLayout!!.visibility = View.INVISIBLE
        val token = AuthStore.getToken()
        if (token != null && token.length > 0) {
            sendMessageLayout!!.visibility = View.VISIBLE
            sendButton!!.visibility = View.VISIBLE
            return
        }
        loginLayout!!.visibility = View.VISIBLE
    }

    /**
     * Loads the profile in the disk coroutine scope and posts any UI change to the main looper. A
     * banned user takes precedence: the e-mail check runs only when the user is not banned.
     */
    fun requestProfile() {
        val scopes = DependencyGraph.get().get<AppScopes>(AppScopes::class, null, null)
        scopes.disk.launch {
            val response = DependencyGraph.get()
                .get<UserViewModel>(UserViewModel::class, null, null).fetchUserProfile()
            if (response != null && response.body() != null && response.body()!!.user != null && response.body()!!.user!!.isBanned) {
                Handler(Looper.getMainLooper()).post { showBannedState() }
            } else {
                if (response != null && response.body() != null && response.body()!!.user != null && !response.body()!!.user!!.isEmailVerified) {
                    Handler(Looper.getMainLooper()).post { updateEmailVerification() }
                }
            }
        }
    }

    /**
     * The signed-in layout is used only for a non-empty token while the ban bar is hidden.
     * Otherwise the login prompt is shown, even while banned.
     */
    fun updateLoginState() {
        if (AuthStore.getToken()!!.length > 0 && banLayout!!.visibility != View.VISIBLE) {
            loginLayout!!.visibility = View.INVISIBLE
            sendMessageLayout!!.visibility = View.VISIBLE
            sendButton!!.visibility = View.VISIBLE
            updateEmailVerification()
        } else {
            loginLayout!!.visibility = View.VISIBLE
            sendMessageLayout!!.visibility = View.INVISIBLE
            sendButton!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Chooses the view that sits under the list and the bottom margin that goes with it. The
     * default is the send layout with a fixed dimension. A visible login prompt overrides it, and
     * a visible closed-chat, ban or e-mail bar overrides that, checked in that order. Each of
     * those three bars adds 8 dp.
     */
    fun updateLayoutMargins() {
        var bottomMargin =
            resources.getDimension(DimenRes.comment_list_bottom_margin).toInt()
        var listBottomViewId = ResourceId.send_message_layout
        // measure(0, 0) passes UNSPECIFIED specs, which gives the view's natural height even
        // before it has been laid out.
        if (loginLayout!!.visibility == View.VISIBLE) {
            loginLayout!!.measure(0, 0)
            bottomMargin = loginLayout!!.measuredHeight
            listBottomViewId = ResourceId.login_layout
        }
        if (chatClosedLayout!!.visibility == View.VISIBLE) {
            chatClosedLayout!!.measure(0, 0)
            bottomMargin = chatClosedLayout!!.measuredHeight + DeviceUtils.dpToPx(8)
            listBottomViewId = ResourceId.chat_closed_layout
        } else if (banLayout!!.visibility == View.VISIBLE) {
            banLayout!!.measure(0, 0)
            bottomMargin = banLayout!!.measuredHeight + DeviceUtils.dpToPx(8)
            listBottomViewId = ResourceId.ban_layout
        } else if (notEmailLayout!!.visibility == View.VISIBLE) {
            notEmailLayout!!.measure(0, 0)
            bottomMargin = notEmailLayout!!.measuredHeight + DeviceUtils.dpToPx(8)
            listBottomViewId = ResourceId.not_email_layout
        }
        // The same LayoutParams object is then set on the new-messages badge, so the button and
        // the badge share one bottom margin. For example, a 120 px ban bar with 8 dp = 24 px gives
        // a list margin of 144 and a button margin of 168.
        val downButtonParams = scrollDownButton!!.layoutParams as RelativeLayout.LayoutParams
        downButtonParams.bottomMargin = bottomMargin + DeviceUtils.dpToPx(8)
        newMessagesLayout!!.layoutParams = downButtonParams

        val listParams = recyclerView!!.layoutParams as RelativeLayout.LayoutParams
        listParams.bottomMargin = bottomMargin

        // An open reply bar adds its fixed height to both margins and is anchored above the chosen
        // bottom view.
        if (replyLayout!!.visibility == View.VISIBLE) {
            val replyMargin =
                resources.getDimension(DimenRes.comment_reply_layout_height).toInt()
            listParams.bottomMargin = listParams.bottomMargin + replyMargin
            downButtonParams.bottomMargin = downButtonParams.bottomMargin + replyMargin

            val replyParams = replyLayout!!.layoutParams as RelativeLayout.LayoutParams
            replyParams.removeRule(RelativeLayout.ABOVE)
            replyParams.addRule(RelativeLayout.ABOVE, listBottomViewId)
        }

        // Every call jumps to the last item. The text watcher calls this on each edit, so typing
        // keeps the list at its end.
        recyclerView!!.scrollToPosition(adapter!!.itemCount - 1)
    }

    /**
     * The button is enabled only when the editor holds text, and its background drawable follows
     * that state.
     */
    fun updateSendButton() {
        if (sendButton != null) {
            sendButton!!.isEnabled = messageEditText!!.text!!.length > 0
            sendButton!!.background = if (sendButton!!.isEnabled) ContextCompatHelper.getDrawable(
                sendButton!!.context, DrawableIds2.send_message
            ) else ContextCompatHelper.getDrawable(
                sendButton!!.context, DrawableIds2.send_message_disabled_white
            )
        }
    }

    /**
     * The two clickable spans sit at fixed character offsets, 30 to 37 and 41 to 59 with the end
     * excluded, in the localized string. The string must be at least 59 characters long and have
     * the link words at those places, or setSpan throws or marks the wrong text.
     */
    fun setupLoginText() {
        val text = SpannableString(resources.getString(R.string.comments_login_text))
        val loginLink: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                showLoginScreen()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompatHelper.getColor(
                    loginTextView!!.context, ColorResources.tint_primary
                )
                ds.isUnderlineText = false
            }
        }
        text.setSpan(loginLink, 30, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val registerLink: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                showSignUpScreen()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompatHelper.getColor(
                    loginTextView!!.context, ColorResources.tint_primary
                )
                ds.isUnderlineText = false
            }
        }
        text.setSpan(registerLink, 41, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        loginTextView!!.text = text
        // LinkMovementMethod makes the spans react to taps, and the transparent highlight hides
        // the tap highlight.
        loginTextView!!.movementMethod = LinkMovementMethod.getInstance()
        loginTextView!!.highlightColor = Color.TRANSPARENT
    }

    /**
     * One clickable span covers offsets 40 to 55 of the localized ban string, with the same length
     * rule as the login text.
     */
    fun setupBanText() {
        val text = SpannableString(resources.getString(R.string.comments_ban_write_text))
        val writeLink: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Opens the URL returned for this source number only when one is available.
                // Otherwise the tap does nothing.
                val contactUrl = HandshakeManager.getSourceUrl(185)
                if (contactUrl != null)
                    ExternalLinkOpener.open(ReaderApp.getInstance(), contactUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompatHelper.getColor(
                    banWriteTextView!!.context, ColorResources.tint_primary
                )
                ds.isUnderlineText = false
            }
        }
        text.setSpan(writeLink, 40, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        banWriteTextView!!.text = text
        banWriteTextView!!.movementMethod = LinkMovementMethod.getInstance()
        banWriteTextView!!.highlightColor = Color.TRANSPARENT
    }

    fun showSignUpScreen() {
        SettingsActivityComposable.start(
            requireActivity(),
            SettingsFragmentId.REQUEST_SIGN_UP
        )
    }

    /**
     * Needs a non-null token and opens the login screen when it is empty. A message is refused
     * when a comment with tempId and the same text is still in the list, which shows a toast
     * instead of sending a second copy.
     */
    private fun onSendButtonClick() {
        val authToken = AuthStore.getToken()!!
        if (authToken.length > 0) {
            var alreadyPending = false
            for (i in 0 until comments!!.size) {
                val item = comments!![i]
                if (item.javaClass == Comment::class.java) {
                    val comment = item as Comment
                    if (comment.id == tempId) {
                        val body = comment.body!!
                        if (body == messageEditText!!.text.toString()) {
                            Toast.makeText(
                                context,
                                ReaderApp.getInstance().resources
                                    .getString(R.string.comments_connection_error_try_later),
                                Toast.LENGTH_SHORT
                            ).show()
                            alreadyPending = true
                        }
                    }
                }
            }
            // Hiding the keyboard is wrapped in try/catch so that a failure, such as having no
            // context, does not stop the send.
            if (!alreadyPending) {
                try {
                    val inputManager =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(messageEditText!!.windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val userId = GlobalInjectionsKt.userAccountId()
                val user = User(
                    userId,
                    java.lang.Boolean.TRUE, GlobalInjectionsKt.userAccountName(), GlobalInjectionsKt.userAccountAvatar()
                )
                // Seconds since the epoch. The micro-time field is the same number with ".0000"
                // added, so 1000 becomes "1000.0000".
                val timestamp = System.currentTimeMillis() / 1000L
                // The quoted parent shown in the pending row is rebuilt from the reply bar's text
                // and uses tempId with an empty user id. The real parent id goes to the server as
                // replyToCommentId.
                val parent: Comment? = if (replyToCommentId != null) {
                    val parentUser = User("", java.lang.Boolean.TRUE, replyUserName!!.text.toString(), "")
                    Comment(
                        tempId,
                        java.lang.Boolean.TRUE,
                        parentUser,
                        replyText!!.text.toString(),
                        "0",
                        "",
                        null,
                        pendingStatus,
                        CommentState.SENDING
                    )
                } else {
                    null
                }
                // A ChatComment with most fields empty, stored in the cache together with the new
                // comment under the issuer.
                val chatComment = ChatComment(
                    "", "", "", articleId!!, null, userId, null, null, null, "", null, null
                )
                var newComment = Comment(
                    tempId,
                    java.lang.Boolean.TRUE,
                    user,
                    messageEditText!!.text.toString(),
                    timestamp.toString(),
                    "$timestamp.0000",
                    parent,
                    pendingStatus,
                    CommentState.SENDING
                )
                CommentsCache.upsertChatComment(issuer!!, chatComment, newComment)
                comments!!.add(newComment)
                // Appends the pending row and posts the same list object as an incoming result, so
                // the normal incoming path refreshes, reapplies states and scrolls. The progress
                // bar shown next is hidden by AddCommentResult.
                IncomingChatCommentResult(tempId, comments).post()
                ShowHideProgressCommentsList(true).post()
                // The text is read from the editor again. AddCommentResult finds the pending row
                // by matching this text against the tempId comment's body.
                AddCommentTask(
                    authToken,
                    "rian",
                    articleId!!,
                    messageEditText!!.text.toString(),
                    replyToCommentId
                ).executeOnThreadCustomExecutor("")
            }
            return
        }
        showLoginScreen()
    }

    /**
     * Does nothing unless both ids are non-empty. The work runs on a plain Thread, and its results
     * come back as events handled on the main thread.
     */
    fun fetchComments(issuer: String, articleId: String) {
        if (!TextUtils.isEmpty(issuer) && !TextUtils.isEmpty(articleId)) {
            // requestProfile starts its own coroutine and returns at once, so the profile check
            // runs in parallel with the comment fetch.
            Thread {
                requestProfile()
                val currentTimeMillis = System.currentTimeMillis()
                val result = CommentsCache.fetchComments(issuer, articleId, null)
                val loadedComments = result.comments
                // A non-empty result is held back until at least one second has passed since the
                // start. For example, a 300 ms fetch sleeps 700 ms. Empty results are posted at
                // once.
                if (!loadedComments.isEmpty()) {
                    val rest = currentTimeMillis + 1000L - System.currentTimeMillis()
                    if (rest > 0) Thread.sleep(rest)
                }
                // Posted as a first load (isLoadMore false), with the commenting-open flag taken
                // from the fetch result.
                ShowHideProgressCommentsList(false).post()
                IncomeCommentsResult(false, result.isCommentingOpen, loadedComments).post()
            }.start()
        }
    }

    /**
     * Called after every IncomeCommentsResult. It acts only when loading is enabled, the list is
     * non-empty and a non-empty token exists, then disables itself until an incoming result turns
     * it back on.
     */
    fun loadOlderComments() {
        if (loadMoreEnabled) {
            if (comments!!.size != 0) {
                val authToken: String? = AuthStore.getToken()
                if (authToken != null && authToken.length > 0) {
                    // Takes the last list entry as a Comment and sends its id and time. The
                    // published time is parsed as a decimal and cut to whole units, so "1000.5"
                    // gives 1000.
                    val lastComment = comments!![comments!!.size - 1] as Comment?
                    val messageId: String?
                    val lastPublishTime: Long
                    if (lastComment != null) {
                        messageId = lastComment.id
                        lastPublishTime = lastComment.publishedAt!!.toDouble().toLong()
                    } else {
                        messageId = null
                        lastPublishTime = -1L
                    }

                    MessageReadTask(authToken, "rian", articleId!!, messageId!!, lastPublishTime)
                        .executeOnThreadCustomExecutor("")

                    loadMoreEnabled = false
                }
            }
        }
    }

    fun refreshSendButton() {
        updateSendButton()
    }

    /**
     * For each id in this article's moderation list that has no row yet, appends a placeholder
     * with the current user, the moderation text and SEND_MODERATION. Placeholders go at the end
     * whatever their time.
     */
    fun refreshCommentList(processBlocked: Boolean) {
        val hiddenComments = GlobalInjectionsKt.getModerationChatMessageIds(articleId)
        for (commendId in hiddenComments.split(",".toRegex()).toTypedArray()) {
            if (commendId.isNotEmpty()) {
                val user = User(
                    GlobalInjectionsKt.userAccountId(),
                    java.lang.Boolean.TRUE, GlobalInjectionsKt.userAccountName(), GlobalInjectionsKt.userAccountAvatar()
                )
                var exists = false
                for (item in comments!!) {
                    if (item is Comment && (item as Comment).id == commendId) {
                        exists = true
                        break
                    }
                }
                if (!exists) {
                    val newComment =
                        Comment(
                            commendId,
                            java.lang.Boolean.TRUE,
                            user,
                            ReaderApp.getInstance().resources.getString(R.string.chat_comment_moderation_text),
                            "0",
                            "0.0000",
                            null,
                            pendingStatus,
                            CommentState.SEND_MODERATION
                        )
                    comments!!.add(newComment)
                    // Only the first-load path passes true. It fetches each missing comment so
                    // that SingleCommentResult can drop its id once the comment is approved or
                    // rejected.
                    if (processBlocked) {
                        FetchCommentTask("rian", articleId!!, commendId, false).executeOnThreadCustomExecutor(
                            ""
                        )
                    }
                }
            }
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()

        // The empty-state view replaces the list whenever the list, placeholders included, has no
        // entries.
        if (comments!!.size == 0) {
            tryReloadView?.visibility = View.VISIBLE
            tryReloadView?.displayCommentsEmpty()
            recyclerView?.visibility = View.INVISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            tryReloadView?.visibility = View.GONE
        }
    }

    /**
     * Rewrites the stored list without commentId, keeping a trailing comma. Items are removed from
     * the list only when pos is 0 or more, and callers pass -1 to skip removal.
     */
    fun removeModeratedComment(commentId: String?, pos: Int) {
        val hiddenComments = GlobalInjectionsKt.getModerationChatMessageIds(articleId)
        var newHiddenComments: String = ""
        val hiddenIds =
            hiddenComments.split(",".toRegex()).toTypedArray()
        // For example, "a,b," with commentId "a" becomes "b,". Empty tokens are dropped, so
        // doubled commas do not pile up.
        for (cmnId in hiddenIds) {
            if (cmnId.isNotEmpty() && cmnId != commentId) {
                newHiddenComments += "$cmnId,"
            }
        }
        GlobalInjectionsKt.setModerationChatMessageIds(articleId, newHiddenComments)

        // A callback that uses indexOfFirst can pass -1 when the comment is not in the list, and
        // then the list is left alone.
        if (pos >= 0) {
            comments!!.removeAt(pos)
            adapter!!.setData(comments!!)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Ignored while the fragment is inactive or before the adapter exists.
     */
    fun onEventMainThread(event: DoResetStyle) {
        if (!isFragmentActive || adapter == null) return
        refreshSendButton()
    }

    /**
     * Ignored while the ban bar is shown. The panel's top padding is the touch Y minus the list's
     * top on screen. For example, a touch at 900 with the list at 200 gives 700. Own comments
     * subtract an extra padding and align the panel left, while other users' comments align it
     * right.
     */
    fun onEventMainThread(event: CommentReactionsPanelShow) {
        if (banLayout!!.visibility == View.VISIBLE) {
            return
        }
        reactionsPanelShown = event.show
        panelScrollOffset = 0
        reactionsLayout!!.visibility = if ((event.show)) View.VISIBLE else View.GONE
        if (event.show) {
            val recyclerViewPos = IntArray(2)
            recyclerView!!.getLocationOnScreen(recyclerViewPos)
            val top = recyclerViewPos[1]

            val userId = GlobalInjectionsKt.userAccountId()
            val comment = event.comment
            val commentUser = comment.user!!

            val params = reactionsLayout!!.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)

            if (commentUser.id == userId) {
                val reactionsPadding =
                    resources.getDimension(DimenRes.comment_own_emotions_reactions_layout_padding)
                        .toInt()
                reactionsLayout!!.setPadding(
                    reactionsLayout!!.paddingLeft,
                    event.offsetY.toInt() - top - reactionsPadding,
                    reactionsLayout!!.paddingRight,
                    reactionsLayout!!.paddingBottom
                )
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            } else {
                reactionsLayout!!.setPadding(
                    reactionsLayout!!.paddingLeft,
                    event.offsetY.toInt() - top,
                    reactionsLayout!!.paddingRight,
                    reactionsLayout!!.paddingBottom
                )
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            reactionsLayout!!.layoutParams = params

            // Reactions are bound only when the comment has a reactions body. Otherwise the panel
            // shows whatever it was bound to last.
            val reactionsBody = comment.reactions
            if (reactionsBody != null) {
                reactionsView!!.setFromPopularCommentsBlock(false)
                reactionsView!!.bindWithContext(
                    reactionsBody,
                    event.articleIssuer,
                    event.articleId,
                    comment.id
                )
            }
        }
        // The swipe helper is detached while the panel is open, so swipe gestures on the list do
        // not reach the swipe callback.
        if (!reactionsPanelShown) {
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
        } else {
            itemTouchHelper!!.attachToRecyclerView(null)
        }
    }

    /**
     * Profanity and ban notifications hide the list and every input control, and a ban also sets
     * bannedFlag for when the warning closes. An unban restores the input. Other subtypes change
     * nothing.
     */
    fun onEventMainThread(event: IncomingChatUserNotificationResult) {
        if (event.subtype != null) {
            when (event.subtype) {
                "site_profanity", "site_user_ban" -> {
                    if (event.subtype == "site_user_ban") {
                        bannedFlag = true
                    }
                    recyclerView!!.visibility = View.GONE
                    loginLayout!!.visibility = View.INVISIBLE
                    sendMessageLayout!!.visibility = View.INVISIBLE
                    sendButton!!.visibility = View.INVISIBLE
                }

                "site_user_unban" -> showUnbannedState()
            }
        }
    }

    /**
     * Restores the list. Signed-in users get the composer back, and a pending ban then switches to
     * the banned state once. Without a token the login prompt is shown.
     */
    fun onEventMainThread(event: WarningBanViewClosedEvent) {
        recyclerView!!.visibility = View.VISIBLE
        val token = AuthStore.getToken()
        if (token != null && token.length > 0) {
            sendMessageLayout!!.visibility = View.VISIBLE
            sendButton!!.visibility = View.VISIBLE
            if (bannedFlag) {
                showBannedState()
                bannedFlag = false
            }
        } else {
            loginLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing opens while banned. Own comments get the owner sheet. Otherwise the user's id is
     * checked against the blocked-user list first and the comment id against this article's
     * blocked list second, and the first match picks its sheet. Both checks need a non-null token,
     * and the default sheet is used when neither matches.
     */
    fun onEventMainThread(event: CommentsBottomSheetDialogShow) {
        if (banLayout!!.visibility == View.VISIBLE)
            return

        val userId = GlobalInjectionsKt.userAccountId()
        val comment = event.comment!!
        val user = comment.user

        if (user != null && user.id == userId) {
            val dialog = ChatCommentsBottomSheetDialogOwn()
            dialog.show(
                parentFragmentManager, event.comment!!, event.articleIssuer!!,
                articleId!!, "ChatCommentsBottomSheetDialog"
            )
        } else {
            var authToken = AuthStore.getToken()
            var cids = GlobalInjectionsKt.getBlockedUserIds()
            if (cids.isNotEmpty() && authToken != null) {
                var ids = cids.split(",".toRegex()).toTypedArray()
                for (id in ids) {
                    if (id == user!!.id) {
                        val dialog = ChatCommentsBottomSheetDialogBlockedUser()
                        dialog.show(
                            parentFragmentManager, event.comment!!, event.articleIssuer!!,
                            articleId!!, "ChatCommentsBottomSheetDialog"
                        )
                        return
                    }
                }
            }
            cids = GlobalInjectionsKt.getChatBlockedIds(articleId)
            if (cids.isNotEmpty() && authToken != null) {
                var ids = cids.split(",".toRegex()).toTypedArray()
                for (id in ids) {
                    if (id == comment.id) {
                        val dialog = ChatCommentsBottomSheetDialogBlocked()
                        dialog.show(
                            parentFragmentManager, comment, event.articleIssuer!!,
                            articleId!!, "ChatCommentsBottomSheetDialog"
                        )
                        return
                    }
                }
            }

            val dialog = ChatCommentsBottomSheetDialog()
            dialog.show(
                parentFragmentManager, event.comment!!, event.articleIssuer!!,
                articleId!!, "ChatCommentsBottomSheetDialog"
            )
        }
    }

    /**
     * Finds the tapped parent by class and id, then scrolls to it. The holder is found, and
     * highlighted, only if that row is already laid out, because scrollToPosition does not lay out
     * rows at once.
     */
    fun onEventMainThread(event: ParentCommentTapResult) {
        if (comments == null || comments!!.isEmpty() || event.parentComment == null)
            return

        var targetComment = event.parentComment
        var i = 0
        for (item in comments!!) {
            if (item.javaClass == targetComment!!.javaClass &&
                (item as Comment).id == targetComment.id
            ) {
                recyclerView!!.scrollToPosition(i)

                val itemView = recyclerView!!.findViewHolderForAdapterPosition(i)
                if (itemView != null && itemView is CommentHolder) {
                    itemView.highlight()
                }
                break
            }
            i++
        }
    }

    fun onEventMainThread(event: ReplyCommentResult) {
        val comment = event.comment ?: return

        // The id, user and body of the comment replied to.
        val replyId = comment.id
        val replyUser = comment.user
        val replyBody = comment.body

        // Fills and opens the reply bar, then re-lays out the bottom so the bar's height is
        // counted. The comment's user must not be null.
        replyToCommentId = replyId
        replyUserName!!.text = replyUser!!.nickname
        replyText!!.text = replyBody
        replyLayout!!.visibility = View.VISIBLE
        updateLayoutMargins()
    }

    /**
     * Needs a non-null token. The block flag from the event is passed through, so the same path
     * serves both block and unblock.
     */
    fun onEventMainThread(event: CommentBlockUser) {
        val userId = event.userId ?: return
        val authToken = AuthStore.getToken()!!

        if (authToken.isNotEmpty()) {
            BlockUserTask(
                authToken, issuer!!, articleId!!,
                userId, event.blockUser
            ).executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    /**
     * Acts only on success. Blocking appends the id with a comma only between items, while
     * unblocking rebuilds the list with a comma after each kept id. For example, "a,b" unblocking
     * "a" gives "b,".
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: BlockUserResult) {
        if (event.isSuccessful && event.userId != null) {
            val userId = event.userId
            var ids = GlobalInjectionsKt.getBlockedUserIds()
            if (event.isUserBlocked) {
                if (ids.isNotEmpty()) ids += ","
                ids += userId
            } else {
                var newIds: String = ""
                var blockedIds = ids.split(",".toRegex()).toTypedArray()
                for (id in blockedIds) {
                    if (id != userId) {
                        newIds += "$id,"
                    }
                }
                ids = newIds
            }
            GlobalInjectionsKt.setBlockedUserIds(ids)
            // Every comment by that user, and every quote of one, becomes COMMENT_BLOCK_USER, or
            // SEND_OK after an unblock.
            if (comments != null && comments!!.isNotEmpty()) {
                updateCommentState(
                    userId,
                    if (event.isUserBlocked) CommentState.COMMENT_BLOCK_USER else CommentState.SEND_OK,
                    true
                )
            }
            adapter!!.setData(comments!!)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Same flow as blocking a user, but with a comment id and the per-article block list.
     */
    fun onEventMainThread(event: CommentBlockContent) {
        val commentId = event.commentId ?: return
        val authToken = AuthStore.getToken()!!

        if (authToken.isNotEmpty()) {
            BlockCommentTask(
                authToken, issuer!!, articleId!!,
                commentId, event.blockComment
            ).executeOnThreadCustomExecutor("")
        } else {
            showLoginScreen()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: BlockCommentResult) {
        val ids = GlobalInjectionsKt.getChatBlockedIds(articleId)
        var newIds = ids
        // Blocking appends the id. Unblocking rebuilds the list without it, with a comma after
        // each kept id, as the user list does.
        if (event.isCommentBlocked) {
            if (ids.isNotEmpty()) newIds += ","
            newIds += event.commentId
        } else {
            newIds = ""
            val cids = ids.split(",".toRegex()).toTypedArray()
            for (id in cids) {
                if (id != event.commentId) {
                    newIds += "$id,"
                }
            }
        }
        GlobalInjectionsKt.setChatBlockedIds(articleId, newIds)

        // Sets the comment and any quote of it to COMMENT_BLOCK, or SEND_OK after an unblock.
        if (comments != null && comments!!.isNotEmpty()) {
            updateCommentState(
                event.commentId,
                if (event.isCommentBlocked) CommentState.COMMENT_BLOCK else CommentState.SEND_OK,
                false
            )
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Needs a non-null token. The result updates the stored complaint list and the rows.
     */
    fun onEventMainThread(event: CommentComplain) {
        val commentId = event.commentId ?: return
        val authToken = AuthStore.getToken()!!
        ReportCommentTask(authToken, issuer!!, articleId!!, commentId).executeOnThreadCustomExecutor("")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: ReportCommentResult) {
        val commentId = event.commentId ?: return
        val ids = GlobalInjectionsKt.getChatComplainIds(articleId)
        var newIds: String
        // Appends with a comma only between ids. For example, "" becomes "c1" and "c1" becomes
        // "c1,c2".
        if (ids.isNotEmpty()) newIds = "$ids," else newIds = ids
        newIds += commentId
        GlobalInjectionsKt.setChatComplainIds(articleId, newIds)
        val builder = AnalyticsEvent.Builder()
            .put("Action", "ComplaintSent")
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(), "ChatScreen", builder.build()
        )

        // The complaint state swaps the body for the complaint text in the comment and in any row
        // quoting it.
        if (comments != null && !comments!!.isEmpty()) {
            updateCommentState(commentId, CommentState.COMMENT_COMPLAIN, false)
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Needs a non-null token and reports a comment together with its author.
     */
    fun onEventMainThread(event: CommentUserComplain) {
        val userId = event.userId
        val commentId = event.commentId
        val authToken = AuthStore.getToken()!!
        ReportCommentUserTask(authToken, issuer!!, articleId!!, commentId, userId).executeOnThreadCustomExecutor(
            ""
        )
    }

    /**
     * The user complaint list is not per article. Every comment by that user, and every quote of
     * one, takes the complaint text.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: ReportCommentUserResult) {
        val userId = event.userId
        val ids = GlobalInjectionsKt.getChatComplainUserIds()
        var newIds: String
        if (ids.isNotEmpty()) newIds = "$ids," else newIds = ids
        newIds += userId
        GlobalInjectionsKt.setChatComplainUserIds(newIds)
        val builder = AnalyticsEvent.Builder()
            .put("Action", "ComplaintSent")
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(), "ChatScreen", builder.build()
        )

        if (comments != null && !comments!!.isEmpty()) {
            updateCommentState(userId, CommentState.COMMENT_COMPLAIN, true)
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The progress bar hides first either way. On failure, 401 with a token starts a fresh sign-in
     * and 403 shows the ban state. The pending row whose text matches is then marked SEND_ERROR,
     * and the editor keeps its text.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: AddCommentResult) {
        ShowHideProgressCommentsList(false).post()
        if (!event.isSuccessful) {
            if (event.errorCode == 401 && AuthStore.getToken() != null) {
                attemptLogin()
            } else if (event.errorCode == 403) {
                showBannedState()
            }
            for (i in 0 until comments!!.size) {
                val item = comments!![i]
                if (item.javaClass == Comment::class.java &&
                    (item as Comment).id == tempId &&
                    item.body.equals(event.commentText)
                ) {
                    val comment = item
                    val updatedComment = Comment(
                        comment.id, java.lang.Boolean.TRUE,
                        comment.user, comment.body,
                        comment.publishedAt, comment.publishedAtMicroTime,
                        comment.parent, pendingStatus, CommentState.SEND_ERROR
                    )
                    CommentsCache.replaceComment(issuer!!, articleId!!, updatedComment, tempId)
                    comments!![i] = updatedComment
                    adapter!!.setData(comments!!)
                    adapter!!.notifyDataSetChanged()
                    return
                }
            }
            return
        }

        // On success the stored draft is dropped before the matching pending row is replaced.
        val builder = AnalyticsEvent.Builder()
            .put("Action", "MessageSent")
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(), "ChatScreen", builder.build()
        )

        if (articleId!!.isNotEmpty()) {
            DependencyGraph.get().get<RiaBestPrefs>(RiaBestPrefs::class, null, null)
                .cleanChatDraftMessageText(articleId!!)
        }

        // The first row with tempId and the same text gets the server id when one was returned.
        // Its body becomes the moderation text and its state SEND_MODERATION.
        for (i in 0 until comments!!.size) {
            val item = comments!![i]
            if (item.javaClass == Comment::class.java && (item as Comment).id == tempId && item.body.equals(event.commentText)) {
                val comment = item
                var newCommentId = comment.id
                if (event.commentId.isNotEmpty()) {
                    newCommentId = event.commentId
                }

                val newMessage = ReaderApp.getInstance().resources.getString(R.string.chat_comment_moderation_text)
                val updatedComment = Comment(
                    newCommentId, java.lang.Boolean.TRUE,
                    comment.user, newMessage, comment.publishedAt,
                    comment.publishedAtMicroTime, comment.parent, pendingStatus, CommentState.SEND_MODERATION
                )
                CommentsCache.replaceComment(issuer!!, articleId!!, updatedComment, newCommentId)
                comments!![i] = updatedComment
                adapter!!.setData(comments!!)
                adapter!!.notifyDataSetChanged()

                // The new id is added to this article's moderation list in the "id," form, unless
                // it is already there or no server id came back. Later loads then keep a
                // placeholder for it until it is approved or rejected.
                val md = GlobalInjectionsKt.getModerationChatMessageIds(articleId)
                var messageIds = md
                var exists = false
                val blockedIds = md.split(",".toRegex()).toTypedArray()
                for (blockedId in blockedIds) {
                    if (newCommentId == blockedId) {
                        exists = true
                        break
                    }
                }
                if (!exists) {
                    if (newCommentId != tempId) {
                        messageIds += "$newCommentId,"
                    }
                }
                GlobalInjectionsKt.setModerationChatMessageIds(articleId, messageIds)
                break
            }
        }

        // Clearing the editor fires the text watcher, which also removes the stored draft.
        messageEditText!!.setText("")

        replyToCommentId = null
        replyUserName!!.text = ""
        replyText!!.text = ""
        replyLayout!!.visibility = View.GONE
        updateLayoutMargins()
    }

    /**
     * Puts the first matching failed row back to SENDING and sends it again with the body and
     * parent id stored in the row. Nothing is sent when the token is empty, and the row then stays
     * SENDING.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: ResendCommentResult) {
        for (i in 0 until comments!!.size) {
            val item = comments!![i]
            if (item.javaClass == Comment::class.java && (item as Comment).id == tempId && item.body.equals(event.commentText)) {
                val comment = item
                val updatedComment = Comment(
                    comment.id, java.lang.Boolean.TRUE,
                    comment.user, comment.body,
                    comment.publishedAt, comment.publishedAtMicroTime,
                    comment.parent, pendingStatus, CommentState.SENDING
                )
                CommentsCache.replaceComment(issuer!!, articleId!!, updatedComment, tempId)
                comments!![i] = updatedComment
                adapter!!.setData(comments!!)
                adapter!!.notifyDataSetChanged()

                val authToken = AuthStore.getToken()!!
                if (authToken.length > 0) {
                    ShowHideProgressCommentsList(true).post()
                    var parentId = if (comment.parent == null) null else comment.parent!!.id
                    AddCommentTask(
                        authToken,
                        "rian",
                        articleId!!,
                        comment.body!!,
                        parentId
                    ).executeOnThreadCustomExecutor("1")
                }
                break
            }
        }
    }

    /**
     * On failure the progress bar is hidden and an error is handled by code: 401 with a token
     * signs in again, 403 shows the ban state, and any other error shows its message.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: DeleteCommentResult) {
        ShowHideProgressCommentsList(false).post()

        if (!event.isSuccessful) {
            if (event.errorCode == 401 && AuthStore.getToken() != null) {
                attemptLogin()
            } else if (event.errorCode == 403) {
                showBannedState()
            } else {
                Toast.makeText(context, event.errorMessage, Toast.LENGTH_SHORT).show()
            }
            return
        }
        for (item in comments!!) {
            if (item.javaClass == Comment::class.java) {
                val comment = item as Comment
                // A pending row matches by its text, and a sent row by its server id. Only the
                // first match is removed, from the cache and from the list.
                if ((comment.id == tempId && comment.body.equals(event.commentText)) ||
                    (comment.id != tempId && comment.id == event.commentId)
                ) {
                    CommentsCache.deleteComment(issuer!!, articleId!!, comment.id)
                    comments!!.remove(comment)
                    adapter!!.setData(comments!!)
                    adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }
        // The id also leaves the moderation list, passing -1 because the row is already gone, so
        // no placeholder comes back on the next load.
        removeModeratedComment(event.commentId, -1)
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Shows or hides the progress bar. Every background action in this file toggles it through
     * this event.
     */
    fun onEventMainThread(event: ShowHideProgressCommentsList) {
        if (event.isShow) {
            progressView!!.visibility = View.VISIBLE
            progressView!!.show()
        } else {
            progressView!!.hide()
            progressView!!.visibility = View.GONE
        }
    }

    fun onEventMainThread(event: CommentLikeDislikeStartedEvent) {
        ShowHideProgressCommentsList(true).post()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: CommentLikeDislikeFinishedEvent) {
        ShowHideProgressCommentsList(false).post()
        // Closes the reactions panel, then sets the new reactions on the matching row in place
        // instead of rebuilding the row.
        CommentReactionsPanelShow(false, issuer, articleId, null, 0).post()
        for (item in comments!!) {
            if (item.javaClass != Comment::class.java) {
                continue
            }
            if ((item as Comment).id == event.commentId) {
                item.reactions = event.reactionsBodyItem
                adapter!!.setData(comments!!)
                adapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: IncomingChatCommentResult) {
        var lastCommentPosition = 0
        for (item in comments!!) {
            if (item.javaClass == Comment::class.java && (item as Comment).id == event.commentId) {
                break
            }
            lastCommentPosition++
        }
        // The loop result is overwritten for any non-empty list, so the list scrolls to the old
        // size, which is the first newly arrived item, or to the last item when the event list
        // already holds it.
        if (comments != null && !comments!!.isEmpty()) {
            lastCommentPosition = minOf(comments!!.size, event.comments!!.size - 1)
        }

        // Token is read before the list is swapped. Complaint states are always reapplied, and
        // block states only for a non-empty token.
        var token = AuthStore.getToken()
        comments = event.comments
        // Passes false, so placeholders for moderated ids are added without fetching their state.
        refreshCommentList(false)
        applyComplainedComments()
        applyComplainedUsers()
        if (token!!.isNotEmpty()) {
            applyBlockedComments()
            applyBlockedUsers()
        }
        adapter!!.setData(comments!!)
        adapter!!.notifyDataSetChanged()

        // A user who is scrolled up gets a badge instead of a jump. The visible button turns into
        // a badge showing 1, and an already visible badge counts up by one. Otherwise the list
        // scrolls to the new item.
        if (scrollDownButton!!.isVisible() || newMessagesLayout!!.isVisible()) {
            if (scrollDownButton!!.isVisible()) {
                scrollDownButton!!.visibility = View.GONE
                newMessagesLayout!!.visibility = View.VISIBLE
                newMessagesTextView!!.text = "1"
                newMessagesCount = 1
            } else if (newMessagesLayout!!.isVisible()) {
                newMessagesCount++
                newMessagesTextView!!.text = newMessagesCount.toString()
            }
        } else {
            // After this, scroll callbacks add to panelScrollOffset and close the reactions layout
            // once it passes 70.
            reactionsPanelShown = true
            recyclerView!!.scrollToPosition(lastCommentPosition)
        }
        // The last row becomes the last viewed comment, so the next full load counts unread items
        // from here.
        if (comments != null && !comments!!.isEmpty()) {
            val comment = comments!![comments!!.size - 1] as Comment
            GlobalInjectionsKt.setChatLastViewedCommentId(articleId!!, comment.id)
        }

        loadMoreEnabled = true
    }

    /**
     * A null list shows the retry view, and an empty one shows the empty-state view. Otherwise the
     * list is made visible.
     */
    fun onEventMainThread(event: IncomeCommentsResult) {
        if (event.comments == null) {
            tryReloadView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.INVISIBLE
            return
        }

        if (event.comments!!.size == 0) {
            tryReloadView?.visibility = View.VISIBLE
            tryReloadView?.displayCommentsEmpty()
            recyclerView?.visibility = View.INVISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            tryReloadView?.visibility = View.GONE
        }

        var token = AuthStore.getToken()
        var lastViewedId = GlobalInjectionsKt.getChatLastViewedCommentId(articleId!!)
        var lastCommentId: String? = ""
        var lastCommentPosition = 0

        // For a load-more page, the id of the first visible comment is remembered, after stepping
        // past a NextPageComment row, so the view can return to it after the swap.
        if (comments != null && !comments!!.isEmpty() && event.isLoadMore) {
            val lm = recyclerView!!.layoutManager as LinearLayoutManager?
            lastCommentPosition = lm!!.findFirstVisibleItemPosition()
            val lastComment = comments!![lastCommentPosition]
            if (lastComment is NextPageComment) lastCommentPosition++
            val firstComment = comments!![lastCommentPosition] as Comment?
            lastCommentId = if (firstComment != null) firstComment.id else ""
        }

        var lastReadIndex = -1
        // A closed chat shows the closed bar and hides every input. An open chat goes back to the
        // normal login or composer state. The adapter is told whether commenting is open.
        if (!event.isCommentingOpen) {
            chatClosedLayout!!.visibility = View.VISIBLE
            loginLayout!!.visibility = View.INVISIBLE
            sendMessageLayout!!.visibility = View.INVISIBLE
            sendButton!!.visibility = View.INVISIBLE
            updateLayoutMargins()
        } else {
            chatClosedLayout!!.visibility = View.INVISIBLE
            updateLoginState()
        }
        adapter!!.setShowAll(event.isCommentingOpen)
        comments = event.comments

        // On a full load, the item after the last viewed comment becomes selected and is the first
        // unread one. For example, 20 items with the last viewed at index 14 give lastReadIndex
        // 15, 20 - 15 = 5 unread, and a badge showing "5". Nothing is marked when the last viewed
        // comment is the final item or is missing.
        if (comments != null && !comments!!.isEmpty() && !event.isLoadMore) {
            var newIndex = 0
            for (item in comments!!) {
                if (item is Comment && (item as Comment).id == lastViewedId) {
                    if (newIndex < comments!!.size - 1) {
                        val comment = comments!![newIndex + 1]
                        adapter!!.selectedCommentId = (comment as Comment).id
                        lastReadIndex = ++newIndex
                        val unreadMessages = comments!!.size - lastReadIndex
                        if (unreadMessages > 0) {
                            newMessagesCount = unreadMessages
                            newMessagesLayout!!.visibility = View.VISIBLE
                            newMessagesTextView!!.text =
                                if (unreadMessages < 100) unreadMessages.toString() else "99+"
                        }
                        break
                    } else {
                        break
                    }
                }
                newIndex++
            }
        }

        // Passes true, so moderation placeholders also fetch their current state.
        refreshCommentList(true)
        applyComplainedComments()
        applyComplainedUsers()
        if (token!!.isNotEmpty()) {
            applyBlockedComments()
            applyBlockedUsers()
        }

        // Scroll target on a full load, in order of priority: the target comment, or the last item
        // plus a fetch with true as its last argument when the target is not loaded; then the
        // first unread item; then the last item. A load-more page goes back to the remembered
        // comment.
        var scrollToPos = lastCommentPosition

        if (comments!!.size > 0 && !event.isLoadMore) {
            if (targetCommentId != null && !TextUtils.isEmpty(targetCommentId)) {
                var targetIndex = 0
                var found = false
                for (item in comments!!) {
                    if (item is Comment && (item as Comment).id == targetCommentId) {
                        found = true
                        break
                    }
                    targetIndex++
                }
                if (!found) {
                    targetIndex = comments!!.size - 1

                    FetchCommentTask("rian", articleId!!, targetCommentId!!, true).executeOnThreadCustomExecutor("")
                }
                targetCommentId = null
                scrollToPos = targetIndex
            } else if (lastReadIndex >= 0) {
                scrollToPos = lastReadIndex
            } else {
                scrollToPos = comments!!.size - 1
            }
        } else if (comments!!.size > 0 && event.isLoadMore) {
            var index = 0
            for (item in comments!!) {
                if (item is Comment && (item as Comment).id == lastCommentId) {
                    scrollToPos = index
                    break
                }
                index++
            }
        }
        // Only full loads update the last viewed id, so a page of older comments does not move it.
        if (comments != null && !comments!!.isEmpty() && !event.isLoadMore) {
            val comment = comments!![comments!!.size - 1] as Comment
            GlobalInjectionsKt.setChatLastViewedCommentId(articleId!!, comment.id)
        }
        recyclerView!!.scrollToPosition(scrollToPos)

        // Starts the older-comments request at the end of each load. It stays disabled until the
        // next incoming result.
        loadOlderComments()
    }

    /**
     * Only the first returned comment is used, and any exception in this branch is swallowed. When
     * the dialog flag is set, the comment is shown in a view. Otherwise an approved or rejected
     * comment leaves the moderation list and its row is removed.
     */
    fun onEventMainThread(event: SingleCommentResult) {
        if (event.isSuccessful) {
            try {
                var singleComment: Comment? = null
                if (event.comments != null) {
                    singleComment = event.comments!![0]
                }
                if (singleComment != null) {
                    if (event.needToShowDialog) {
                        SingleCommentViewOpenedEvent(singleComment).post()
                    } else {
                        if (singleComment.status == approvedStatus ||
                            singleComment.status == rejectedStatus
                        ) {
                            val commentId = singleComment.id
                            var ids = GlobalInjectionsKt.getModerationChatMessageIds(articleId)
                            // The list position passed to removeModeratedComment is that of the
                            // comment.
                            for (id in ids.split(",".toRegex()).toTypedArray()) {
                                if (id.isNotEmpty()) {
                                    if (id == commentId) {
                                        removeModeratedComment(
                                            commentId,
                                            comments!!.indexOfFirst { it is Comment && it.id == commentId }
                                        )
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            // A failed fetch shows an error view only when a dialog was asked for and the server
            // answered 404.
            if (event.needToShowDialog) {
                if (event.errorCode == 404) SingleCommentErrorViewOpenedEvent().post()
            }
        }
    }
}
