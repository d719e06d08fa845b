/*
 * Opens the link stored in url in a custom tab when the clicked view belongs to an activity, and
 * does nothing when no activity is found.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.ContextUtils
import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab

class ArticleExternalGeneralItemOnClickListener : View.OnClickListener {
    var url: String? = null

    override fun onClick(v: View) {
        val context = v.context
        val activity = ContextUtils.getActivity(context)
        if (activity != null) {
            openUrlInCustomTab(url, activity)
        }
    }
}
