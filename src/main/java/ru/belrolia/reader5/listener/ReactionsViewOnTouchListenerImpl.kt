/*
 * Turns touch gestures on one reaction view into expanding and collapsing a row of reaction
 * bubbles, with caption show and hide callbacks sent to an optional listener. ACTION_DOWN expands
 * the touched view and raises its caption, but only while isBubbleStarted is false. ACTION_MOVE
 * and ACTION_UP pass the raw x coordinate to reactBubbles, which finds the slot under the finger.
 * On a move it expands that slot and collapses the rest. On an up it clicks and collapses that
 * slot. ACTION_CANCEL collapses every bubble. setReactionsView must be called before any move, up
 * or cancel event, because those paths dereference reactionsView with !!.
 */
package ru.belrolia.reader5.listener

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.ReactionsViewHolder
import ru.belrolia.reader4.ui.view.ReactionView
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.interfaces.ICaptionChangedListener
import ru.belrolia.reader5.util.middleX

class ReactionsViewOnTouchListenerImpl(val holder: ReactionsViewHolder?) : View.OnTouchListener {
    private var reactionsView: ReactionsView? = null
    /**
     * Once set on the first ACTION_DOWN, later downs do not expand the bubble or raise the caption
     * again.
     */
    var isBubbleStarted = false

    /**
     * 5 - like
     * 10 - laugh
     * 20 - wow
     * 30 - sad
     * 40 - angry
     * 50 - dislike
     */
    var currentReactionType = 0

    /**
     * Optional; every callback below is skipped while this is null.
     */
    private var captionChangedListener: ICaptionChangedListener? = null

    fun setOnCaptionChangedListener(captionChangedListener: ICaptionChangedListener?) {
        this.captionChangedListener = captionChangedListener
    }

    /**
     * Disables touch on the holder, then sends a caption-down with false and collapses every
     * bubble from index 0 to ReactionsView.count - 1.
     */
    fun downAllBubbles() {
        holder?.setTouchEnabled(false)

        val count = ReactionsView.count

        for (index in 0 until count) {
            val reactionView = reactionsView!!.reactionsView[index]!!

            val reactionType = detectReactionType(reactionView)
            this.captionChangedListener?.onCaptionDown(reactionType, false)
            reactionView.collapseBubble()
        }
    }

    /**
     * v.tag must be an Int index, or the cast below throws. The left edge of slot 0 is estimated
     * as the touched view's global left minus tag times width, minus 2. For example, with left
     * 250, tag 2 and width 100, the start is 48. An x of 160 falls outside slot 0 (48..148) but
     * inside slot 1 (148..248), so slot 1 is selected.
     */
    fun reactBubbles(v: ReactionView, x: Float, isActionUp: Boolean) {
        val reactionBounds = Rect()
        v.getGlobalVisibleRect(reactionBounds)
        val currentReactionIndex = v.width
        val startPosition =
            reactionBounds.left - (v.tag as Int) * currentReactionIndex - 2

        val count = ReactionsView.count

        var selectedView = -1

        // The ranges are inclusive and the loop breaks on the first match, so a shared border goes
        // to the lower index. If x lies outside every slot, selectedView stays -1 and all bubbles
        // collapse.
        for (i in 0 until count) {
            val isSelectedView =
                x.toInt() in (startPosition + currentReactionIndex * i)..(startPosition + currentReactionIndex * i + currentReactionIndex)
            if (isSelectedView) {
                selectedView = i
                break
            }
        }

        for (indexView in 0 until count) {
            val reactionView = reactionsView!!.reactionsView[indexView]!!

            val reactionType = detectReactionType(reactionView)

            // Only the selected slot is expanded or clicked. Every other slot gets a caption-down
            // with false and is collapsed.
            when (selectedView) {
                indexView -> {
                    // if action up
                    if (isActionUp) {
                        // send action + collapse
                        reactionView.performClick()
                        this.captionChangedListener?.onCaptionDown(reactionType, true)
                        reactionView.collapseBubble()
                    } else {
                        // Expand + Caption Show
                        val bounds = Rect()
                        reactionView.getGlobalVisibleRect(bounds)
                        // The caption is placed at the horizontal middle of the selected view's
                        // global bounds.
                        captionChangedListener?.onCaptionUp(
                            reactionType,
                            bounds.middleX,
                            false
                        )
                        reactionView.expandBubble(true)
                    }
                }
                else -> {
                    captionChangedListener?.onCaptionDown(reactionType, false)
                    reactionView.collapseBubble()
                }
            }
        }
    }

    /**
     * Maps the view's tag to the reaction code listed on currentReactionType. Any unmatched tag
     * falls back to 5, the same code as like.
     */
    fun detectReactionType(rv: ReactionView): Int {
        val index = rv.tag

        return when (index) {
            ReactionsView.likeIndex -> 5
            ReactionsView.laughIndex -> 10
            ReactionsView.wowIndex -> 20
            ReactionsView.sadIndex -> 30
            ReactionsView.angryIndex -> 40
            ReactionsView.dislikeIndex -> 50
            else -> 5
        }
    }

    override fun onTouch(vView: View?, event: MotionEvent?): Boolean {
        // A null event is reported as handled and changes nothing.
        if (event == null) {
            return true
        }

        // The reaction type is fixed on the first touch only. After that, currentReactionType is
        // nonzero, so view stays null and is not used.
        val view: ReactionView? = if (currentReactionType == 0) vView as ReactionView else null
        if (currentReactionType == 0)
            currentReactionType = detectReactionType(view!!)
        val x = event.rawX
        val actionCode = event.action

        val rect = Rect()
        vView?.getGlobalVisibleRect(rect)

        when (actionCode) {
            MotionEvent.ACTION_DOWN -> {
                if (!isBubbleStarted) {
                    (vView as ReactionView?)?.expandBubble(true)
                    this.captionChangedListener?.onCaptionUp(currentReactionType, rect.middleX, false)
                    holder?.setTouchEnabled(true)
                    isBubbleStarted = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                reactBubbles(vView as ReactionView, x, false)
            }
            MotionEvent.ACTION_UP -> {
                reactBubbles(vView as ReactionView, x, true)
                holder?.setTouchEnabled(false)
                // Returning false after an up reports the event as not consumed to the Android
                // view system.
                return false
            }
            MotionEvent.ACTION_CANCEL -> downAllBubbles()
        }

        return true
    }

    companion object {
        const val LOG_TAG = "ReactionsViewOnTouchListenerImpl"
    }

    fun setReactionsView(rView: ReactionsView) {
        reactionsView = rView
    }

}
