/*
 * Downloads article HTML in the background for one of a fixed set of integer content types and
 * publishes the result on the EventBus. doInBackground checks the type, looks up its URL, fetches
 * it with a checked user agent, and returns either a full page as-is or a fragment wrapped in a
 * styled shell, with null for any failure. onPostExecute passes that string on the main thread to
 * deliverResult, which picks the event type from contentType.
 */
package com;

import android.os.AsyncTask;
import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoUpdateContentInfo;
import ru.belrolia.reader4.event.settings.DoUpdateContentUser;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;
import de.greenrobot.event.EventBus;

public final class ArticleHtmlLoader extends AsyncTask<Integer, Void, String> {
    /**
     * Written by doInBackground and read later by deliverResult; it stays 0 when the argument is
     * rejected, so a rejected call posts DoUpdateContentUser with type 0 and null.
     */
    public int contentType;

    public ArticleHtmlLoader() {
    }

    @Override
    public String doInBackground(Integer... params) {
        String cssColor;
        int textColor = ColorResources.tint_primary;
        // Only the seven listed codes pass; a missing, null or other argument returns null before
        // any lookup.
        if (params.length == 0 || params[0] == null || (params[0].intValue() != 70 && params[0].intValue() != 80 && params[0].intValue() != 90 && params[0].intValue() != 170 && params[0].intValue() != 380 && params[0].intValue() != 390 && params[0].intValue() != 400)) {
            return null;
        }
        Integer i = params[0];
        this.contentType = i.intValue();
        String sourceUrl = HandshakeRepository.getSourceUrl(this.contentType);
        if (sourceUrl == null || sourceUrl.length() == 0) {
            return null;
        }
        try {
            String baseUserAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance());
            String modifiedUserAgent = WebUtil.getCheckedUserAgentValue(baseUserAgent);
            RequestResult res = NetworkWrapper.getNetworkResult(sourceUrl, modifiedUserAgent, null);
            if (res == null || TextUtils.isEmpty(res.result)) {
                return null;
            }
            if (GlobalInjectionsKt.isDarkMode()) {
                cssColor = "#ffffff";
            } else {
                cssColor = "#000000";
            }
            // A response that already has a body tag is returned unchanged, so the chosen text
            // colour is applied only to fragments.
            if (StringUtils.contains(res.result, "<body", true)) {
                return res.result;
            }
            String style = String.format("<html><head><meta charset=\"utf-8\"><style> h1 { display: none } body { margin: 0px;   color: %s; word-wrap: break-word; } a { color: %s; text-decoration:none; font-weight:bold; } h1.title { text-align: center;  }</style></head><body>", cssColor, Integer.valueOf(textColor));
            return style + res.result + "</body></html>";
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String content) {
        deliverResult(content);
    }

    /**
     * Null or empty HTML always posts DoUpdateContentUser with null, even for type 70; otherwise
     * type 70 posts DoUpdateContentInfo and every other type posts DoUpdateContentUser with the
     * page.
     */
    public void deliverResult(String html) {
        if (html == null || html.length() == 0) {
            EventBus.getDefault().post(new DoUpdateContentUser(this.contentType, null));
            return;
        }
        if (this.contentType == 70) {
            EventBus.getDefault().post(new DoUpdateContentInfo(html));
        } else {
            EventBus.getDefault().post(new DoUpdateContentUser(this.contentType, html));
        }
    }
}
