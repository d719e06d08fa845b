/*
 * Supplies request metadata: a user-agent string filtered down to printable ASCII, the device's
 * first non-loopback IPv4 address, and the WebView user agent cached in a static field.
 * getUserAgent picks its source by API level and falls back to the filtered ApiEngineHelper value
 * when the WebView cannot be queried. Both synchronized methods share the class lock.
 */
package ru.belrolia.reader4.relap.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ErrorLogger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;

public class WebUtil {

    private static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0.1; SM-A510F Build/MMB29K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/59.0.3071.125 Mobile Safari/537.36";
    private static String sRelapUserAgent = null;

    @NonNull
    public synchronized static String getCheckedUserAgentValue(@Nullable String userAgentValue) {
        // getUserAgent calls the Impl directly because it already holds this same class lock.
        return getCheckedUserAgentValueImpl(userAgentValue);
    }

    /**
     * Null or empty input yields DEFAULT_USER_AGENT, but input whose every char is filtered out
     * yields an empty string. For example, "é\tApp" becomes "\tApp".
     */
    private static String getCheckedUserAgentValueImpl(@Nullable String userAgentValue) {
        if (TextUtils.isEmpty(userAgentValue)) {
            return DEFAULT_USER_AGENT;
        } else {
            StringBuilder newUserAgent = new StringBuilder();
            // Iterates UTF-16 chars, so both halves of a surrogate pair are above 0x7f and are
            // dropped.
            int codePointCount = userAgentValue.length();
            for (int i = 0; i < codePointCount; i++) {
                char codePoint = userAgentValue.charAt(i);
                // Keeps printable ASCII chars and tabs, drops all other chars.
                if (codePoint > 0x1f || codePoint == 0x09) {
                    if (codePoint < 0x7f) {
                        newUserAgent.append(codePoint);
                    }
                }
            }
            return newUserAgent.toString();
        }
    }

    public static String getIp() {
        try {
            // Returns the first match in enumeration order. Any exception, such as a null
            // interface list, ends the search with an empty string.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // IPv6 host addresses always contain colons, so only dotted IPv4 text
                        // passes.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static synchronized String getUserAgent() {
        // A cached non-empty value short-circuits every later call.
        if (!TextUtils.isEmpty(sRelapUserAgent)) {
            return sRelapUserAgent;
        }

        ReaderApp app = ReaderApp.getInstance2();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reflection way for classic webview
            try {
                Class webSettingsClassicClazz = Class.forName("android.webkit.WebSettingsClassic");
                Class webViewClazz = Class.forName("android.webkit.WebViewClassic");
                Constructor constructor = webSettingsClassicClazz.getDeclaredConstructor(Context.class, webViewClazz);
                constructor.setAccessible(true);
                Method methodGetUserAgent = webSettingsClassicClazz.getMethod("getUserAgentString");
                // This reflected value is returned without being stored in sRelapUserAgent, so
                // each call on these versions repeats the lookup.
                return (String) methodGetUserAgent.invoke(constructor.newInstance(app, null));
            } catch (Exception e) {
                // WebView way, must be run in the thread with Looper
                if (Looper.myLooper() == null)
                    Looper.prepare();

                try {
                    WebView wv = new WebView(app);
                    String userAgent = wv.getSettings().getUserAgentString();
                    // The temporary WebView is torn down right after its settings are read, so it
                    // does not outlive this call.
                    wv.removeAllViews();
                    wv.destroy();

                    if (!TextUtils.isEmpty(userAgent)) {
                        sRelapUserAgent = userAgent;

                        return userAgent;
                    }
                } catch (Exception exc) {
                    ErrorLogger.logException(exc);
                }

                // Reached when the WebView path throws or yields an empty string. The stored value
                // passes through the same ASCII filter.
                sRelapUserAgent = getCheckedUserAgentValueImpl(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()));
            }
        } else {
            // Android 4.2 getDefaultUserAgent() way
            sRelapUserAgent = WebSettings.getDefaultUserAgent(app);
        }

        return sRelapUserAgent;
    }
}
