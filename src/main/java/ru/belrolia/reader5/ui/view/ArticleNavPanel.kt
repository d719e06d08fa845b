/*
 * Implements an article panel with back, share, like and comment buttons plus a reaction picker
 * laid over it. init inflates the layout, wires the reaction captions and collapses the picker.
 * onAttachedToWindow creates one object that handles button clicks and receives reaction results
 * from the event bus, and onDetachedFromWindow undoes both. The owner sets state and calls
 * refreshState to apply button visibility and bind the article's reactions. The click handlers
 * read the same state and do nothing while it is null.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.Analytics
import com.AnalyticsEvent
import com.ContextUtils
import de.greenrobot.event.EventBus
import com.LayoutResources
import com.ReactionsUpdater
import com.ReactionsParser
import com.ResourceIds2

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.activity.CommentsActivityBest
import ru.belrolia.reader5.data.ArticleNavPanelState
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.riadata.core.utils.StarterActivity

class ArticleNavPanel : RelativeLayout {

    /**
     * Set by the owner. refreshState falls back to a default when this is null but does not store
     * it, so clicks stay ignored until a real state is assigned.
     */
    var state: ArticleNavPanelState? = null
    private var backButton: AppCompatImageView? = null
    private var shareButton: AppCompatImageView? = null
    private var likeButton: AppCompatImageView? = null
    private var commentButton: AppCompatImageView? = null
    private var reactionsView: ReactionsView? = null
    private var reactionsViewBg: ImageView? = null
    private var interceptClickView: View? = null
    private var reactionTextAngry: ImageView? = null
    private var reactionTextDislike: ImageView? = null
    private var reactionTextLike: ImageView? = null
    private var reactionTextSad: ImageView? = null
    private var reactionTextAmazing: ImageView? = null
    private var reactionTextSmile: ImageView? = null

    /**
     * Created anew on each attach and cleared on detach; the same object is both the buttons'
     * click listener and the event bus subscriber.
     */
    private var buttonOnClickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Every constructor calls this, so each panel looks up its views once, right after inflating
     * the layout into itself.
     */
    fun init(context: Context) {
        LayoutInflater.from(context).inflate(LayoutResources.article_nav_panel_view, this, true)
        backButton = findViewById(ResourceIds2.nav_panel_back_button)
        shareButton = findViewById(ResourceIds2.nav_panel_share_button)
        likeButton = findViewById(ResourceIds2.nav_panel_like_button)
        commentButton = findViewById(ResourceIds2.nav_panel_comment_button)
        reactionsView = findViewById(ResourceIds2.nav_panel_reactions_view)
        // Binds an initial item built from fixed strings; refreshState replaces it once the state
        // carries an article id, issuer id and URL.
        reactionsView?.bind(ReactionsParser.createReactionsItem("d", "d", "d"))
        reactionTextAngry = findViewById(ResourceIds2.nav_panel_reaction_bad_view)
        reactionTextDislike = findViewById(ResourceIds2.nav_panel_reaction_dont_view)
        reactionTextLike = findViewById(ResourceIds2.nav_panel_reaction_like_view)
        reactionTextSad = findViewById(ResourceIds2.nav_panel_reaction_sad_view)
        reactionTextAmazing = findViewById(ResourceIds2.nav_panel_reaction_amaxing_view)
        reactionTextSmile = findViewById(ResourceIds2.nav_panel_reaction_haha_view)
        // One caption handler holds all six caption image views and is shared by every touch
        // listener below, so whichever reaction is touched updates the same caption set.
        val impl = CaptionChangedImpl()
        impl.setCaptionViewAmazing(reactionTextAmazing)
        impl.setCaptionViewAngry(reactionTextAngry)
        impl.setCaptionViewDislike(reactionTextDislike)
        impl.setCaptionViewLike(reactionTextLike)
        impl.setCaptionViewSad(reactionTextSad)
        impl.setCaptionViewSmile(reactionTextSmile)
        // Gives each reaction index from 0 to ReactionsView.count - 1 its own touch listener, and
        // all of them report to the shared caption handler.
        for (i in 0 until ReactionsView.count) {
            val tlimpl = ReactionsViewOnTouchListenerImpl(null)
            tlimpl.setOnCaptionChangedListener(impl)
            reactionsView?.setTouchListener(tlimpl, i)
        }
        reactionsViewBg = findViewById(ResourceIds2.nav_panel_reactions_bg_view)
        interceptClickView = findViewById(ResourceIds2.nav_panel_click_interceptor)
        // Taps on the interceptor collapse the picker; it only catches taps while showReaction has
        // made it visible.
        interceptClickView?.setOnClickListener { hideReactions() }
        // The panel starts with its reactions collapsed.
        hideReactions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh object on each attach; greenrobot EventBus finds onEventMainThread on it by name
        // and delivers results on the main thread.
        buttonOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks are dropped while state is null, even though refreshState may still show
                // the buttons using the default state.
                if (v == null || state == null) return
                when (v.id) {
                    ResourceIds2.nav_panel_back_button -> back()
                    ResourceIds2.nav_panel_share_button -> share()
                    ResourceIds2.nav_panel_like_button -> like()
                    ResourceIds2.nav_panel_comment_button -> comment()
                }
            }

            // Delivered through the event bus; refreshes reactions of the bound article
            fun onEventMainThread(result: IncomeReactionsResult) {
                // Rebinds only when the result's article id matches the bound item's, ignoring
                // case, so results for other articles leave this panel unchanged.
                reactionsView?.boundItem?.let {
                    if (result.reactionsBodyItem.articleId.equals(it.articleId, true)) {
                        reactionsView?.bind(result.reactionsBodyItem)
                    }
                }
            }
        }

        backButton?.setOnClickListener(buttonOnClickListener)
        shareButton?.setOnClickListener(buttonOnClickListener)
        likeButton?.setOnClickListener(buttonOnClickListener)
        commentButton?.setOnClickListener(buttonOnClickListener)
        // The check keeps the same object from being registered twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(buttonOnClickListener)) EventBus.getDefault().register(buttonOnClickListener)
    }

    override fun onDetachedFromWindow() {
        // Unregistering has to come before the field is nulled, because after that no reference to
        // the registered object remains to unregister it with.
        if (EventBus.getDefault().isRegistered(buttonOnClickListener)) EventBus.getDefault().unregister(buttonOnClickListener)
        backButton?.setOnClickListener(null)
        shareButton?.setOnClickListener(null)
        likeButton?.setOnClickListener(null)
        commentButton?.setOnClickListener(null)
        buttonOnClickListener = null
        super.onDetachedFromWindow()
    }

    fun refreshState() {
        val st = state ?: ArticleNavPanelState.getDefaultState()
        // Each flag maps to VISIBLE or GONE, so hidden buttons give up their space in the layout.
        if (st.isShareVisible) shareButton?.visibility = View.VISIBLE
        else shareButton?.visibility = View.GONE
        if (st.isBackVisible) backButton?.visibility = View.VISIBLE
        else backButton?.visibility = View.GONE
        if (st.isLikeVisible) likeButton?.visibility = View.VISIBLE
        else likeButton?.visibility = View.GONE
        if (st.isCommentVisible) commentButton?.visibility = View.VISIBLE
        else commentButton?.visibility = View.GONE
        // Rebinds reactions only when all three values are non-empty; if issuerId is empty, for
        // example, the previously bound item stays.
        if (!st.articleId.isNullOrEmpty() &&
                !st.issuerId.isNullOrEmpty() &&
                !st.articleUrl.isNullOrEmpty()) {
            val item = ReactionsParser.createReactionsItem(st.articleId!!, st.issuerId!!, st.articleUrl!!)
            reactionsView?.bind(item)
        }
        // Refreshing always collapses the reactions, even if they were showing.
        hideReactions()
    }

    private fun back() {
        if (context is ContextThemeWrapper) {
            (context as ContextThemeWrapper).baseContext
        }
    }

    fun share() {
        if (!state?.articleUrl.isNullOrEmpty() &&
                !state?.title.isNullOrEmpty()) {
            // Reached only after the URL and title checks; the event is sent only with an article id.
            if (!state?.articleId.isNullOrEmpty()) {
                Analytics.getInstance().sendEvent(ReaderApp.getInstance(),
                        "ArticleScreen",
                        AnalyticsEvent.AnalyticsEventBuilder().put("ArticleShared", state?.articleId!!).build()
                )
            }

            // Title and URL were checked as non-empty above, so these reads are reached only with
            // both present.
            IntentHelper.startShareIntentWithoutActivity(
                    context, state?.title!!, state?.articleUrl!!)
        }
    }


    fun openBrowser() {
        if (!state?.articleUrl.isNullOrEmpty()) {
            IntentHelper.startBrowserIntent(context, state?.articleUrl!!)
        }
    }

    /**
     * Starts a reactions update for the currently bound item, then opens the picker over the
     * panel.
     */
    fun like() {
        val boundItem = reactionsView?.boundItem
        if (boundItem == null) {
            TextUtils.isEmpty(null)
        }
        ReactionsUpdater(boundItem!!).start()

        showReaction()
    }

    fun comment() {
        // Requires both the issuer and the article id; the title extra is passed even when it is
        // null.
        if (!state?.issuerId.isNullOrEmpty() && !state?.articleId.isNullOrEmpty()) {
            Analytics.getInstance().sendEvent(ReaderApp.getInstance(),
                    "ArticleScreen",
                    AnalyticsEvent.AnalyticsEventBuilder().put("ChatIcon", "Pressed").build()
            )
            // The start is posted to the app's main handler. NEW_TASK lets an activity start from
            // a non-activity context, and CLEAR_TOP closes any activities above an existing
            // comments screen in its task.
            ReaderApp.getInstance()
                    .mainHandler
                    .post(
                            StarterActivity.StarterActivityBuilder(CommentsActivityBest::class.java)
                                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addStringExtra("ArticleId", state?.articleId)
                                    .addStringExtra("Issuer", state?.issuerId)
                                    .addStringExtra("Title", state?.title)
                                    .build()
                    )
        }
    }

    fun typoError() {
        if (!state?.articleUrl.isNullOrEmpty() &&
                !state?.title.isNullOrEmpty()) {

            // Needs an activity reachable from the panel's context; the URL and title were checked
            // as non-empty just above.
            IntentHelper.startModeratorAttentionIntent(getActivity(context)!!, state?.title!!,
                    state?.articleUrl!!)
        }
    }

    fun copyToClipboard() {
        state?.articleUrl?.let {
            if (!TextUtils.isEmpty(it)) {
                try {
                    AppUtils.copyToClipboard(it, it)
                } catch (e: Exception) {
                    // If copying throws, the method returns before the toast, so the toast appears
                    // only after a successful copy.
                    return
                }
                context?.let {
                    ContextUtils.showToast(it, getContext().getString(R.string.link_copied))
                }
            }
        }
    }

    fun showReaction() {
        // Unlike hideReactions, this also makes the panel itself visible, so the picker shows even
        // if the owner had hidden the panel.
        this.visibility = View.VISIBLE
        reactionsView?.visibility = View.VISIBLE
        reactionsViewBg?.visibility = View.VISIBLE
        interceptClickView?.visibility = View.VISIBLE
    }

    fun hideReactions() {
        // Hiding reactions leaves the panel's own visibility to its owner, so a panel shown for
        // an article keeps its buttons usable.
        reactionsView?.visibility = View.GONE
        reactionsViewBg?.visibility = View.GONE
        // INVISIBLE views receive no taps, so the interceptor stops catching clicks while the
        // picker is closed.
        interceptClickView?.visibility = View.INVISIBLE
    }

    fun areReactionsShown(): Boolean {
        // False when the reactions view was not found; otherwise true only for VISIBLE, so both
        // INVISIBLE and GONE count as hidden.
        return if (reactionsView != null) {
            reactionsView?.visibility == View.VISIBLE
        } else false
    }

    companion object {
        const val TAG = "ArticleNavPanel"
    }

    /**
     * Compares the four button views and the listener through their equals and the state through
     * its equals; the caption views and the reactions view are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArticleNavPanel

        if (backButton != other.backButton) return false
        if (shareButton != other.shareButton) return false
        if (likeButton != other.likeButton) return false
        if (commentButton != other.commentButton) return false
        if (state != other.state) return false
        if (buttonOnClickListener != other.buttonOnClickListener) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals by multiplying by 31 at each step and using 0 for
        // null, so panels that are equal get equal hashes.
        var result = backButton?.hashCode() ?: 0
        result = 31 * result + (shareButton?.hashCode() ?: 0)
        result = 31 * result + (likeButton?.hashCode() ?: 0)
        result = 31 * result + (commentButton?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (buttonOnClickListener?.hashCode() ?: 0)
        return result
    }
}
