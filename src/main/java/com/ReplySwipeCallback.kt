/*
 * Turns a horizontal swipe on a comment row into a reply request instead of removing the row.
 * getSwipeDirs turns swiping off for comments in moderation or complaint states. onSwiped posts a
 * ReplyCommentResult only for comments whose state is null or SEND_OK. onChildDraw paints a
 * colored strip and a tinted reply icon behind the row while it moves, using drawables and margins
 * built once from app resources.
 */
package com

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.event.comments.ReplyCommentResult
import ru.belrolia.reader5.ui.quiz.getColor

class ReplySwipeCallback(dragDirs: Int, swipeDirs: Int,pAdapter:CommentsAdapter): ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs)
{

    /**
     * Fills the uncovered area behind the row; its bounds are reset on every frame in onChildDraw.
     */
    private var backgroundDrawable: Drawable? = null

    private var replyIcon: Drawable? = null

    /**
     * Pixel offset of the icon from the row edge, truncated from the dimension resource by toInt.
     */
    private var  clearMarginX = 0

    private var  clearMarginY = 0

    /**
     * Every callback dereferences this with !!, so it must stay non-null while the callback is
     * attached.
     */
    var adapter:CommentsAdapter?=null

    init{
        adapter = pAdapter
        // This block sits below the field declarations, so their null and zero initializers have
        // already run and do not overwrite what init() assigns.
        init()
    }

    private fun init(){
        backgroundDrawable = ColorDrawable(getColor(ReaderApp.getInstance(), R.color.background_other))
        replyIcon = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.reply_button)
        // SRC_ATOP keeps the icon's own alpha shape and replaces its colors with the tint.
        replyIcon!!.setColorFilter(getColor(ReaderApp.getInstance(), R.color.purple_gray), PorterDuff.Mode.SRC_ATOP)
        clearMarginX = ReaderApp.getInstance().resources.getDimension(R.dimen.ic_clear_margin).toInt()
        clearMarginY = ReaderApp.getInstance().resources.getDimension(R.dimen.ic_clear_margin_y).toInt()
    }

    /**
     * Returning 0 blocks swiping for that row; every other row, including items that are not a
     * Comment, gets the constructor's swipeDirs.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

        val position = viewHolder.adapterPosition

        val commentObj = adapter!!.getComment(position)

        if (commentObj is Comment) {

            if (commentObj.state == CommentState.SEND_MODERATION || commentObj.state == CommentState.COMMENT_COMPLAIN ) {
                return 0
            }
        }

        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    /**
     * Dragging never reorders rows.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        val position = viewHolder.adapterPosition

        // The item is not removed, so rebinding it makes the swiped row slide back into place.
        adapter!!.notifyItemChanged(position)

        val commentObj = adapter!!.getComment(position)

        if (commentObj is Comment) {

            // States other than null and SEND_OK can still be swiped, but they post nothing.
            if (commentObj.state == null || commentObj.state == CommentState.SEND_OK) {
                val replyCommentEvent = ReplyCommentResult(commentObj)
                replyCommentEvent.post()
            }
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView

        // RecyclerView.NO_POSITION (-1) means the row has no adapter position, so nothing is drawn
        // for it.
        if(viewHolder.adapterPosition == -1) return

        // A negative dX is a swipe to the left. For example, right 1080 and dX -200 give a strip
        // from 880 to 1080.
        if (dX < 0)
        {
            backgroundDrawable!!.setBounds(itemView.right+dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        }
        else
        {
            backgroundDrawable!!.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        }

        backgroundDrawable!!.draw(c)

        // The same dimension is used for both sides, so the icon is always square.
        val iWidth = ReaderApp.getInstance().resources.getDimension(R.dimen.ic_replay_size).toInt()
        val iHeight = ReaderApp.getInstance().resources.getDimension(R.dimen.ic_replay_size).toInt()

        // This centers the icon vertically. For example, top 100, bottom 300 and size 48 give 100
        // + (200 - 48) / 2 = 176, before clearMarginY is added.
        val iTop = itemView.top + (itemView.bottom - itemView.top - iHeight) / 2

        var iLeft = 0
        var iRight = 0
        // The icon sits clearMarginX inside the edge that the swipe uncovers.
        if (dX < 0) {
            iLeft = itemView.right - clearMarginX - iWidth
            iRight = itemView.right - clearMarginX
        } else {
            iLeft = itemView.left + clearMarginX
            iRight = itemView.left + clearMarginX + iWidth
        }

        replyIcon!!.setBounds(iLeft, iTop + clearMarginY, iRight, iTop + clearMarginY + iHeight)
        replyIcon!!.draw(c)

        // super moves the row by dX after the strip and icon are painted on the canvas, so the row
        // is drawn over them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
