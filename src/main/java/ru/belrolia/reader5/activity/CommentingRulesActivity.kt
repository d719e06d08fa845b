/*
 * Shows the commenting rules page in a WebView below a toolbar titled with the rules string. The
 * page address comes from HandshakeManager.getSourceUrl; when it is null or empty nothing loads
 * and the WebView stays blank. Closing goes through EventBus: the toolbar's back arrow posts
 * CloseCommentingRules, which onEventMainThread turns into finish, and the activity stays
 * registered from onCreate to onDestroy.
 */
package ru.belrolia.reader5.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.ArticleActivity2
import com.PostEventClickListener
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.event.comments.CloseCommentingRules
import de.greenrobot.event.EventBus

class CommentingRulesActivity : ArticleActivity2() {

    private var mToolbar: Toolbar? = null
    private var mContainer: View? = null
    private var mWebView :WebView?=null

    /**
     * Holds the settings_theme value read in onCreate, which is 0 when the setting is unset.
     */
    private var mTheme = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commenting_rules)
        // The isRegistered check keeps a second register call from happening, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mContainer = findViewById<View>(R.id.container_settings)
        mToolbar!!.setTitle(R.string.commenting_rules_title)
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The arrow posts CloseCommentingRules; the handler at the end of the class finishes the
        // activity.
        mToolbar!!.setNavigationOnClickListener(PostEventClickListener<CloseCommentingRules>(CloseCommentingRules::class.java))

        mTheme = (ApiEngineHelper.getInstance()
            .getIntValue("settings_theme", 0))

        mWebView= findViewById(R.id.ui_rules_webview)
        var urlList= HandshakeManager.getSourceUrl(370)
        if(!TextUtils.isEmpty(urlList)){
            // The !! holds here because TextUtils.isEmpty is true for null, so a null address
            // never reaches this line.
            mWebView!!.loadUrl(urlList!!)
        }

    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no options menu.
        return false
    }


    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // A release of key code 4 finishes the activity and reports the key as handled.
        if (keyCode == 4) {
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @Suppress("unused")
    fun onEventMainThread(closeCommentingRules: CloseCommentingRules?) {
        finish()
    }

}
