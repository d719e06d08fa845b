/*
 * A WebViewClient for an in-app page that recolours the page body when dark mode is on and makes
 * the view visible half a second after each load finishes. It also keeps every link the page tries
 * to follow out of the WebView. A mailto link becomes an ACTION_SENDTO email intent that carries
 * the link's recipient, subject and body. Every other URL is handed to ExternalLinkOpener with the
 * view's context.
 */
package ru.belrolia.reader4.util.network;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ErrorLogger;
import com.ExternalLinkOpener;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class AboutWebViewClient extends WebViewClient {
    public static final int $stable = 8;

    @Override
    public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        new StringBuilder().append("Finished loading URL: ").append(url);
        // The dark-mode flag is read on every finished load, so each new page loaded into this
        // view gets the colours again, and a page loaded while the flag is off keeps its own
        // colours.
        if (GlobalInjectionsKt.isDarkMode()) {
            // Recolour the loaded page for the dark theme
            view.loadUrl("javascript:document.body.style.setProperty(\"background-color\", \"" + "#111111" + "\");javascript:document.body.style.setProperty(\"color\", \"white\");");
        }
        // The view is made visible only from a delayed task queued after the recolour script, not
        // straight away in this callback. An exception thrown while changing visibility is logged
        // through ErrorLogger and not rethrown on the UI thread.
        view.postDelayed(new Runnable() {
            public final void run() {
                try {
                    view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }, 500L);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
        new StringBuilder().append("Error: ").append(description);
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        new StringBuilder().append("Processing webview url ...").append(url);
        // The intent data is only the bare mailto: scheme, which limits ACTION_SENDTO to email
        // handlers. The parsed address, subject and body go in as extras, and EXTRA_EMAIL takes a
        // String array, hence the one-element array.
        if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
            i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            // NEW_TASK lets startActivity be called from the view's context even when that context
            // is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If startActivity throws, for example when no app handles the intent, the exception
            // is dropped and the link still counts as handled.
            try {
                view.getContext().startActivity(i);
            } catch (Exception e) {
            }
        } else {
            ExternalLinkOpener.open(view.getContext(), url);
        }
        return true;
    }
}
