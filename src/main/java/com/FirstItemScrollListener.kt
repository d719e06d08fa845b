/*
 * Reports, while a RecyclerView scrolls, how much of the item at position 0 is on screen, posting
 * it as a FirstItemScrolled event. Each callback finds the first visible position and either
 * measures that item's visible rect or posts one reset.
 */
package com

import android.graphics.Rect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.belrolia.reader4.event.feed.FirstItemScrolled

class FirstItemScrollListener : RecyclerView.OnScrollListener() {
    companion object {
        private const val DEBUG = false
    }

    private var scrollState = 0
    private val firstItemScrolled = FirstItemScrolled()
    /**
     * First position at which the last reset was posted; -1 until then and while item 0 is first.
     */
    private var lastPosition = -1

    /**
     * Reused buffer that getGlobalVisibleRect fills on each scroll.
     */
    var visibleRect = Rect()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    // Posts how much of the first item is visible; resets it to 0 once another item is first.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var first: Int
        if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            val pos = IntArray(layoutManager.spanCount)
            first = layoutManager.findFirstVisibleItemPositions(pos)[0]
        } else if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            first = layoutManager.findFirstVisibleItemPosition()
        } else {
            first = -1
        }

        // Unsupported layout managers yield -1 and take this branch.
        if (first != 0) {
            if (lastPosition != first) {
                // Resets only after a non-zero percent, so scrolling further down posts nothing
                // more.
                if (firstItemScrolled.getVisiblePercent() > 0) {
                    lastPosition = first
                    firstItemScrolled.setVisiblePercent(0)
                    firstItemScrolled.post()
                }
            }

            return
        }

        lastPosition = -1
        val firstVisibleView = recyclerView.layoutManager!!.findViewByPosition(first)

        firstVisibleView!!.getGlobalVisibleRect(visibleRect)
        var percent: Int
        // Example: 150 visible pixels of a 600-pixel item give 25; zero height counts as 100.
        if (firstVisibleView.height != 0) percent =
            (visibleRect.height() / firstVisibleView.height.toFloat() * 100.0).toInt()
        else percent = 100

        firstItemScrolled.setVisiblePercent(percent)
        firstItemScrolled.post()
    }
}
