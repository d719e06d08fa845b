/*
 * Hosts an embedded web page for an article body item in a WebView that has JavaScript, DOM
 * storage and an app cache enabled and uses the app's checked user agent. onBind loads the item's
 * URL. close detaches the WebView from its parent and destroys it, leaving the holder unusable for
 * further loads. blockTouch and unblockTouch toggle a touch-consuming listener on the view.
 */
package ru.belrolia.reader4.holder.article;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BaseViewHolder2;
import com.CloseableHolder;
import com.TouchBlocker;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import ru.belrolia.reader5.util.FixedWbChromeClient;

public class ExternalWebHolder extends BaseViewHolder2 implements CloseableHolder {
    private LollipopFixedWebView webView;

    /**
     * A fixed placeholder string, exposed statically through getPlaceholder.
     */
    private static final String placeholder = "ʽ";

    public static String getPlaceholder() {
        return placeholder;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ExternalWebHolder(View view) {
        super(view);
        webView = view.findViewById(R.id.item_body_external_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        String appCachePath = "/data/data/" + ctx.getPackageName() + "/cache";
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        final String userAgentOrig = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance());
        // The app user agent passes through WebUtil's check before it is set on the view.
        final String userAgent = WebUtil.getCheckedUserAgentValue(userAgentOrig);
        webSettings.setUserAgentString(userAgent);
        webView.setWebChromeClient(new FixedWbChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a page finishes, layout is requested again so the row can take the size of
                // the loaded content.
                webView.requestLayout();
                webView.invalidate();
            }
        });
    }

    @Override
    public void close() {
        if (webView != null) {
            // The view is removed from its parent before destroy, so the hierarchy never holds a
            // destroyed WebView.
            ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(webView);
            }
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onBind(final BodyItem item) {
        webView.loadUrl(item.getUrl());
    }

    @Override
    public void setupScheme() {

    }

    public void blockTouch() {
        if (webView != null) {
            // The TouchBlocker stays installed until unblockTouch sets the listener back to null.
            webView.setOnTouchListener(new TouchBlocker());
        }
    }

    public void unblockTouch() {
        if (webView != null) {
            webView.setOnTouchListener(null);
        }
    }
}
