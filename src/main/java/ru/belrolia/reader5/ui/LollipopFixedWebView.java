/*
 * WebView subclass whose constructors pass the incoming Context through Companion.getFixedContext
 * before handing it to WebView. The four constructors mirror WebView's own, so the view can be
 * built in code or inflated from XML.
 */
package ru.belrolia.reader5.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public static final Companion Companion = new Companion();

    public LollipopFixedWebView(Context context) {
        super(Companion.getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(Companion.getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(Companion.getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * TargetApi only silences lint for this overload; nothing here checks the running API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(Companion.getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The single shared instance is the static Companion field; its private method is still
     * callable from the outer constructors because Java lets an enclosing class use a nested
     * class's private members.
     */
    public static final class Companion {

        private Companion() {
        }

        // The context is passed to the WebView unchanged
        private Context getFixedContext(Context context) {
            return context;
        }
    }
}
