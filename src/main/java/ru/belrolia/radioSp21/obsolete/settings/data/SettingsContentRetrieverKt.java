/*
 * Downloads the settings page body for an edition and wraps it in a minimal HTML document whose
 * text colour follows the theme setting. It returns null when the request yields nothing or any
 * step inside the try block throws.
 */
package ru.belrolia.radioSp21.obsolete.settings.data;

import android.text.TextUtils;

import com.HandshakeManager;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

public final class SettingsContentRetrieverKt {
    public static final String retrieverSettingsContent(final int editionId) {
        String result;
        final String url = HandshakeManager.getSourceUrl(editionId);
        try {
            final String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper
                    .getInstance()
                    .getUserAgent(ReaderApp.getInstance()));
            final RequestResult requestResult = NetworkWrapper.getNetworkResult(url, userAgent, null);
            // A null result or an empty body gives null rather than an empty page.
            if (requestResult != null && !TextUtils.isEmpty(requestResult.result)) {
                // Only a stored value of 1 selects white text. Any other value, including the
                // default 0 when the setting is unset, selects black.
                final boolean darkTheme = ApiEngineHelper.getInstance()
                        .getIntValue("settings_theme", 0) == 1;
                if (darkTheme) {
                    // The two templates differ only in the body text colour. Both add UTF-8
                    // charset, zero margin, word wrapping, link colour and centred title headings
                    // around the raw response.
                    result = "<html><head><meta charset=\"utf-8\"><style> h1 { display: block } body { margin: 0px;   color: #ffffff; word-wrap: break-word; } a { color: #076ab0; } h1.title { text-align: center;  }</style></head><body>" + requestResult.result + "</body></html>";
                } else {
                    result = "<html><head><meta charset=\"utf-8\"><style> h1 { display: block }  body { margin: 0px;   color: #000000; word-wrap: break-word; } a { color: #076ab0; } h1.title { text-align: center;  }</style></head><body>" + requestResult.result + "</body></html>";
                }
                return result;
            } else {
                return null;
            }
        } catch (final Exception e) {
            // Failures in the user-agent lookup or the request are printed and turned into null,
            // so callers only need a null check.
            e.printStackTrace();
            return null;
        }
    }
}
