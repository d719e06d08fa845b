/*
 * Loads one piece of HTML content in the background and reports it through DoUpdateContentInfo or
 * DoUpdateContentUser. doInBackground takes a content type code, looks up its URL with
 * HandshakeManager and fetches it with the app's checked user agent. It then returns either the
 * page unchanged or the fragment wrapped in a themed HTML shell. onPostExecute picks the event
 * from the contentType field that the background step stored.
 */
package com

import android.os.AsyncTask
import android.text.TextUtils
import de.greenrobot.event.EventBus
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.settings.DoUpdateContentInfo
import ru.belrolia.reader4.event.settings.DoUpdateContentUser
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class HtmlContentLoadTask : AsyncTask<Int, Void, String?>() {
    /**
     * Set only after the type passes the allow-list, so a missing or rejected type leaves it at 0
     * and onPostExecute then sends DoUpdateContentUser(0, null). AsyncTask makes a value written
     * in doInBackground visible in onPostExecute.
     */
    private var contentType = 0
    override fun doInBackground(vararg params: Int?): String? {
        if (params.isEmpty()) {
            return null
        }
        val type = params[0] ?: return null

        // Content types this task knows how to load
        if (!listOf(
                70,
                80,
                90,
                170,
                380,
                390,
                400
            ).contains(type)
        ) {
            return null
        }

        contentType = type
        val sourceUrl = HandshakeManager.getSourceUrl(contentType)
        // A missing or empty URL for this type ends the background step with null and no event
        // sent from this thread.
        if (sourceUrl == null || sourceUrl.isEmpty()) {
            return null
        }

        try {
            val apiEngineHelper = ApiEngineHelper.getInstance()
            val webUtil = WebUtil.getCheckedUserAgentValue(apiEngineHelper.getUserAgent(ReaderApp.getInstance()))
            val result = NetworkWrapper.getNetworkResult(sourceUrl, webUtil, null)
            // A missing or empty response is reported with null content straight from the
            // background thread.
            if (result == null || TextUtils.isEmpty(result.result)) {
                EventBus.getDefault().post(DoUpdateContentUser(contentType, null))
                return null
            }

            val currentTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
            val isDarkThemeActive = currentTheme == 1
            // Any text containing "<body" in any letter case, such as "<BODY class=x>", counts as
            // a full page and is returned untouched; anything else is treated as a fragment.
            if (result.result.contains(
                    "<body",
                    ignoreCase = true
                )
            ) {
                return result.result
            } else {
                // The first %s is the body text color, "#ffffff" when settings_theme is 1 and
                // "#000000" otherwise, and the second fixes the link color. With theme 1,
                // "<p>Hi</p>" becomes this head, a body with white text, "<p>Hi</p>" and the
                // closing tags.
                return String.format(
                    "<html><head><meta charset=\"utf-8\"><style> h1 { display: none } body { margin: 0px;   color: %s; word-wrap: break-word; } a { color: %s; text-decoration:none; font-weight:bold; } h1.title { text-align: center;  }</style></head><body>",
                    if (isDarkThemeActive) "#ffffff" else "#000000",
                    "#076ab0"
                ) + result.result + "</body></html>"
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            EventBus.getDefault().post(DoUpdateContentUser(contentType, null))
        }

        return null
    }

    override fun onPostExecute(result: String?) {
        if (!result.isNullOrEmpty()) {
            // Only type 70 goes to DoUpdateContentInfo, which carries just the HTML; every other
            // accepted type is sent with its code in DoUpdateContentUser.
            if (contentType == 70) {
                EventBus.getDefault().post(DoUpdateContentInfo(result))
            } else {
                EventBus.getDefault().post(DoUpdateContentUser(contentType, result))
            }
        } else {
            EventBus.getDefault().post(DoUpdateContentUser(contentType, null))
        }
    }
}
