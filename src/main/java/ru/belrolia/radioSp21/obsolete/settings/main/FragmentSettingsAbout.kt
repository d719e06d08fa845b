package ru.belrolia.radioSp21.obsolete.settings.main

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.HtmlContentLoadTask
import com.LayoutResources
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.network.AboutWebViewClient
import ru.belrolia.radioSp21.obsolete.settings.data.SettingsContentRetrieverKt
import ru.belrolia.reader5.util.fromHtml
import ru.belrolia.riadata.settings.di.modules.isDarkMode

class FragmentSettingsAbout : Fragment(), CoroutineScope {
    private var appVersionDesc: TextView? = null
    private var appVersion: TextView? = null
    private var appIdDesc: TextView? = null
    private var appId: TextView? = null
    private var copyright: TextView? = null
    private var logo: ImageView? = null
    private var webView: WebView? = null
    /**
     * Main-dispatcher scope behind coroutineContext, so launch in loadWebView resumes on the UI
     * thread and stops when onDestroy cancels it.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        return inflater.inflate(LayoutResources.fragment_settings_scr_about, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the WebView from its parent before clearing and destroying it, then drops the
        // reference so later webView?. calls do nothing.
        webView?.let {
            val parent = it.parent

            (parent as ViewGroup).removeView(webView)
            it.clearHistory()
            it.clearFormData()
            it.removeAllViews()
            it.destroy()
        }
        webView = null
    }

    override fun onResume() {
        super.onResume()
        val infoText = resources.getString(R.string.infotext)

        if (copyright!!.text.isEmpty()) {
            copyright!!.text = fromHtml(infoText)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which cannot be restarted, once the fragment is finished with.
        this.cancel()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val modeofapp = AppUtils.getDeviceId()
        appVersionDesc = view.findViewById(R.id.ui_about_app_version_desc)
        appVersion = view.findViewById(R.id.ui_about_app_version)
        appIdDesc = view.findViewById(R.id.ui_about_app_id_desc)
        appId = view.findViewById(R.id.ui_about_app_id)

        copyright = view.findViewById(R.id.ui_about_copyright)
        logo = view.findViewById(R.id.ui_about_logo)
        // Destroys any WebView kept from an earlier view before the reference is replaced.
        webView?.destroy()
        webView = view.findViewById(R.id.ui_about_webview)
        webView?.let{
            // The force-dark calls exist only from API 29, so older devices keep the default
            // rendering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Set web view to dark mode
                it.setForceDarkAllowed(true)
                // Follows the app theme: force dark is on in dark mode and off otherwise.
                if (isDarkMode()) {
                    it.settings.setForceDark(WebSettings.FORCE_DARK_ON)
                } else {
                    it.settings.setForceDark(WebSettings.FORCE_DARK_OFF)
                }
            }
            it.webViewClient = AboutWebViewClient()
            it.visibility = View.INVISIBLE
        }
        HtmlContentLoadTask().execute(70)
        webView?.let {
            it.settings?.javaScriptEnabled=true
        }
        appVersion?.text = AppUtils.getAppVersionLabel(context)
        appId?.text = modeofapp
        loadWebView()
    }

    fun loadWebView() {
        // Fetches on the IO dispatcher, then loads on the main thread; a null result skips
        // loading, and webView?. skips it if the view was torn down meanwhile.
        launch {
            withContext(Dispatchers.IO) {
                SettingsContentRetrieverKt.retrieverSettingsContent(70)
            }?.apply {
                webView?.loadDataWithBaseURL(null, this, "text/html", "UTF-8", null)
            }
        }
    }

}
