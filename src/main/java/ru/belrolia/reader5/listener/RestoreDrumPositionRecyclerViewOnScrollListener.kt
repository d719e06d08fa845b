/*
 * Records where a news list settled after a scroll that the user started by dragging. It stores
 * the first visible position, that item's article id and its left offset in companion fields that
 * any code can read. Flings or programmatic scrolls that never enter the dragging state do not
 * update them. The list must use a LinearLayoutManager and a NewsAdapter, or the casts throw.
 */
package ru.belrolia.reader5.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.adapter.NewsAdapter

class RestoreDrumPositionRecyclerViewOnScrollListener : RecyclerView.OnScrollListener() {
    private var isWaitingIdleState = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isWaitingIdleState = true
        }
        // Only the first idle state after a drag records a position, because the flag is cleared
        // here.
        if (isWaitingIdleState
            && newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            isWaitingIdleState = false

            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val article =
                (recyclerView.adapter as NewsAdapter).getItem(firstVisiblePosition)
            // If the first visible item is not an ArticleShort, only firstVisiblePosition changes,
            // and articleId and offset keep their previous values.
            if (article != null
                && article is ArticleShort
            ) {
                articleId = article.id
                val itemView = (recyclerView.layoutManager as LinearLayoutManager).getChildAt(0)
                // The offset is the first child's left edge minus the layout manager's left
                // padding. It is 0 when there is no child.
                val firstOffset = if (itemView != null) {
                    (itemView.left - (recyclerView.layoutManager as LinearLayoutManager).paddingLeft)
                } else {
                    0
                }
                offset = firstOffset
            }
        }
    }

    companion object {
        var firstVisiblePosition: Int = -1
        var articleId: String? = null
        var offset: Int = -1
    }
}
