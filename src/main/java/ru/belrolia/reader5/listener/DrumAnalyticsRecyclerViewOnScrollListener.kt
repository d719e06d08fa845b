/*
 * Counts article views in a small or a big horizontal "drum" list. Each time scrolling stops, it
 * walks the visible positions and counts every ArticleShort it finds. When a running count crosses
 * a threshold (0, 5, 10, 20, 40), it logs a one-time "Feed" analytics event with a tag such as
 * "m5". Counts and sent flags live in the companion object, so all listener instances of the same
 * drum type share them. Past 40, the listener removes itself from the RecyclerView.
 */
package ru.belrolia.reader5.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter
import ru.belrolia.reader5.adapter.NewsAdapter

/**
 * drumType is expected to be SMALL_DRUM or BIG_DRUM; any other value matches no branch, so nothing
 * is counted or logged.
 */
class DrumAnalyticsRecyclerViewOnScrollListener(private val drumType: Int) :
    RecyclerView.OnScrollListener() {


    /**
     * These flags and counters are shared by every instance, so a second list of the same drum
     * type continues the first one's count and cannot resend a threshold.
     */
    companion object {
        var wasSent0 = false
        var wasSent5 = false
        var wasSent10 = false
        var wasSent20 = false
        var wasSent40 = false
        var currentCountSmall = 0
        var wasSentBig0 = false
        var wasSentBig5 = false
        var wasSentBig10 = false
        var wasSentBig20 = false
        var wasSentbig40 = false
        var currentCountBig = 0
        const val SMALL_DRUM = 0
        const val BIG_DRUM = 1
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Work is done only on idle, so each fling or drag adds the visible items once, and an
        // article still on screen after several scrolls is counted each time.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager

            val adapter = recyclerView.adapter
            // Only NewsAdapter and HorCardRecyclerAdapter are read, since the loop calls their
            // getItem to reach the articles.
            if (layoutManager is LinearLayoutManager && adapter != null
                && (adapter is NewsAdapter || adapter is HorCardRecyclerAdapter)
                && adapter.itemCount > 0
            ) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val end = layoutManager.findLastVisibleItemPosition()
                // The range includes end, so the last visible position is read too.
                for (index in maxOf(first, 0)..end) {

                    var mItem: Any?
                    mItem = if (adapter is NewsAdapter) {
                        adapter.getItem(index)
                    } else {
                        (adapter as HorCardRecyclerAdapter).getItem(
                            index
                        )
                    }
                    if (mItem is ArticleShort) {
                        var mAnalyticsTag: String? = null
                        when (drumType) {
                            SMALL_DRUM -> {
                                mAnalyticsTag = "SmallDrumArticleView"
                                // The counter is incremented before the threshold check, so the
                                // first article already gives currentCountSmall 1.
                                currentCountSmall++
                            }
                            BIG_DRUM -> {
                                mAnalyticsTag = "BigDrumArticleView"
                                currentCountBig++
                            }
                        }
                        if (mAnalyticsTag != null) {
                            // The check uses the count plus one. With currentCountSmall at 1 the
                            // counter is 2, which falls into the else branch and sends "m0"; when
                            // currentCountSmall reaches 5, the counter is 6 and "m5" is sent.
                            val counter = if (drumType == SMALL_DRUM) {
                                currentCountSmall + 1
                            } else {
                                currentCountBig + 1
                            }
                            // Each threshold is reported at most once per drum type
                            val percent: String? = when {
                                counter > 40 -> {
                                    // Once the counter passes 40, the listener detaches, although
                                    // the current loop still finishes its remaining items.
                                    recyclerView.removeOnScrollListener(this)
                                    if (!wasSent40 && drumType == SMALL_DRUM) {
                                        wasSent40 = true
                                        "m40"
                                    } else if (!wasSentbig40 && drumType == BIG_DRUM) {
                                        wasSentbig40 = true
                                        "m40"
                                    } else {
                                        null
                                    }
                                }
                                counter > 20 -> {
                                    if (!wasSent20 && drumType == SMALL_DRUM) {
                                        wasSent20 = true
                                        "m20"
                                    } else if (!wasSentBig20 && drumType == BIG_DRUM) {
                                        wasSentBig20 = true
                                        "m20"
                                    } else {
                                        null
                                    }
                                }
                                counter > 10 -> {
                                    if (!wasSent10 && drumType == SMALL_DRUM) {
                                        wasSent10 = true
                                        "m10"
                                    } else if (!wasSentBig10 && drumType == BIG_DRUM) {
                                        wasSentBig10 = true
                                        "m10"
                                    } else {
                                        null
                                    }
                                }
                                counter > 5 -> {
                                    if (!wasSent5 && drumType == SMALL_DRUM) {
                                        wasSent5 = true
                                        "m5"
                                    } else if (!wasSentBig5 && drumType == BIG_DRUM) {
                                        wasSentBig5 = true
                                        "m5"
                                    } else {
                                        null
                                    }
                                }
                                else -> if (!wasSent0 && drumType == SMALL_DRUM) {
                                    wasSent0 = true
                                    "m0"
                                } else if (!wasSentBig0 && drumType == BIG_DRUM) {
                                    wasSentBig0 = true
                                    "m0"
                                } else {
                                    null
                                }
                            }
                            // A null percent means this range was already reported for the drum
                            // type, so no event is logged.
                            if (percent != null) {
                                val mEvent = AnalyticsEvent.Builder()
                                    .putExtra(mAnalyticsTag, percent)
                                    .build()
                                AnalyticsTracker.getInstance().logEvent(
                                    ReaderApp.getInstance(),
                                    "Feed",
                                    mEvent
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
