/*
 * Shows a web page in a WebView, with a progress view until loading ends. The address comes from
 * HandshakeRepository for the resource id a subclass supplies. The page is themed from the
 * dark-mode preference, and the WebView is torn down when the view is recreated or the fragment
 * detaches. The fragment is also a coroutine scope, backed by a MainScope that is cancelled in
 * onStop.
 */
package com

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.riadata.settings.di.modules.corePrefs
import ru.belrolia.riadata.settings.di.modules.isDarkMode

abstract class WebViewFragment: Fragment(), CoroutineScope {

    private var webView: WebView? = null
    private var progressView: ProgressViewBest? = null

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract fun getUrlResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.fragment_settings_scr_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view gets a new WebView, so any earlier one is unhooked from its parent and
        // destroyed first.
        webView?.let { oldWebView ->
            (oldWebView.parent as? ViewGroup)?.removeView(oldWebView)
            oldWebView.destroy()
        }
        webView = view.findViewById(ResourceId.webView)
        progressView = view.findViewById(ResourceId.loadingProgressView)
        loadPage()
    }

    override fun onDetach() {
        super.onDetach()
        webView?.let { webView ->
            val parent = webView.parent as ViewGroup
            parent.removeView(webView)
            webView.clearHistory()
            webView.clearFormData()
            webView.removeAllViews()
            webView.destroy()
        }
    }

    private fun loadPage(){
        // If getSourceUrl returns null, nothing is loaded and the progress view stays up with the
        // WebView hidden; invisible keeps the WebView's layout space.
        progressView?.isVisible = true
        webView?.isInvisible = true

        HandshakeRepository.getSourceUrl(getUrlResId())?.let {
            val darkMode = corePrefs().isDarkMode()

            WebViewThemeHelper.applyTheme(darkMode, webView!!.settings)

            webView!!.apply {
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        webView?.isVisible = true
                        progressView?.isGone = true
                        // In dark mode, once loading has finished, the script sets the page body's
                        // background to a fixed colour and its text to white.
                        if (isDarkMode() && view != null)
                            view.loadUrl("javascript:document.body.style.setProperty(\"background-color\", \"#121212\");" +
                                    "javascript:document.body.style.setProperty(\"color\", \"white\");")
                    }
                }
                loadUrl(it)
            }
        }
    }

	override fun onStop() {
		super.onStop()
		// Cancels the scope for good, since nothing here recreates it; coroutines started after a
		// stop are cancelled at once.
		cancel()
	}

}
