/*
 * Background task that sends one GET request to a given URL with the app's user-agent header and
 * discards the outcome.
 */
package com;

import java.net.HttpURLConnection;
import java.net.URL;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;

public class UserAgentFetchTask extends BackgroundTask<Void, Void, Void> {
    private String url;
    public  final String charset = "UTF-8";

    public UserAgentFetchTask(String url) {
        this.url = url;
    }

    @Override
    public Void doInBackground(Void... params) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            // The user-agent value comes from ApiEngineHelper for the application instance and
            // passes through WebUtil.getCheckedUserAgentValue before being set.
            httpURLConnection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())));
            // Reading the response code makes the request actually go out; the response body is
            // never read.
            httpURLConnection.getResponseCode();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
