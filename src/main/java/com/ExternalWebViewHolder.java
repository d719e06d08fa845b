/*
 * Hosts a web view item. The constructor enables JavaScript, DOM storage and file access, sets the
 * default cache mode and a checked user agent, and installs chrome and page clients. onBind loads
 * the item's URL, and close detaches, clears and destroys the view. After close the web view must
 * not be used again.
 */
package com;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import ru.belrolia.reader5.util.FixedWbChromeClient;

public class ExternalWebViewHolder extends BaseViewHolder2 implements BodyCloseable {
    public LollipopFixedWebView webView;

    public ExternalWebViewHolder(View view) {
        super(view);

        this.webView = (LollipopFixedWebView) view.findViewById(R.id.item_body_external_web_view);

        final WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUserAgentString(WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));

        webView.setWebChromeClient(new FixedWbChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Requests a new layout and redraw once each page finishes, so the view is
                // measured again for the loaded content.
                ExternalWebViewHolder.this.webView.requestLayout();
                ExternalWebViewHolder.this.webView.invalidate();
            }
        });
    }

    @Override
    public void close() {
        if (this.webView != null) {
            // Removes the view from its parent before destroy, and clears history, form data and
            // child views first.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onBind(BodyItem bodyItem) {
        this.webView.loadUrl(bodyItem.getUrl());
    }

    /**
     * Only removes a touch listener. The null check guards a holder whose web view field is null.
     */
    public void clearTouchListener() {
        if (webView != null) {
            webView.setOnTouchListener(null);
        }
    }
}
