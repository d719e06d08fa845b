package ru.belrolia.reader4.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.Analytics
import com.AnalyticsEvent
import com.ChatReactionTask
import com.CommentReactionTask
import com.DeviceUtils
import com.ErrorLogger
import com.ResourceIds2
import com.LayoutResources
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl

/**
 * A horizontal row of six reaction buttons, where each button's position in reactionsView is one
 * of the *_INDEX constants and also the tag that click handling reads back.
 */
class ReactionsView : LinearLayout {
    private var isCommentReaction = false
    private var fromPopularComments = false
    private var articleId = ""
    private var commentId = ""

    /**
     * On tablets the cap is the shorter screen side minus 10dp, so a 1200x1920 px screen gives
     * 1200 - dpToPx(10). On other devices the cap is a fixed 640dp. onMeasure uses this cap.
     */
    private val maxWidth = if (DeviceUtils.isTablet()) {
        if (DeviceUtils.getScreenWidth() < DeviceUtils.getScreenHeight()) {
            DeviceUtils.getScreenWidth()
        } else {
            DeviceUtils.getScreenHeight()
        } - DeviceUtils.dpToPx(10)
    } else {
        DeviceUtils.dpToPx(640)
    }

    /**
     * init fills this array through findViewById. A slot stays null if the inflated layout has no
     * matching id, which is why every access uses ?.
     */
    val reactionsView = arrayOfNulls<ReactionView>(COUNT)

    /**
     * The additional listener runs first, and its exceptions are logged rather than thrown, so the
     * reaction is still selected. Views without an Int tag do nothing further.
     */
    private val itemClickListener = OnClickListener { v ->
        try {
            additionalOnClickListener?.onClick(v)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        val index = v.tag
        if (index is Int) {
            selectReaction(index)
        }
    }

    fun setupScheme(scheme: Int) {
    }

    /**
     * Each unit's server type code picks the button it fills. A code outside the listed ones keeps
     * bindIndex at LIKE_INDEX. When two units map to the same slot, the later one in the list
     * decides what that button shows.
     */
    fun bindReactions(reactions: List<ReactionUnit>) {
        for (i in reactions.indices) {
            val reaction = reactions[i]
            var bindIndex = LIKE_INDEX
            // server reaction type codes
            when (reaction.type) {
                5 -> bindIndex = LIKE_INDEX
                10 -> bindIndex = LAUGH_INDEX
                20 -> bindIndex = WOW_INDEX
                30 -> bindIndex = SAD_INDEX
                40 -> bindIndex = ANGRY_INDEX
                50 -> bindIndex = DISLIKE_INDEX
            }
            // For example, type 30 resolves to SAD_INDEX (3), so reactionsView[3] shows that unit
            // with the current theme value.
            val reactionView = reactionsView[bindIndex]
            reactionView?.bindReaction(reaction, theme)
        }
    }

    private var additionalOnClickListener: OnClickListener? = null
    private var theme = 0
    var boundItem: ReactionsBodyItem? = null
        private set
    private var issuer: String = ""

    fun setAdditionalOnClickListener(listener: OnClickListener?) {
        additionalOnClickListener = listener
    }

    fun setFromPopularCommentsBlock(fromPopularCommentsBlock: Boolean) {
        fromPopularComments = fromPopularCommentsBlock
    }

    companion object {
        const val LIKE_INDEX = 0
        const val LAUGH_INDEX = 1
        const val WOW_INDEX = 2
        const val SAD_INDEX = 3
        const val ANGRY_INDEX = 4
        const val DISLIKE_INDEX = 5
        const val COUNT = 6

        val count: Int
            get() = COUNT

        val angryIndex: Int
            get() = ANGRY_INDEX

        val dislikeIndex: Int
            get() = DISLIKE_INDEX

        val laughIndex: Int
            get() = LAUGH_INDEX

        val likeIndex: Int
            get() = LIKE_INDEX

        val sadIndex: Int
            get() = SAD_INDEX

        val wowIndex: Int
            get() = WOW_INDEX
    }

    /**
     * This is the inverse of the mapping in bindReactions: a button index becomes a type code, and
     * the type code finds the matching unit in boundItem. Before bind has been called, boundItem
     * is null and a tap sends nothing.
     */
    private fun selectReaction(index: Int) {
        var type = 5
        // maps a view index to its server reaction type code
        when (index) {
            LIKE_INDEX -> type = 5
            LAUGH_INDEX -> type = 10
            WOW_INDEX -> type = 20
            SAD_INDEX -> type = 30
            ANGRY_INDEX -> type = 40
            DISLIKE_INDEX -> type = 50
        }
        val b = boundItem
        if (b != null) {
            var reactionUnit: ReactionUnit? = null
            for (i in 0 until minOf(COUNT, b.reactionUnits.size)) {
                // The lookup reads at most the first COUNT entries of reactionUnits by position.
                // A tap is ignored when no unit has the matching type.
                if (type == b.reactionUnits[i].type) {
                    reactionUnit = b.reactionUnits[i]
                    break
                }
            }
            if (reactionUnit != null) {
                // isCommentReaction is set only by bindWithContext, and bind never clears it. Once
                // a view has been bound with context, later taps on it take the comment path.
                if (isCommentReaction) {
                    // Only comment reactions send analytics. Popular-comment taps report the
                    // reaction name to ArticleScreen, and other comment taps report a generic
                    // ReactionTap to ChatScreen.
                    if (fromPopularComments) {
                        var reaction = "like"
                        when (index) {
                            LIKE_INDEX -> reaction = "like"
                            LAUGH_INDEX -> reaction = "haha"
                            WOW_INDEX -> reaction = "wow"
                            SAD_INDEX -> reaction = "sad"
                            ANGRY_INDEX -> reaction = "angry"
                            DISLIKE_INDEX -> reaction = "dislike"
                        }
                        val event: AnalyticsEvent = AnalyticsEvent.AnalyticsEventBuilder()
                            .addParam("PopularCommentReactionTap", reaction)
                            .build()

                        Analytics.getInstance().sendEvent(ReaderApp.getInstance(), "ArticleScreen", event)
                    } else {
                        val event: AnalyticsEvent = AnalyticsEvent.AnalyticsEventBuilder()
                            .addParam("Action", "ReactionTap")
                            .build()

                        Analytics.getInstance().sendEvent(ReaderApp.getInstance(), "ChatScreen", event)
                    }
                    // issuer, articleId and commentId come from the last bindWithContext call. If
                    // that method was never called, they keep their empty initial values.
                    CommentReactionTask(issuer, articleId, commentId, b, reactionUnit).start()
                } else ChatReactionTask(b, reactionUnit).start()
            }
        }
    }

    /**
     * Both constructors run init, so the children are inflated and wired whichever constructor
     * creates the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        gravity = Gravity.NO_GRAVITY
        orientation = HORIZONTAL
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the children become part of this layout before the loop below
        // looks them up by id.
        layoutInflater.inflate(LayoutResources.reactions_view, this, true)
        for (i in 0 until COUNT) {
            var resId = ResourceIds2.reaction_like
            when (i) {
                LIKE_INDEX -> resId = ResourceIds2.reaction_like
                LAUGH_INDEX -> resId = ResourceIds2.reaction_laugh
                WOW_INDEX -> resId = ResourceIds2.reaction_wow
                SAD_INDEX -> resId = ResourceIds2.reaction_sad
                ANGRY_INDEX -> resId = ResourceIds2.reaction_angry
                DISLIKE_INDEX -> resId = ResourceIds2.reaction_dislike
            }
            reactionsView[i] = findViewById(resId)
            reactionsView[i]?.setOnClickListener(itemClickListener)
            // The tag holds the slot index, and itemClickListener passes it to selectReaction.
            reactionsView[i]?.tag = i
        }
    }

    /**
     * The width is capped only after super has measured. The height is kept, so a row wider than
     * maxWidth is clipped to that width without being measured again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > maxWidth) {
            setMeasuredDimension(maxWidth, measuredHeight)
        }
    }

    fun bind(item: ReactionsBodyItem) {
        // The item is stored before the buttons are bound, so a later tap can find its reaction
        // units in selectReaction.
        boundItem = item
        bindReactions(item.reactionUnits)
    }

    /**
     * The context fields are set before bind, so they are already in place when the first tap on
     * the newly bound item arrives.
     */
    fun bindWithContext(item: ReactionsBodyItem, issuer: String, articleId: String, commentId: String) {
        isCommentReaction = true
        this.issuer = issuer
        this.articleId = articleId
        this.commentId = commentId
        bind(item)
    }

    /**
     * The listener receives a reference back to this view and is then attached to a single button.
     * index must be between 0 and COUNT - 1.
     */
    fun setTouchListener(touchListener: OnTouchListener, index: Int) {
        (touchListener as ReactionsViewOnTouchListenerImpl).setReactionsView(this)
        reactionsView[index]?.setOnTouchListener(touchListener)
    }

    private val TAG = "ReactionsView"
}
