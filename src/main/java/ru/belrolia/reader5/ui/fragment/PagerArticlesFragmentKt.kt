/*
 * Raises ViewPager2's swipe threshold through reflection. It reaches the pager's inner
 * RecyclerView and multiplies that view's touch slop by four, so a drag must travel further before
 * paging starts. Failures are logged.
 */
@file:JvmName("PagerArticlesFragmentKt")

package ru.belrolia.reader5.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ErrorLogger

fun ViewPager2.reduceDragSensitivity() {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("\ufe76")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[this] as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        // For example, a slop of 16 px becomes 64 px.
        touchSlopField[recyclerView] = (touchSlopField[recyclerView] as Int) * 4
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
