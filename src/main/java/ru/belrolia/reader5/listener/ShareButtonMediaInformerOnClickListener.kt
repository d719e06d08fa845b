/*
 * Opens a share intent for the bound title and url when tapped. After clear(), taps do nothing
 * until onBind is called again.
 */
package ru.belrolia.reader5.listener

import android.view.View
import ru.belrolia.reader5.util.IntentHelper

class ShareButtonMediaInformerOnClickListener : View.OnClickListener {

    private var url: String? = null
    private var title: String? = null

    override fun onClick(v: View) {
        if (url != null && title != null) {
            IntentHelper.startShareIntentWithoutActivity(v.context, title!!, url!!)
        }
    }

    fun onBind(pUrl: String, pTitle: String) {
        url = pUrl
        title = pTitle
    }

    fun clear() {
        url = null
        title = null
    }

}
