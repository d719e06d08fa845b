/*
 * Plugs OkHttp into Universal Image Loader as its network downloader. The constructor builds one
 * client with fixed timeouts and redirect following. Each request is an uncached GET with a
 * User-Agent header, and the body is returned wrapped with its length for the loader. The
 * User-Agent is computed once into a static field shared by all instances. Unsuccessful responses
 * are closed and reported as IOException.
 */
package ru.belrolia.reader5.util.imageloader;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;

public class OkHttpImageDownloader extends BaseImageDownloader {
    private OkHttpClient client;
    /**
     * Filled on the first request and reused afterwards; it is recomputed whenever it is still
     * empty.
     */
    private static String sVerifiedUserAgent;

    public OkHttpImageDownloader(Context context) {
        super(context);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(45000L, TimeUnit.MILLISECONDS)
                .readTimeout(35000L, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true);
        client = builder.build();
    }

    @Override
    public InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        final Request.Builder builder = new Request.Builder();

        // With noCache and noStore, OkHttp neither serves the image from its HTTP cache nor writes
        // it there.
        final CacheControl cache = new CacheControl.Builder().noCache().noStore().build();
        builder.cacheControl(cache);

        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getContext()));
        }
        builder.addHeader("User-Agent", sVerifiedUserAgent);
        builder.url(url);

        final Response response = client.newCall(builder.build()).execute();
        final ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            // Closing the body releases the connection before the error is thrown.
            body.close();
            throw new IOException("Image request failed with HTTP status " + response.code());
        }
        final InputStream stream = body.byteStream();
        // contentLength() is -1 when the server gives no length, and the int cast truncates
        // lengths above Integer.MAX_VALUE.
        final int contentLength = (int) body.contentLength();
        return new ContentLengthInputStream(stream, contentLength);
    }
}
