/*
 * Hosts a WebView that shows HTML content chosen by the numeric source. On attach it inflates its
 * layout, registers with EventBus, sets up the WebView and starts HtmlContentLoadTask only for
 * sources 80, 90, 170 and 400, hiding the WebView for any other source. The HTML comes back as a
 * DoUpdateContentUser event handled on the main thread. On detach it unregisters and destroys the
 * WebView, and it also offers a small cache of child views found by id.
 */
package com

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.settings.DoUpdateContentUser
import java.util.Objects

internal class UserContentView(context: Context?) : RelativeLayout(context) {
    private var webView: WebView? = null
    /**
     * Maps ids to views for findCachedView and stores only views that were found.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Must be set before the view is attached, because onAttachedToWindow reads it to decide
     * whether to load content.
     */
    var source = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Inflation runs on every attach, so attaching the view again inflates the layout into it
        // again.
        inflate(context, R.layout.content_user, this)
        // Registering the same subscriber twice is an error in EventBus, so re-attaching checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        webView = findViewById(R.id.content_user_webview)
        var webSettings: WebSettings? = null
        if (webView != null) {
            webSettings = webView!!.settings
        }
        if (webSettings != null) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL)
            // Phones (isTablet) get the smaller default font size.
            webSettings.defaultFontSize = if (DeviceUtils.isTablet()) 14 else 18
            webSettings.javaScriptEnabled = true
        }
        if (source != 80 && source != 90 && source != 170 && source != 400) {
            if (webView != null) {
                // INVISIBLE hides the WebView but keeps its space in the layout.
                webView!!.visibility = INVISIBLE
            }
        } else {
            // For source 400 the WebView's margins are cleared so that it fills the layout.
            if (source == 400) {
                var params: RelativeLayout.LayoutParams? = null
                if (webView != null) {
                    params = webView!!.layoutParams as LayoutParams
                }
                Objects.requireNonNull(params)
                params!!.setMargins(0, 0, 0, 0)
                if (webView != null) {
                    webView!!.layoutParams = params
                }
            }
            // Loading runs asynchronously, and its HTML reaches onEventMainThread as an event.
            HtmlContentLoadTask().execute(source)
        }
        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        // The saved theme setting, 0 by default, colors both this layout and the WebView.
        this.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme))
        if (webView != null) {
            webView!!.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme))
        }
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (webView != null) {
            // The WebView is taken out of its parent before it is cleared and destroyed.
            val parent = webView!!.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(webView)
            }
            webView!!.clearHistory()
            webView!!.clearFormData()
            webView!!.removeAllViews()
            webView!!.destroy()
        }
        // Setting the field to null makes later events and repeated detaches do nothing to the old
        // WebView.
        webView = null
        super.onDetachedFromWindow()
    }

    fun onEventMainThread(e: DoUpdateContentUser?) {
        // Ignores events that arrive after detach or carry null or empty data.
        if (webView != null && !TextUtils.isEmpty(e?.getData())) {
            // Loads the string as UTF-8 HTML with no base URL and no history URL.
            webView!!.loadDataWithBaseURL(
                null,
                e!!.getData()!!,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            // Only views that were found are cached, so an id that is not found is searched for
            // again on every call.
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    /**
     * Should be called after child views change, because cached references would otherwise point
     * at old views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
