/*
 * Builds a privacy consent screen each time it is attached to a window, and tears it down on
 * detach. Two tab-like buttons switch a WebView between a privacy page and a cookie page. An
 * accept button saves the selected editions with the policy version and posts GdprAccepted. When
 * the policy is declinable, a cancel button opens PrivacyDialog; otherwise cancel is hidden and
 * the accept button's margin is adjusted. The WebView is destroyed in onDetachedFromWindow and a
 * fresh one is inflated on the next attach.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import com.AuthStore
import com.ColorResources
import com.ContextUtils
import com.EditionLocale
import com.HandshakeManager
import com.PrivacyDialog
import com.ContextCompatHelper as DrawableLoader
import com.LayoutResources as LayoutIds
import com.ResourceIds2 as ResourceId
import com.StyleResourceIds
import com.TypefaceProvider
import com.WebViewDarkModeHelper
import com.WindowInsetsHelper
import ru.belrolia.reader4.event.settings.GdprAccepted
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.corePrefs
import ru.belrolia.riadata.settings.di.modules.isDarkMode

class ContentGdprSpCn : RelativeLayout {

    /**
     * Decides whether onAttachedToWindow shows and wires the accept group, which also sets
     * mAcceptButton for the no-cancel branch.
     */
    private var mAcceptVisible = true
    private var mWebView: WebView? = null
    private var mNavbarText: TextView? = null
    /**
     * Public so callers can reach the accept group; it stays null until an attach with
     * mAcceptVisible true.
     */
    var mAcceptLayout: RelativeLayout? = null
    private var mAcceptButton: TextView? = null
    private var mCancelButton: TextView? = null
    private var mPrivacyButton: TextView? = null
    private var mPrivacyUnderline: View? = null
    private var mCookieButton: TextView? = null
    private var mCookieUnderline: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Clearing first keeps a second attach from stacking a second copy of the layout and
            // its WebView.
            removeAllViews()
            View.inflate(context, LayoutIds.content_gdpr_spcn, this)
            mNavbarText = findViewById(ResourceId.gdpr_navbar_text)
            // Editions and version are read once per attach, so accepting saves these values even
            // if they change while the screen is open.
            val selectedEditions = EditionLocale.getSelectedEditions()
            val version = HandshakeManager.getPrivacyPolicyVersion2()
            mPrivacyUnderline = findViewById(ResourceId.gdpr_privacy_underline)
            mCookieUnderline = findViewById(ResourceId.gdpr_cookie_underline)
            mPrivacyButton = findViewById(ResourceId.gdpr_privacy_button)
            mPrivacyButton!!.typeface = TypefaceProvider.regular()
            applyScaledFont(mPrivacyButton, StyleResourceIds.gdpr_sp21_button)
            mPrivacyButton!!.setOnClickListener {
                val privacyUrl = HandshakeManager.getSourceUrl(90)
                // A null or empty URL makes the click do nothing, so the tab styling and the page
                // stay as they were.
                if (privacyUrl != null && privacyUrl.isNotEmpty()) {
                    mPrivacyButton!!.setTextColor(DrawableLoader.getColor(mPrivacyButton!!.context, ColorResources.tint_primary))
                    mCookieButton!!.setTextColor(DrawableLoader.getColor(mCookieButton!!.context, ColorResources.label_primary))
                    mPrivacyUnderline!!.visibility = View.VISIBLE
                    // INVISIBLE keeps the underline's space, so the tabs do not shift when the
                    // selection changes.
                    mCookieUnderline!!.visibility = View.INVISIBLE
                    loadWebView(privacyUrl)
                }
            }
            mCookieButton = findViewById(ResourceId.gdpr_cookie_button)
            mCookieButton!!.typeface = TypefaceProvider.regular()
            applyScaledFont(mCookieButton, StyleResourceIds.gdpr_sp21_button)
            mCookieButton!!.setOnClickListener {
                val cookieUrl = HandshakeManager.getSourceUrl(430)
                if (cookieUrl != null && cookieUrl.isNotEmpty()) {
                    mPrivacyButton!!.setTextColor(DrawableLoader.getColor(mPrivacyButton!!.context, ColorResources.label_primary))
                    mCookieButton!!.setTextColor(DrawableLoader.getColor(mCookieButton!!.context, ColorResources.tint_primary))
                    mPrivacyUnderline!!.visibility = View.INVISIBLE
                    mCookieUnderline!!.visibility = View.VISIBLE
                    loadWebView(cookieUrl)
                }
            }

            if (mAcceptVisible) {
                mAcceptLayout = findViewById(ResourceId.gdpr_accept_button_group)
                mAcceptLayout!!.visibility = View.VISIBLE
                mAcceptButton = findViewById(ResourceId.gdpr_accept_button)
                mAcceptButton!!.typeface = TypefaceProvider.regular()
                applyScaledFont(mAcceptButton, StyleResourceIds.gdpr_sp21_button)
                mAcceptButton!!.setOnClickListener {
                    // Without a version nothing is saved, but GdprAccepted is still posted.
                    if (version != null)
                        AuthStore.saveAuth(selectedEditions, version)
                    GdprAccepted().post()
                }
            }
            mCancelButton = findViewById(ResourceId.gdpr_cancel_button)
            if (HandshakeManager.isPrivacyPolicyDeclinable2()) {
                mCancelButton!!.typeface = TypefaceProvider.bold()
                applyScaledFont(mCancelButton, StyleResourceIds.header_4)
                mCancelButton!!.setOnClickListener {
                    val context = context
                    // If the context resolves to no activity, the click shows nothing.
                    val activity = ContextUtils.findActivity(context)

                    activity?.let {
                        PrivacyDialog(activity).apply {
                            show()
                        }
                    }
                }

            } else {
                mCancelButton!!.visibility = View.GONE
                // The cast needs the accept button to sit in a RelativeLayout, and it relies on
                // the accept branch above having set mAcceptButton during this attach.
                var params = mAcceptButton!!.layoutParams as LayoutParams
                params.bottomMargin = WindowInsetsHelper.dpToPx(17)
                mAcceptButton!!.layoutParams = params
            }

            mWebView = findViewById(ResourceId.ui_gdpr_webview)
            mWebView!!.setBackgroundColor(DrawableLoader.getColor(mWebView!!.context, ColorResources.bg_primary))
            // Dark mode is applied to the WebView settings here; onPageFinished also forces the
            // page colours by script.
            val isDarkMode = corePrefs().isDarkMode()
            WebViewDarkModeHelper.applyDarkMode(isDarkMode, mWebView!!.settings)
            // On attach the privacy page is loaded by default, through the same source as the
            // privacy button.
            val privacyUrl = HandshakeManager.getSourceUrl(90)
            if (privacyUrl != null && privacyUrl.isNotEmpty())
                loadWebView(privacyUrl)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    private fun loadWebView(privacyUrl: String) {
        // A new client is set on every load and replaces the previous one; it reads the dark-mode
        // setting again when each page finishes.
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (isDarkMode() && view != null) {
                    val js = "javascript:" +
                            "document.body.style.setProperty(\"background-color\", \"#121212\");" +
                            "javascript:" +
                            "document.body.style.setProperty(\"color\", \"white\");"
                    view.loadUrl(js)
                }
            }
        }
        mWebView!!.loadUrl(privacyUrl)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mWebView?.let {
            (it.parent as ViewGroup).removeView(it)
            it.clearHistory()
            it.clearFormData()
            it.removeAllViews()
            it.destroy()
        }
        // Cleared so a later call cannot touch the destroyed WebView; the next attach inflates a
        // new one.
        mWebView = null
    }
}
