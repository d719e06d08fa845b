/*
 * Resolves a video URL by requesting it with redirects followed, then opens a video screen on the
 * final address. run() makes a blocking network call, so it belongs on a worker thread. On any
 * request failure it returns without opening anything.
 */
package com;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;
import androidx.annotation.NonNull;

public class VideoOpenTask implements Runnable {
    @NonNull
    public String url;

    public VideoOpenTask(@NonNull String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Request request;
        Response response;
        String location = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient client = builder.connectTimeout(15, timeUnit).writeTimeout(10, timeUnit).readTimeout(15, timeUnit).followRedirects(true).followSslRedirects(true).build();
        Request.Builder requestBuilder = new Request.Builder();
        // Caching is switched off for this request, so the redirect chain is fetched fresh.
        requestBuilder.cacheControl(new CacheControl.Builder().noCache().noStore().build());
        try {
            // A failure building the user agent is only logged, and the request goes out without
            // this header.
            requestBuilder.addHeader("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getAppContext())));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            requestBuilder.url(this.url);
        } catch (Exception e2) {
            ErrorLogger.log(e2);
            return;
        }
        request = requestBuilder.build();
        try {
            response = client.newCall(request).execute();
            if (!(!response.isSuccessful() || response.request() == null || response.request().url() == null)) {
                // response.request() is the last request after redirects, so its URL is where the
                // chain ended.
                location = response.request().url().toString();
            }
            response.close();
        } catch (Exception e3) {
            return;
        }
        // A non-success response leaves location null, and then the original URL is opened
        // instead.
        if (TextUtils.isEmpty(location)) {
            location = this.url;
        }
        Context context = ReaderApp.getAppContext();
        if (context != null) {
            context.startActivity(new IntentFactory.VideoIntentBuilder("video", null, null, null, false, location, null).build(context).addFlags(268435456).setData(Uri.parse(location)));
        }
    }
}
