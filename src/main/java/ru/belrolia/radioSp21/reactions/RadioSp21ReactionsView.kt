/*
 * A horizontal row of six reaction buttons that displays the ReactionUnits of a ReactionsBodyItem
 * and sends the user's pick. Construction inflates the layout and ties each child
 * RadioSp21ReactionView to its slot index through its tag and one shared click listener. bindItem
 * stores the item and routes each unit to a slot by its server type. A tap turns the slot index
 * back into that type, finds the matching unit and starts either a CommentReactionTask or a
 * ChatReactionTask, depending on commentsEnabled. onMeasure caps the row's width.
 */
package ru.belrolia.radioSp21.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.Analytics
import com.AnalyticsEvent

import com.ChatReactionTask
import com.CommentReactionTask
import com.DeviceUtils
import com.ErrorLogger
import com.LayoutResources
import com.ResourceId
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit

class RadioSp21ReactionsView : LinearLayout {

    var commentsEnabled = false

    /**
     * Only read in selectReaction, and only matters while commentsEnabled is true, where it adds
     * an analytics event for each tap.
     */
    private var fromPopularCommentsBlock = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initViews(context)
    }

    fun setFromPopularCommentsBlock(fromPopularCommentsBlock: Boolean) {
        this.fromPopularCommentsBlock = fromPopularCommentsBlock
    }

    var additionalOnClickListener: View.OnClickListener? = null

    /**
     * Shared by all six slots. The extra listener runs first; an exception from it is logged and
     * swallowed, so the reaction is still selected. The slot index comes from the tag set in
     * initViews, and a view whose tag is not an Int is ignored.
     */
    private val internalClickListener = View.OnClickListener { view ->
        try {
            additionalOnClickListener?.onClick(view)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        val index: Any? = view.tag
        if (index is Int) {
            selectReaction(index)
        }
    }

    var boundItem: ReactionsBodyItem? = null
        private set

    companion object {
        // indices of the reaction views
        const val LIKE_INDEX = 0
        const val LAUGH_INDEX = 1
        const val WOW_INDEX = 2
        const val SAD_INDEX = 3
        const val ANGRY_INDEX = 4
        const val DISLIKE_INDEX = 5

        const val REACTION_COUNT = 6
        const val RESERVED_SLOT = 8
    }

    /**
     * Ignores index and just rebinds the current item, doing nothing before bindItem has been
     * called.
     */
    @Throws(Exception::class)
    fun setupScheme(index: Int) {
        boundItem?.let {
            bindItem(it)
        }
    }

    @Throws(Exception::class)
    fun bindUnits(reactionUnits: List<ReactionUnit>) {
        // analyze units
        for (reactionUnit in reactionUnits) {
            // Server types 5, 10, 20, 30, 40 and 50 map to slots 0 to 5. Any other type, say 7, is
            // also bound to the like slot, so the like view receives both it and the type-5 unit,
            // in list order.
            val idx =
                when (reactionUnit.type) {
                    5 -> LIKE_INDEX
                    10 -> LAUGH_INDEX
                    20 -> WOW_INDEX
                    30 -> SAD_INDEX
                    40 -> ANGRY_INDEX
                    50 -> DISLIKE_INDEX
                    else -> LIKE_INDEX
                }
            reactionsView[idx]?.bind(reactionUnit)
        }
    }

    /**
     * Fixed at construction. On a phone it is the shorter screen side minus 60 dp: a 1080 by 2340
     * screen where 60 dp equals 180 px gives 900 px. On other devices it is 640 dp.
     */
    private val maxWidth: Int =
        if (DeviceUtils.isPhone()) {
            (if (DeviceUtils.getScreenWidth() < DeviceUtils.getScreenHeight()) {
                DeviceUtils.getScreenWidth()
            } else {
                DeviceUtils.getScreenHeight()
            }) - DeviceUtils.dpToPx(60)
        } else DeviceUtils.dpToPx(640)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The LinearLayout measures normally first; only the width is then trimmed when it exceeds
        // maxWidth, and the measured height is kept.
        if (measuredWidth > maxWidth) {
            setMeasuredDimension(maxWidth, measuredHeight)
        }
    }

    fun selectReaction(index: Int) {
        val boundItem = boundItem ?: return
        // convert index argument to type of reaction unit
        val serverType = when (index) {
            LIKE_INDEX -> 5
            LAUGH_INDEX -> 10
            WOW_INDEX -> 20
            SAD_INDEX -> 30
            ANGRY_INDEX -> 40
            DISLIKE_INDEX -> 50
            else -> 5
        }
        // find reaction in the list of reactions
        val reactionUnit = boundItem.reactionUnits.indices
            .asSequence()
            .map { boundItem.reactionUnits[it] }
            .find { it.type == serverType }
            ?: return
        // No analytics event or task is sent when no item is bound or the item has no unit of that
        // type; the first matching unit is used.
        if (commentsEnabled) {
            if (fromPopularCommentsBlock) {
                val reactionType = when (index) {
                    LIKE_INDEX -> "like"
                    LAUGH_INDEX -> "haha"
                    WOW_INDEX -> "wow"
                    SAD_INDEX -> "sad"
                    ANGRY_INDEX -> "angry"
                    DISLIKE_INDEX -> "dislike"
                    else -> "like"
                }
                Analytics.getInstance().logEvent(
                    ReaderApp.getInstance(), "ArticleScreen", AnalyticsEvent.AnalyticsEventBuilder()
                        .addParam("PopularCommentReactionTap", reactionType).build()
                )
            }
        }

        // Both tasks receive the bound item and the chosen unit; only the comment task gets the
        // three analytics strings, which default to empty.
        if (commentsEnabled)
            CommentReactionTask(
                analyticsScreen,
                analyticsSource,
                analyticsBlock,
                boundItem,
                reactionUnit
            ).start()
        else
            ChatReactionTask(boundItem, reactionUnit).start()
    }

    var analyticsScreen = ""
    var analyticsSource = ""
    var analyticsBlock = ""

    /**
     * Kotlin runs this initializer and internalClickListener's before the secondary constructor
     * bodies call initViews, so both are ready when initViews fills this array.
     */
    val reactionsView = arrayOfNulls<RadioSp21ReactionView>(REACTION_COUNT)
    private val logTag = "ReactionsView"

    fun initViews(context: Context) {
        orientation = HORIZONTAL

        LayoutInflater.from(context)
            .inflate(LayoutResources.radio_sp21_view_reactions, this, true)

        // Each child is looked up by its id and tagged with its slot index, which
        // internalClickListener reads back on a tap.
        for (i in 0 until REACTION_COUNT) {
            val viewId = when (i) {
                LAUGH_INDEX -> ResourceId.reaction_laugh
                SAD_INDEX -> ResourceId.reaction_sad
                WOW_INDEX -> ResourceId.reaction_wow
                ANGRY_INDEX -> ResourceId.reaction_angry
                DISLIKE_INDEX -> ResourceId.reaction_dislike
                LIKE_INDEX -> ResourceId.reaction_like
                else -> ResourceId.reaction_like
            }
            val reactionView = findViewById<RadioSp21ReactionView>(viewId)
            reactionView.setOnClickListener(internalClickListener)
            reactionView.tag = i
            reactionsView[i] = reactionView
        }
    }

    @Throws(Exception::class)
    fun bindItem(
        boundItem: ReactionsBodyItem
    ) {
        // The item is stored before its units are bound, so selectReaction and setupScheme see it
        // even if binding throws.
        this.boundItem = boundItem
        bindUnits(boundItem.reactionUnits)
    }
}
