/*
 * Custom-tab fallback that sends the URL, under the key INTENT_ARG_URL, to the activity's
 * bottom-sheet web view; activities that don't implement IArticlesBottomSheetShower get nothing
 * opened.
 */
package ru.belrolia.reader5.util.customtabs

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower

class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        if (activity is IArticlesBottomSheetShower) {
            val params = Bundle()
            params.putString("INTENT_ARG_URL", uri.toString())
            (activity as IArticlesBottomSheetShower).showBottomSheetWebViewArticle(params)
        }
    }
}
