/*
 * Logs an ArticleScreen analytics event once per article id and scroll type, and remembers each
 * pair in ReadStateStore so repeats are skipped.
 */
package ru.belrolia.reader5.util

import android.text.TextUtils
import com.ReadStateStore
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.analytics.AnalyticsEvent

class ScreenDeepViewListener(val id: String?) {

    fun onEvent(scrollType: String?) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(scrollType)) {
            return
        }

        // The key is plain concatenation, e.g. id "12" with type "top" gives "12top".
        val uid = id + scrollType
        if (ReadStateStore.isDeepViewKey(uid)) {
            return
        }
        val builder = AnalyticsEvent.Builder()
                .putExtra("ArticleScreenDeepView", scrollType!!)
        AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", builder.build())
        // The key is stored only after logging, so empty input never marks a pair as seen.
        ReadStateStore.addDeepViewKey(uid)
    }
}
