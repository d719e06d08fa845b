/*
 * Base for settings screens that show a remote page in a web view. A subclass supplies a source
 * type through typeUrlSource. onViewCreated calls loadWebView, which shows a progress view,
 * resolves the URL through HandshakeManager inside a coroutine on the fragment's own scope,
 * configures the web view and loads the page. The web view client hides the progress view when a
 * page finishes. onDestroyView cancels the scope's running coroutines, and removes and destroys
 * the web view if it can still be found.
 */
package ru.belrolia.reader5.settings.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.ria.ria.R
import com.HandshakeManager
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.ui.LollipopFixedWebView
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.reader5.util.setupWebViewSettings
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

abstract class FragmentSettingsWebViewBase : BaseSettingsFragment(), CoroutineScope by MainScope() {

    private var mNeedShowToolbarShadow = false

    /**
     * This integer is passed to HandshakeManager.getSourceUrl and decides which page the screen
     * loads.
     */
    abstract fun typeUrlSource(): Int

    private fun loadWebView() {

        // With ?. this step is skipped when the layout has no progress view.
        requireView().findViewById<ProgressViewBest>(ru.belrolia.reader.R.id.loadingProgressView)?.visibility = View.VISIBLE

        // Runs in the scope this class delegates to. The view!! lookups below assume the
        // fragment's view still exists when the URL arrives.
        launch {
            val url = HandshakeManager.getSourceUrl(typeUrlSource())
            // When the URL is null, the web view is neither configured nor loaded, and the
            // progress view stays as set above.
            if (url != null) {
                // The settings and the client are applied before loadUrl, so the first load
                // already uses them and its completion reaches onPageFinished.
                setupWebViewSettings(view!!.findViewById<LollipopFixedWebView>(ru.belrolia.reader.R.id.webView).settings)
                view!!.findViewById<LollipopFixedWebView>(ru.belrolia.reader.R.id.webView).webViewClient =
                    object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            // The fragment's view may already be gone when loading ends
                            this@FragmentSettingsWebViewBase.view
                                ?.findViewById<ProgressViewBest>(ru.belrolia.reader.R.id.loadingProgressView)
                                ?.visibility = View.GONE
                            // In dark mode the finished page also gets a dark background and
                            // white text by script.
                            if (GlobalInjectionsKt.isDarkMode() && view != null)
                                view.loadUrl("javascript:document.body.style.setProperty(\"background-color\", \"#121212\");" +
                                        "javascript:document.body.style.setProperty(\"color\", \"white\");")
                        }
                    }
                view!!.findViewById<LollipopFixedWebView>(ru.belrolia.reader.R.id.webView).loadUrl(url)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_settings_scr_policy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the scope's running coroutines stops a URL lookup that is still pending for
        // this view, and leaves the scope usable for the next view's loadWebView.
        coroutineContext.cancelChildren()
        // Detach and release the web view, if the fragment's view still exists. It is held before
        // it leaves its parent, since the fragment's view can't find it after that.
        val webView = view?.findViewById<LollipopFixedWebView>(ru.belrolia.reader.R.id.webView)
        if (webView != null) {
            (webView.parent as ViewGroup).removeView(webView)
            // The web view is taken out of its parent first, so it is no longer attached when its
            // history, form data and children are cleared and destroy() runs.
            webView.clearHistory()
            webView.clearFormData()
            webView.removeAllViews()
            webView.destroy()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadWebView()
    }
}
