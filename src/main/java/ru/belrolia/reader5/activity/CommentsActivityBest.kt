/*
 * Shows the comments for one article. onCreate reads the article id and issuer from saved state or
 * the intent extras, then the comments list fragment is shown and a WebSocket chat feed for the
 * article is opened. Socket frames become user notifications or comment updates, which pass
 * through CommentsCache and are posted on EventBus. EventBus events coming back drive the toolbar,
 * a warning overlay, a single-comment overlay and the notification toggle. When the article's
 * title or URL is needed, a page request is tagged with mCallbackId, and only the CallbackEvent
 * carrying that id is used. onCreate registers with EventBus and, once validation passes, starts
 * the socket; onDestroy sends a leave message, closes the socket and unregisters.
 */
package ru.belrolia.reader5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentTransaction

import de.greenrobot.event.EventBus
import com.AuthDialogHost
import com.AuthStore
import com.ClosePageClickListener
import com.ColorResources
import com.CommentsCache
import com.ContextCompatHelper
import com.DateFormatter
import com.DeviceUtils
import com.DrawableIds2
import com.ErrorLogger
import com.HandshakeManager
import org.apache.commons.lang3.RandomUtils
import com.ResourceId
import com.ScaffoldHost
import com.StyleResourceIds
import com.WindowInsetsHelper
import com.ArticleHelper
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.Collections
import java.util.Comparator
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import ru.belrolia.composable.settings.ui.bottomSheet.ComposeSupportAuthMenu
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.ChatRoomNotificationsState
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.ChatChangeNotificationStateResult
import ru.belrolia.reader4.event.comments.CloseComments
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult
import ru.belrolia.reader4.event.comments.IncomingChatUserNotificationResult
import ru.belrolia.reader4.event.comments.ReplyCommentResult
import ru.belrolia.reader4.event.comments.SingleCommentErrorViewOpenedEvent
import ru.belrolia.reader4.event.comments.SingleCommentViewOpenedEvent
import ru.belrolia.reader4.event.comments.WarningBanViewClosedEvent
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult
import ru.belrolia.reader4.fragment.CommentsListFragment
import ru.belrolia.reader4.ui.view.WarningBanView
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader4.util.parse.ChatRoomsNotificationsStateResponseDeserializer
import ru.belrolia.reader5.asynctask.ChatChangeNotificationStateTask
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

/**
 * Implements AuthDialogHost, so showAuthDialog can be called to show the login menu in the compose
 * view.
 */
class CommentsActivityBest : NavigationBaseActivity(), AuthDialogHost {
    private var mArticleId: String? = null
    private var mIssuer: String? = null
    private var mArticleTitle: String? = null
    private var mSelectedCommentId: String? = null
    private var mToolbar: Toolbar? = null
    /**
     * Id of the latest page request. onEventMainThread(CallbackEvent) ignores any reply whose
     * eventId differs, so each new request makes older pending replies obsolete.
     */
    private var mCallbackId: Long = 0
    /**
     * When true, the next matching page reply launches the article screen with the article URL,
     * and the flag is cleared. It is set by the open button or by a "ShowBottomSheet" value of
     * "true", and it is saved as a string in onSaveInstanceState.
     */
    private var mShowBottomSheet = false
    private var mTheme = 0
    private var mContainer: View? = null
    private var mComposeView: ComposeView? = null
    private var mWarningView: WarningBanView? = null
    private var mSingleCommentLayout: RelativeLayout? = null
    private var mSingleCommentInnerLayout: RelativeLayout? = null
    private var mSingleCommentScrollView: ScrollView? = null
    private var mSingleCommentAvatar: ImageView? = null
    private var mSingleCommentErrorLayout: RelativeLayout? = null
    private var mSingleCommentInitials: MediumTextView? = null
    private var mSingleCommentUserName: MediumTextView? = null
    private var mSingleCommentParentUserName: MediumTextView? = null
    private var mSingleCommentParentBody: RegTextView? = null
    /**
     * The comment shown in the single-comment overlay, kept so the reply button can post it.
     */
    private var mSingleComment: Comment? = null
    private var mSingleCommentBody: RegTextView? = null
    private var mSingleCommentBodyLayout: RelativeLayout? = null
    private var mSingleCommentParentLayout: RelativeLayout? = null
    private var mSingleCommentTime: RegTextView? = null
    private var mSingleCommentLikeNumber: RegTextView? = null
    private var mSingleCommentEmojiLogo1: ImageView? = null
    private var mSingleCommentEmojiLogo2: ImageView? = null
    private var mSingleCommentEmojiLogo3: ImageView? = null
    private var mSingleCommentReplyView: RegTextView? = null
    private var mSingleCommentErrorCloseView: RegTextView? = null
    private var mSingleCommentCloseView: RegTextView? = null
    private var socketClient: OkHttpClient? = null
    /**
     * Stays null when there is no handshake URL, and closeSocket and loginSocketUser check for
     * that.
     */
    private var socket: WebSocket? = null
    /**
     * Side and top margin in dp for the parent-comment block, converted with DeviceUtils.dpToPx in
     * setupBodyLayout.
     */
    private val mHorMargin = 10
    /**
     * Extra key checked in onActivityResult; a true value there is treated as a completed login.
     */
    private val requestResultCode = "result_code"
    private lateinit var notificationOnAnimation: AnimationDrawable
    private lateinit var notificationOffAnimation: AnimationDrawable
    private lateinit var notificationOnButton: ImageView
    private lateinit var notificationOffButton: ImageView
    /**
     * Cached notification state per chat room, filled in setupNotificationButton and updated after
     * a successful change. Rooms are matched to this article by id == mArticleId.
     */
    private var notificationStates =
        ArrayList<ChatRoomNotificationsState>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comments_best)

        // Registration comes before the bundle checks, so an early finish still reaches
        // onDestroy's unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        WindowInsetsHelper.applyInsets(this)

        mToolbar = findViewById(ResourceId.toolbar)
        mToolbar!!.setBackgroundColor(ContextCompatHelper.getColor(mToolbar!!.context,ColorResources.bg_primary))
        mContainer = findViewById(ResourceId.container_settings)
        mContainer!!.setBackgroundColor(ContextCompatHelper.getColor(mContainer!!.context, ColorResources.bg_primary))

        mWarningView = findViewById(ResourceId.warning_view)

        mSingleCommentLayout = findViewById(ResourceId.single_comment_layout)
        mSingleCommentInnerLayout = findViewById(ResourceId.single_comment_inner_layout)
        mSingleCommentScrollView = findViewById(ResourceId.scroll_comment_content)
        mSingleCommentErrorLayout = findViewById(ResourceId.single_comment_error_layout)

        mSingleCommentAvatar = findViewById(ResourceId.single_comment_general_avatar_image_view)
        mSingleCommentInitials = findViewById(ResourceId.single_comment_initials_text_view)
        mSingleCommentUserName = findViewById(ResourceId.single_comment_general_user_name_text_view)
        mSingleCommentBodyLayout = findViewById(ResourceId.single_comment_general_body_layout)
        mSingleCommentBody = findViewById(ResourceId.single_comment_general_body_text_view)
        mSingleCommentParentLayout = findViewById(ResourceId.single_comment_general_parent_layout)
        mSingleCommentParentUserName = findViewById(ResourceId.single_comment_parent_user_name_text_view)
        mSingleCommentParentBody = findViewById(ResourceId.single_comment_parent_body_text_view)
        mSingleCommentTime = findViewById(ResourceId.single_comment_general_time_text_view)
        mSingleCommentLikeNumber = findViewById(ResourceId.single_comment_general_like_number_text_view)
        mSingleCommentEmojiLogo1 = findViewById(ResourceId.single_comment_general_emodji_image_view1)
        mSingleCommentEmojiLogo2 = findViewById(ResourceId.single_comment_general_emodji_image_view2)
        mSingleCommentEmojiLogo3 = findViewById(ResourceId.single_comment_general_emodji_image_view3)
        mSingleCommentReplyView = findViewById(ResourceId.single_comment_reply_view)
        // Reply posts the shown comment, if any, and then hides the overlay either way.
        mSingleCommentReplyView!!.setOnClickListener {
            mSingleComment?.let {
                ReplyCommentResult(it).post()
            }
            mSingleCommentLayout!!.visibility = View.GONE
        }
        mSingleCommentCloseView = findViewById(ResourceId.single_comment_close_view)
        mSingleCommentCloseView!!.setOnClickListener { mSingleCommentLayout!!.visibility = View.GONE }
        mSingleCommentErrorCloseView = findViewById(ResourceId.single_comment_error_message_close_view)
        mSingleCommentErrorCloseView!!.setOnClickListener { mSingleCommentErrorLayout!!.visibility = View.GONE }


        // Saved state takes priority; the intent extras are used only on a first start. Both
        // sources use the same keys, which onSaveInstanceState writes.
        var extrasBundle: Bundle? = savedInstanceState
        if (extrasBundle == null && intent.extras != null) {
            extrasBundle = intent.extras
        }

        // BUNDLE VALIDATION
        if (extrasBundle == null) {
            // Each failed check logs, finishes and returns before the socket or the list fragment
            // is set up.
            ErrorLogger.logException(IllegalArgumentException("Bundle may not be null"))
            finish()
            return
        }

        // 'ARTICLE_ID' VALIDATION
        if (TextUtils.isEmpty(extrasBundle.getString("ArticleId"))) {
            ErrorLogger.logException(IllegalArgumentException("'ARTICLE_ID' may not be null"))
            finish()
            return
        }


        if (TextUtils.isEmpty(extrasBundle.getString("Issuer"))) {
            ErrorLogger.logException(IllegalArgumentException("'ARTICLE_ISSUER' may not be null in "))
            finish()
            return
        }

        // Kotlin's String?.toBoolean gives true only for "true" in any letter case, so any other
        // non-empty value leaves the flag false.
        if (!TextUtils.isEmpty(extrasBundle.getString("ShowBottomSheet"))) {
            mShowBottomSheet = extrasBundle.getString("ShowBottomSheet").toBoolean()
        }

        // Both values are known to be non-empty here, which the later !! uses in openArticle and
        // the socket listener rely on.
        mArticleId = extrasBundle.getString("ArticleId")
        mIssuer = extrasBundle.getString("Issuer")

        if (!TextUtils.isEmpty(extrasBundle.getString("Title"))) {
            mArticleTitle = extrasBundle.getString("Title")
        }

        if (!TextUtils.isEmpty(extrasBundle.getString("CommentId"))) {
            mSelectedCommentId = extrasBundle.getString("CommentId")
        }
        // With no title, the toolbar title arrives later through the CallbackEvent. mArticleTitle
        // stays null in that case, so the fragment and the article screen get no "Title".
        if (mArticleTitle != null) {
            mToolbar!!.title = mArticleTitle
            adjustToolbarFont()
        } else {
            // Example: time 1700000000000 and id hash 42 give id 1700000000042. The hash may be
            // negative, and a missing id adds 0.
            mCallbackId = System.currentTimeMillis() + (mArticleId?.hashCode() ?: 0)
            ArticleHelper.getInstance().requestPage(mArticleId!!, mIssuer!!, "", false, CallbackEvent(mCallbackId))
        }

        // Requests the page again with the flag set, so the reply opens the article screen.
        val openButton: ImageView = mToolbar!!.findViewById(ResourceId.toolbar_open_button)
        openButton.setOnClickListener {
            mShowBottomSheet = true
            openArticle()
        }

        // A null user id is the anonymous case. The notification buttons
        // and their lateinit fields are set up only for a non-empty id.
        if (!AuthStore.getUserId().isNullOrEmpty()) {
            setupNotificationButton()
        }

        // The toolbar becomes the action bar before the up button is enabled on it.
        setSupportActionBar(mToolbar)
        val ab: ActionBar? = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
        }

        mComposeView = findViewById(ResourceId.compose_auth_view)

        // Toolbar navigation closes the screen through a listener built with the CloseComments
        // event class.
        mToolbar!!.setNavigationOnClickListener(ClosePageClickListener(CloseComments::class.java))

        mTheme = ApiEngineHelper.getSettings().getIntValue("settings_theme", 0)

        // The progress view is hidden at once; loading is shown by the list fragment, not by this
        // view.
        val activityProgressView = findViewById<View>(ResourceId.activity_progress_view)
        activityProgressView.visibility = View.GONE
        // Runs only after all checks pass, so an activity finished early never opens a socket.
        startSocket()
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * Closing the socket first sends the leave message while the connection is still open.
     */
    public override fun onDestroy() {
        closeSocket()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * A plain onEvent handler runs on the posting thread, so the view work is moved to the UI
     * thread.
     */
    fun onEvent(event: ChatChangeNotificationStateResult) {
        // Both animations are stopped and reset to their first frame whether or not the change
        // worked. The lateinit fields are only set when setupNotificationButton ran for a
        // non-empty user id.
        runOnUiThread {
            notificationOnAnimation.stop()
            notificationOnAnimation.selectDrawable(0)
            notificationOffAnimation.stop()
            notificationOffAnimation.selectDrawable(0)
            // On failure the buttons stay as they were. On success, only an existing cached room
            // entry is updated; no entry is added for a room that is missing.
            if (event.successful) {
                for (state in notificationStates) {
                    if (state.id == mArticleId) {
                        state.isActive = event.state
                        break
                    }
                }
                if (event.state) {
                    notificationOnButton.visibility = View.VISIBLE
                    notificationOffButton.visibility = View.GONE
                } else {
                    notificationOnButton.visibility = View.GONE
                    notificationOffButton.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * The base handler runs first; this screen then reacts only to the reply for its own latest
     * request.
     */
    override fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        super.onEventMainThread(pCallbackEvent)
        if (pCallbackEvent.eventId == mCallbackId) {
            val gson = pCallbackEvent.articleJson
            if (gson != null) {
                val json: String = gson
                // Unparsable JSON ends the handler without any change.
                val element: JsonElement = try {
                    JsonParser.parseString(json)
                } catch (e: Throwable) {
                    return
                }
                if (element.isJsonObject) {
                    val jsonObject: JsonObject = element.asJsonObject
                    if (jsonObject.has("articles")) {
                        val articlesElement: JsonElement = jsonObject.get("articles")
                        if (articlesElement.isJsonArray) {
                            val articlesArray: JsonArray = articlesElement.asJsonArray
                            // Only the first entry of "articles" is used; an empty array changes
                            // nothing.
                            if (articlesArray.size() > 0) {
                                val articlesElement: JsonElement = articlesArray.get(0)
                                if (articlesElement.isJsonObject) {
                                    val articlesObject: JsonObject = articlesElement.asJsonObject
                                    if (articlesObject.has("title")) {
                                        val articlesTitle = articlesObject.get("title")
                                        mToolbar!!.title = articlesTitle.asString
                                    }
                                    if (articlesObject.has("url")) {
                                        // The flag is cleared before launching, so one request
                                        // opens the article screen at most once.
                                        if (mShowBottomSheet) {
                                            mShowBottomSheet = false
                                            val url = articlesObject.get("url")
                                            // JsonElement.toString gives the JSON text, quotes
                                            // included, so the quotes are stripped. Example: "abc"
                                            // with quotes becomes abc.
                                            showBottomSheet(url.toString().replace("\"", ""))
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    /*
    * Android Event Handlers
    * */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity directly instead of going through the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // The fragment is looked up by tag, so one restored after recreation is kept rather than
        // replaced.
        if (!isPresentCommentsListFragments()) {
            showListFragments()
        }
        adjustToolbarFont()
        // A pending open, for example one restored from saved state, sends a new page request on
        // each resume while the flag is still set.
        if (mShowBottomSheet) {
            openArticle()
        }
    }

    /**
     * Only these keys are written, and onCreate reads them in place of the intent extras after
     * recreation. "CommentId" is not among them.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("ArticleId", mArticleId)
        outState.putString("Issuer", mIssuer)


        if (mArticleTitle != null) {
            outState.putString("Title", mArticleTitle)
        }

        // Stored as a string because onCreate reads this key with getString.
        outState.putString("ShowBottomSheet", mShowBottomSheet.toString())

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DoSettingsOnActivityResult(requestCode, resultCode, data).post()
        // Every result is first posted as DoSettingsOnActivityResult. Only a true "result_code"
        // extra, with the list fragment present, also joins the socket as the user and refreshes
        // the fragment's login state.
        if (data != null && data.getBooleanExtra(requestResultCode, false)) {
            if(isPresentCommentsListFragments()) {
                loginSocketUser()
                // Found by the same tag that isPresentCommentsListFragments checks.
                val commentsListFragment = supportFragmentManager.findFragmentByTag(CommentsListFragment::class.java.name) as CommentsListFragment
                commentsListFragment.updateLoginState()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing unless the activity is resumed.
     */
    override fun showAuthDialog() {
        if (isResumedState) {
            mComposeView?.let {
                // An earlier composition is disposed, so each call shows a fresh auth menu rather
                // than stacking content.
                if (it.hasComposition) {
                    it.disposeComposition()
                }
                it.visibility = View.VISIBLE
                // The composition is tied to the view tree's lifecycle and is disposed when that
                // lifecycle is destroyed. The view is made visible here, and nothing in this class
                // hides it again.
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                it.setContent {
                    ScaffoldHost(
                        content = {
                            val authMenu = ComposeSupportAuthMenu(this)
                            authMenu.Content()
                        }
                    )
                }
            }
        }
    }

    /*
    * Event Bus Event Handlers
    * */
    fun onEventMainThread(comments: CloseComments?) {
        if (comments == null) {
            return
        }
        finish()
    }

    /**
     * Only the two listed subtypes replace the toolbar with the warning view. Every other subtype
     * is ignored.
     */
    fun onEventMainThread(event: IncomingChatUserNotificationResult) {
        when (event.subtype) {
            "site_profanity",
            "site_user_ban",
            -> {
                mToolbar!!.visibility = View.GONE
                mWarningView!!.visibility = View.VISIBLE
                mWarningView!!.setData(event)
            }
            else -> return
        }
    }

    /**
     * Undoes the warning state: the toolbar is shown again and the warning view is hidden.
     */
    fun onEventMainThread(event: WarningBanViewClosedEvent?) {
        if (event == null) {
            return
        }
        mToolbar!!.visibility = View.VISIBLE
        mWarningView!!.visibility = View.GONE
    }

    /**
     * An event without a comment leaves the overlay untouched.
     */
    fun onEventMainThread(event: SingleCommentViewOpenedEvent) {
        val comment = event.comment ?: return
        // Anonymous users get no reply action. Close is pinned to the end to take the reply's
        // place, where the layout keeps it anyway. The reply is shown again for a user id.
        if (AuthStore.getUserId() == null) {
            mSingleCommentReplyView!!.visibility = View.INVISIBLE
            val layoutParams: RelativeLayout.LayoutParams = mSingleCommentCloseView!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            mSingleCommentCloseView!!.layoutParams = layoutParams
        } else {
            mSingleCommentReplyView!!.visibility = View.VISIBLE
        }
        // The same overlay views are reused for every comment, so each setup method resets the
        // parts it may have filled before.
        mSingleComment = comment
        setupTopLayout(comment)
        setupBodyLayout(comment)
        setupBottomLayout(comment)

        // DeviceUtils.isTablet() is true on phones, so phones get the smaller inset (40/60 dp) and
        // tablets the larger one (140/160 dp), around the single comment card.
        var marginLeftRight: Int = DeviceUtils.dpToPx(if (DeviceUtils.isTablet()) 40 else 140)
        var marginTopBottom: Int = DeviceUtils.dpToPx(if (DeviceUtils.isTablet()) 60 else 160)

        // Margins are set only when the inner layout sits in a RelativeLayout. Assigning the
        // params back makes the view lay out again.
        var layoutParams: ViewGroup.LayoutParams = mSingleCommentInnerLayout!!.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            val params: RelativeLayout.LayoutParams = layoutParams
            params.setMargins(marginLeftRight,marginTopBottom,marginLeftRight,marginTopBottom)
        }
        mSingleCommentInnerLayout!!.layoutParams = layoutParams
        mSingleCommentLayout!!.visibility = View.VISIBLE
    }

    /**
     * Shows the error overlay; its close view hides it again.
     */
    fun onEventMainThread(event: SingleCommentErrorViewOpenedEvent) {
        mSingleCommentErrorLayout!!.visibility = View.VISIBLE
    }

    /*
    * Utils
    * */

    private fun openArticle() {
        // A fresh id per call, so the reply to an earlier request is ignored.
        mCallbackId = System.currentTimeMillis() + (mArticleId?.hashCode() ?: 0)
        ArticleHelper.getInstance().requestPage(mArticleId!!, mIssuer!!, "", false, CallbackEvent(mCallbackId))
    }

    /**
     * When the id or the issuer is null, an empty bundle is passed on.
     */
    private fun showBottomSheet(url: String?) {
        val arguments = Bundle()
        if (mArticleId != null && mIssuer != null) {
            arguments.putInt("article_parent_source", 0)
            arguments.putString("ArticleId", mArticleId)
            arguments.putString("Url", url)
            arguments.putString("Issuer", mIssuer)
            arguments.putString("Title", mArticleTitle)
        }
        runArticleActivity(this, arguments)
    }

    /**
     * The fragment's class name serves as its tag, both here and in showListFragments.
     */
    private fun isPresentCommentsListFragments(): Boolean {
        return supportFragmentManager.findFragmentByTag(CommentsListFragment::class.java.name) != null
    }

    /**
     * Does nothing unless the activity is resumed. onResume calls it again whenever the fragment
     * is missing.
     */
    private fun showListFragments() {
        if (isResumedState) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val commentsListFragment = CommentsListFragment()
            val bundle = Bundle()
            bundle.putString("ArticleId", mArticleId)
            bundle.putString("Issuer", mIssuer)
            if (mArticleTitle != null) {
                bundle.putString("Title", mArticleTitle)
            }

            if (mSelectedCommentId != null) {
                bundle.putString("CommentId", mSelectedCommentId)
            }
            commentsListFragment.arguments = bundle
            // replace puts the fragment into the container and tags it, which
            // isPresentCommentsListFragments depends on.
            fragmentTransaction.replace(ResourceId.container_settings, commentsListFragment, CommentsListFragment::class.java.name)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.commit()

        }
    }

    /*
    * Socket
    */

    private fun startSocket() {
        // A client is created on every call, even when no URL is found and no socket is opened.
        socketClient = OkHttpClient()
        // With no handshake URL, no socket is made. closeSocket then returns early, and
        // loginSocketUser sends nothing.
        val handshakeUrl = HandshakeManager.getSourceUrl(220)
        if (handshakeUrl != null) {
            val request: Request = Request.Builder().url(handshakeUrl).build()
            val listener = RianWebSocketListener()
            socket = socketClient!!.newWebSocket(request, listener)
        }
    }

    /**
     * Sends chat_user_left for this article and then closes with 1000, the WebSocket
     * normal-closure code. send only queues the message, so it goes out before the close frame.
     */
    private fun closeSocket() {
        if (socket == null) {
            return
        }
        socket!!.send(String.format("[{\"type\":\"chat_user_left\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"news.example\"}}]",mArticleId))
        socket!!.close(1000, null)
    }

    /**
     * Sent when the socket's "o" frame arrives and again after a login result in onActivityResult.
     */
    private fun loginSocketUser() {
        val userAccountId = GlobalInjectionsKt.userAccountId()
        // user_join is sent only for a non-empty account id. Nothing is sent while no socket
        // exists.
        if (userAccountId.length > 0) {
            val message = String.format("[{\"type\":\"user_join\",\"message\":{\"user_id\":\"%s\",\"obj_id\":\"%s\",\"lang\":\"rus\",\"project\":\"news.example\"}}]",userAccountId,mArticleId)
            socket?.send(message)
        }
    }

    /**
     * An inner class, so it can read mArticleId, mIssuer and socket. OkHttp calls it on its own
     * threads, so results reach the UI as EventBus posts rather than view calls.
     */
    inner class RianWebSocketListener : WebSocketListener() {
        /**
         * Joining waits for the "o" text frame, not for the open callback.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {}

        override fun onMessage(webSocket: WebSocket, text: String) {
            // The "o" frame first sends chat_user_join for the article and then user_join for a
            // logged-in account.
            if (text == "o") {
                val message = String.format("[{\"type\":\"chat_user_join\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"news.example\"}}]",mArticleId)
                socket!!.send(message)
                loginSocketUser()
                return
            }
            // Texts of one or two characters are dropped.
            if (text.length > 2) {
                // The first three and the last two characters are cut off. Example: a 10-character
                // text keeps indices 3 to 7. Lengths 3 to 5 give an empty string because the end
                // is held at 3.
                var comment: String = text.substring(3, maxOf(3, text.length - 2))
                // Escaped quotes are unescaped, and an empty "parent_comment" entry is removed
                // before parsing.
                comment = comment.replace("\\\"", "\"").replace(",\"parent_comment\":\"\"", "")
                // The choice is a substring test on the whole payload: "user_notify" goes to the
                // notification parser, "bus_notify" is dropped, and anything else is handled as a
                // chat event.
                if (comment.indexOf("user_notify") >= 0) {
                    val userNotification = CommentsCache.parseUserNotification(comment)
                    if (userNotification == null) {
                        return
                    }
                    IncomingChatUserNotificationResult(userNotification.subtype, userNotification.message, userNotification.count).post()
                } else if (comment.indexOf("bus_notify") < 0) {
                    val commentId = CommentsCache.handleChatEvent(mIssuer!!, comment)
                    // An empty id means handleChatEvent added nothing, so no comment event is posted.
                    if (commentId.isNotEmpty()) {
                        val comments = CommentsCache.getComments3(mIssuer!!,mArticleId!!)
                        IncomingChatCommentResult(commentId, comments).post()
                    }

                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            "Error : ${t.message}"
        }
    }

    /**
     * The on button is the default. The cached room state can switch it to the off button when an
     * entry for this article says it is inactive.
     */
    private fun setupNotificationButton() {
        notificationOnButton = mToolbar!!.findViewById(ResourceId.toolbar_notification_on_button)
        notificationOffButton = mToolbar!!.findViewById(ResourceId.toolbar_notification_off_button)
        notificationOnButton.visibility = View.VISIBLE
        notificationOffButton.visibility = View.GONE
        notificationOnButton.setBackgroundResource(DrawableIds2.chat_notification_anim_on)
        notificationOnAnimation = notificationOnButton.background as AnimationDrawable
        notificationOnAnimation.selectDrawable(0)
        notificationOffButton.setBackgroundResource(DrawableIds2.chat_notification_anim_off)
        notificationOffAnimation = notificationOffButton.background as AnimationDrawable
        notificationOffAnimation.selectDrawable(0)

        // The stored states are parsed with a custom deserializer. A null result or an empty room
        // list keeps the old cache and the default buttons.
        val states = GlobalInjectionsKt.getChatNotificationStates()
        val gson = GsonBuilder().registerTypeAdapter(
            ChatRoomsNotificationStateResponse::class.java,
            ChatRoomsNotificationsStateResponseDeserializer()
        ).create()
        val result = gson.fromJson(states,ChatRoomsNotificationStateResponse::class.java)
        if (result != null && result.roomStates.isNotEmpty()) {
            notificationStates.clear()
            notificationStates.addAll(result.roomStates)
            // With no entry for this article, the on button stays visible.
            val findState = notificationStates.firstOrNull{ it.id == mArticleId }
            if (findState != null) {
                if (findState.isActive) {
                    notificationOnButton.visibility = View.VISIBLE
                    notificationOffButton.visibility = View.GONE
                } else {
                    notificationOnButton.visibility = View.GONE
                    notificationOffButton.visibility = View.VISIBLE
                }
            }
        }
        // Both buttons call the same toggle, which decides the new state itself.
        notificationOnButton.setOnClickListener { changeChatNotificationsState() }
        notificationOffButton.setOnClickListener { changeChatNotificationsState() }
    }

    /**
     * The user id is read with !!; this runs only from buttons set up for a non-empty id.
     */
    private fun changeChatNotificationsState() {
        val userId: String = com.AuthStore.getUserId()!!
        if (userId.length > 0) {
            if (notificationOnButton.visibility == View.VISIBLE) {
                notificationOnAnimation.start()
            } else {
                notificationOffAnimation.start()
            }
            // The new state defaults to the opposite of the visible button: on visible gives "0",
            // off visible gives "1". A cached entry for the article replaces this with the
            // opposite of its isActive.
            var newStateString = if(notificationOnButton.visibility == View.VISIBLE) "0" else "1"
            for (state in notificationStates) {
                if (state.id == mArticleId) {
                    newStateString = if (state.isActive) "0" else "1"
                    break
                }
            }
            // The animation started above is stopped in
            // onEvent(ChatChangeNotificationStateResult).
            val task = ChatChangeNotificationStateTask(userId, mArticleId!!, newStateString)
            task.executeOnThreadCustomExecutor("")
        }
    }

    /**
     * A comment without a user leaves the top row as it was.
     */
    private fun setupTopLayout(comment: Comment) {
        val user = comment.user ?: return
        mSingleCommentUserName!!.text = user.nickname
        val initialsBuilder = StringBuilder(10)
        // Each space-separated piece adds its first character, or the whole piece if it has one
        // character or none. Example: "anna maria petrova" gives "amp", then "AMP", then "AM"
        // after the cut to two characters.
        for (s in user.nickname!!.split(" ".toRegex()).toTypedArray()) {
            initialsBuilder.append(if (s.length > 1) s.substring(0, 1) else s)
        }
        mSingleCommentInitials!!.text = initialsBuilder.toString().uppercase().let { it.substring(0, minOf(it.length, 2)) }
        // With an avatar URL the initials are hidden and the image is loaded asynchronously.
        // Without one, a random placeholder is shown under the initials.
        if (TextUtils.isEmpty(user.avatar)) {
            setupDefaultAvatar()
        } else {
            mSingleCommentInitials!!.visibility = View.INVISIBLE
            ImageLoader
                .getInstance().displayImage(user.avatar, mSingleCommentAvatar,
                    ImageLoaderHelper.getInstance().configNewItemListArticleImage, null)
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun setupDefaultAvatar() {
        // nextInt excludes its upper bound, so the index is 1 to 20, giving names rectangle_1 to
        // rectangle_20.
        val index = RandomUtils.nextInt(1, 21)
        val reName = String.format("rectangle_%d", index)
        val resources: Resources = mSingleCommentAvatar!!.context.resources
        // getIdentifier looks the drawable up by name and returns 0 when no such drawable exists.
        val imageId = resources.getIdentifier(
            reName, "drawable",
            mSingleCommentAvatar!!.context.packageName
        )
        mSingleCommentAvatar!!.setImageResource(imageId)
        mSingleCommentInitials!!.visibility = View.VISIBLE
    }

    /**
     * The parent block is reset on every call, because the overlay views carry over from the
     * previous comment.
     */
    private fun setupBodyLayout(comment: Comment) {
        mSingleCommentBody!!.text = comment.body

        var params: RelativeLayout.LayoutParams = mSingleCommentParentLayout!!.layoutParams as RelativeLayout.LayoutParams
        // Left, top and right get 10 dp each; the bottom margin is 0.
        params.setMargins(DeviceUtils.dpToPx(mHorMargin), DeviceUtils.dpToPx(mHorMargin), DeviceUtils.dpToPx(mHorMargin), 0)
        mSingleCommentParentLayout!!.layoutParams = params
        mSingleCommentParentLayout!!.requestLayout()

        val parent = comment.parent
        // With no parent, or a parent without a body, the block is hidden at height 0 so it takes
        // no space, and its texts are cleared.
        if (parent == null || parent.body == null) {
            mSingleCommentParentLayout!!.visibility = View.INVISIBLE
            params = mSingleCommentParentLayout!!.layoutParams as RelativeLayout.LayoutParams
            params.height = 0
            mSingleCommentParentLayout!!.layoutParams = params
            mSingleCommentParentUserName!!.text = ""
            mSingleCommentParentBody!!.text = ""
        } else {
            // Height returns to WRAP_CONTENT, which undoes the 0 height an earlier comment may
            // have set.
            mSingleCommentParentLayout!!.visibility = View.VISIBLE
            params = mSingleCommentParentLayout!!.layoutParams as RelativeLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mSingleCommentParentLayout!!.layoutParams = params
            val parentUser = parent.user
            if (parentUser != null) {
                val userName = parentUser.nickname
                if (userName != null) {
                    mSingleCommentParentUserName!!.text = userName
                }
            } else {
                mSingleCommentParentUserName!!.text = ""
            }

            val body = parent.body
            if (body != null) {
                mSingleCommentParentBody!!.text = body
            }
        }
    }

    private fun setupBottomLayout(comment: Comment) {
        // publishedAt must be set; displayCommentTime reads it with !!.
        displayCommentTime(comment)
        mSingleCommentTime!!.visibility = View.VISIBLE

        // reaction logos 'hide' state
        mSingleCommentEmojiLogo1!!.visibility = View.INVISIBLE
        mSingleCommentEmojiLogo1!!.setImageResource(0)
        mSingleCommentEmojiLogo2!!.visibility = View.INVISIBLE
        mSingleCommentEmojiLogo2!!.setImageResource(0)
        mSingleCommentEmojiLogo3!!.visibility = View.INVISIBLE
        mSingleCommentEmojiLogo3!!.setImageResource(0)
        // All three logos and the count are cleared first, so a comment with fewer reactions shows
        // no leftovers from the previous one.
        mSingleCommentLikeNumber!!.text = ""


        // get top 3 or 2 or 1 reactions
        val reactions = comment.reactions
        if (reactions != null) {
            val compareByNumber = object : Comparator<ReactionUnit?> {
                override fun compare(reaction1: ReactionUnit?, reaction2: ReactionUnit?): Int {
                    return if (reaction1 != null && reaction2 != null && reaction1.number <= reaction2.number) 0 else -1
                }
            }

            // The reaction list on the comment is sorted in place.
            Collections.sort(reactions.reactionUnits, compareByNumber)
            val sortedReactionUnits: ArrayList<ReactionUnit> = reactions.reactionUnits
            if (sortedReactionUnits.isNotEmpty()) {
                // countOfFirsts counts units with a positive number, and countOfSums adds up all
                // numbers. Example: numbers 3, 0, 2 give 2 and 5, so two logos and the text "5".
                var countOfFirsts = 0
                var countOfSums = 0
                for ((_, number) in sortedReactionUnits) {
                    countOfSums += number
                    if(number > 0) {
                        countOfFirsts += 1
                    }
                }

                // The logos are filled from the first one, two or three positions of the sorted
                // list. Logo 1 gets the highest of the chosen indices, and logo 3 gets index 0.
                if (countOfFirsts == 1) {
                    val firstReaction = sortedReactionUnits[0]
                    mSingleCommentEmojiLogo1!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo1!!.setImageResource(reactionImage(firstReaction.type))
                } else if (countOfFirsts == 2) {
                    val secondReaction = sortedReactionUnits[0]
                    val firstReaction = sortedReactionUnits[1]
                    mSingleCommentEmojiLogo1!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo1!!.setImageResource(reactionImage(firstReaction.type))
                    mSingleCommentEmojiLogo2!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo2!!.setImageResource(reactionImage(secondReaction.type))
                } else if (countOfFirsts > 2) {
                    val thirdReaction = sortedReactionUnits[0]
                    val secondReaction = sortedReactionUnits[1]
                    val firstReaction = sortedReactionUnits[2]
                    mSingleCommentEmojiLogo1!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo1!!.setImageResource(reactionImage(firstReaction.type))
                    mSingleCommentEmojiLogo2!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo2!!.setImageResource(reactionImage(secondReaction.type))
                    mSingleCommentEmojiLogo3!!.visibility = View.VISIBLE
                    mSingleCommentEmojiLogo3!!.setImageResource(reactionImage(thirdReaction.type))
                }
                // A total of 0 leaves the count empty.
                if (countOfSums > 0) {
                    mSingleCommentLikeNumber!!.text = countOfSums.toString()
                }
            }
        }
    }

    /**
     * publishedAt is in seconds and is compared with the current time in seconds.
     */
    private fun displayCommentTime(comment: Comment) {
        val longTime = comment.publishedAt!!.toLong()
        // Example: now 1000000 s and published 999970 s give 30, under 60, so the "now" string is
        // shown. A publish time in the future also gives a difference under 60.
        if (System.currentTimeMillis() / 1000 - longTime < 60) {
            mSingleCommentTime!!.text = ReaderApp.getInstance().resources.getString(R.string.chat_comment_time_now)
        } else {
            mSingleCommentTime!!.text = DateFormatter.getInstance().format(longTime)
        }
    }

    /**
     * Maps reaction type codes to small drawables; any other code returns 0.
     */
    private fun reactionImage(reactionType: Int): Int {
        when (reactionType) {
            5 -> return DrawableIds2.ic_like_small
            20 -> return DrawableIds2.ic_wow_small
            10 -> return DrawableIds2.ic_haha_small
            30 -> return DrawableIds2.ic_sad_small
            40 -> return DrawableIds2.ic_angry_small
            50 -> return DrawableIds2.ic_dislike_small
        }
        return 0
    }

    /**
     * Every TextView child of the toolbar gets the scaled title font. That is why it runs after
     * the title is set and on each resume.
     */
    private fun adjustToolbarFont() {
        for (t in 0 until mToolbar!!.childCount) {
            if (mToolbar!!.getChildAt(t) is TextView) {
                GlobalInjectionsKt.applyScaledFont(mToolbar!!.getChildAt(t) as TextView, StyleResourceIds.chat_toolbar_title)
            }
        }
    }
}
