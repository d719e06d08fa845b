/*
 * WebView whose heightReporter asks the loaded page for its body height. The page reports it
 * through a JavaScript interface named java, via onNewHeight.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.belrolia.reader5.ui.LollipopFixedWebView;

public class WrappedWebView extends LollipopFixedWebView {

    public static final String TAG = "WrappedWebView";

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public volatile boolean heightRequested;

    public WrappedWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public WrappedWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
    }

    /**
     * loadUrl is a WebView call, so run this on the UI thread, for example by posting it. It has
     * an effect only if the page exposes window.java.
     */
    public Runnable heightReporter = new Runnable() {
        @Override
        public void run() {
            // Просит страницу сообщить свою высоту через JS-интерфейс
            loadUrl("javascript:window.java.onNewHeight(document.body.offsetHeight);");
        }
    };

}
