/*
 * Shows the page whose URL arrives in the "INTENT_ARG_URL" extra, in a themed web view under a
 * toolbar with an Up button. onCreate sets up the web view and reads the URL, and onResume loads
 * it, so each resume loads the page again. Closing happens either through the CloseWebView event
 * posted by the navigation button, which is handled while registered on the event bus, or through
 * the back key. onDestroy unregisters and then tears down the web view.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.LayoutResources;
import com.ResourceIds2;
import de.greenrobot.event.EventBus;
import com.PostEventClickListener;
import com.ThemeColors;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.webview_activity.CloseWebView;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import ru.belrolia.reader5.util.FixedWbChromeClient;

public class WebViewActivity extends BaseActivity {

    public Toolbar toolbar;
    public LollipopFixedWebView webView;
    /**
     * Stays null unless the extra is a String; onResume then loads nothing.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_webview);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar = (Toolbar) findViewById(ResourceIds2.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Tapping navigation posts CloseWebView, which onEventMainThread(CloseWebView) turns into
        // finish.
        toolbar.setNavigationOnClickListener(new PostEventClickListener<>(CloseWebView.class));

        // Called after the toolbar is assigned, because applyTheme returns without a toolbar.
        applyTheme();

        webView = (LollipopFixedWebView)findViewById(ResourceIds2.activity_web_view_web_view);
        final WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and file access are enabled for the loaded page; LOAD_DEFAULT
        // leaves caching to the normal HTTP rules.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new FixedWbChromeClient());
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The null check matters because releaseWebView sets the field to null, so a late
                // callback after destroy does nothing.
                if (webView != null) {
                    webView.requestLayout();
                    webView.invalidate();
                }
            }
        });

        Intent intent = getIntent();
        // Read as a Serializable and kept only if it is a String.
        Object value = intent.getSerializableExtra("INTENT_ARG_URL");
        if (value instanceof  String) {
            url = (String)value;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requires both the web view and a non-empty URL.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The web view is released after unregistering and before super.onDestroy.
        releaseWebView();
        super.onDestroy();
    }

    public void onEventMainThread(CloseWebView event) {
        finish();
    }

    private void applyTheme() {
        if (toolbar == null)
            return;

        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(getApplicationContext(), theme));

        ThemeColors.applyStatusBarTheme(this, theme);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }
            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
    }

    public void releaseWebView() {
        if (webView != null) {
            // удаяем WebView из родительского view
            ViewGroup parentVg = ((ViewGroup)webView.getParent());
            if (parentVg != null)
                parentVg.removeView(webView);
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes a second call do nothing, and it makes onResume and
            // onPageFinished skip the view.
            webView = null;
        }
    }
}
