/*
 * Shows a single WebView that loads the URL passed in the "INTENT_ARG_URL" argument, with dark
 * mode taken from core prefs. onCreateView builds and configures the view and reads the URL, and
 * onResume loads that URL, so the page reloads each time the fragment resumes. The bus
 * registration lasts from onCreate to onDestroy, and onDestroy also calls close to tear the view
 * down.
 */
package ru.belrolia.reader5.fragment

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.DarkModeHelper
import de.greenrobot.event.EventBus
import com.ResourceIds2
import com.LayoutResources

import ru.belrolia.reader4.event.webview_activity.CloseWebView
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
class FragmentWebView : ActiveTrackingFragment() {

    private var mUrl: String? = null
    private var mWebView: WebView? = null

    /**
     * Detaches the web view from its parent and destroys it
     */
    fun close() {

        // The field is nulled afterwards, so a repeated call and the onPageFinished callback both
        // find no view.
        if (mWebView != null) {

            (mWebView!!.parent as ViewGroup).removeView(mWebView)
            mWebView!!.clearHistory()
            mWebView!!.clearFormData()
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
            mWebView = null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val pView = inflater.inflate(LayoutResources.fragment_webview, container, false)
        // When the view is recreated, the previous WebView is destroyed before the field is
        // replaced.
        mWebView?.destroy()
        mWebView =
            pView.findViewById<View>(ResourceIds2.activity_web_view_web_view) as WebView?
        val isDarkMode = GlobalInjectionsKt.corePrefs().isDarkMode

        DarkModeHelper.setDarkMode(isDarkMode, mWebView!!.settings)
        mWebView!!.webChromeClient = WebChromeClient()
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Checked because close may already have cleared the field when a page finishes
                // loading.
                if (mWebView != null) {
                    mWebView!!.requestLayout()
                    mWebView!!.invalidate()
                }
            }
        }


        // requireArguments throws if no arguments were set; a missing or non-String value leaves
        // mUrl null, and then nothing is loaded.
        requireArguments().getSerializable("INTENT_ARG_URL").let {
            if (it is String)
                mUrl = it
        }

        return pView
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        close()
        super.onDestroy()
    }

    fun onEventMainThread(pEvent: CloseWebView) {
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Loads the page again on every resume, including the first one after the view is created.
     */
    override fun onResume() {
        super.onResume()

        mWebView?.let {
            if (!TextUtils.isEmpty(mUrl)) {
                it.loadUrl(mUrl!!)
            }
        }

    }

    companion object {
        val TAG: String = FragmentWebView::class.java.simpleName
    }


}
