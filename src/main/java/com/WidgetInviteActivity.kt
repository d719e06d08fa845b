/*
 * Hosts a JavaScript-enabled web view, loads the URL returned by ˏ(null), and turns the result
 * string passed to ـ into an activity result.
 */
package com

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject
import ru.ok.android.sdk.u2beu2c6u2c6u2c6u2be

/**
 * Activity that shows the invite widget in a web view and returns its result.
 */
internal open class WidgetInviteActivity : u2beu2c6u2c6u2c6u2be() {

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = findViewById<WebView>(R.WebViewIds.web_view)
        val client = u2beu2c6u2c6u2c6u2be.u2beu2c6u2c6u2c6u2be_2(this)
        webView.webViewClient = client
        val settings = webView.settings
        settings.javaScriptEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initWebView runs first so the client and JavaScript setting are in place before the page
        // starts loading.
        initWebView()
        val url = ˏ(null)

        val webView = findViewById<WebView>(R.WebViewIds.web_view)
        webView.loadUrl(url)
    }

    override val widgetId: String
        get() = "WidgetInvite"

    override val cancelledMessageId: Int
        get() = R.StringResIds.invite_canceled

    /**
     * A JSON result whose code is "ok" in any case is returned whole under "result"; otherwise its
     * "message" goes under "error". Unparsable text or a missing message falls back to the raw
     * string as the error, and RESULT_OK is set in every case.
     */
    override fun ـ(result: String?) {
        val intent = Intent()
        try {
            val json = JSONObject(result)
            if ("ok".equals(json.optString("code"), ignoreCase = true)) {
                intent.putExtra("result", json.toString())
            } else {
                intent.putExtra("error", json.getString("message"))
            }
        } catch (e: JSONException) {
            intent.putExtra("error", result)
        }

        setResult(RESULT_OK, intent)
        finish()
    }
}
