/*
 * Runs blocking HTTP GET and empty-body POST requests through two lazily built, shared
 * OkHttpClient instances and returns the status code, message and body text in a RequestResult.
 * The three request methods are static synchronized, so only one of them runs at a time, and the
 * shared clients and cached user agent are read and written under that one lock. The User-Agent
 * value is checked once through WebUtil and reused for every later request. When a call throws,
 * the client it used is set to null, so the next request builds a new one. When ProxyConfig
 * enables cleartext, https URLs are rewritten to http.
 */
package ru.belrolia.reader4.util.network;

import android.text.TextUtils;

import com.ErrorLogger;
import com.ProxyConfig;
import com.UnsafeOkHttpClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkWrapper {
    private static final String TAG = NetworkWrapper.class.getSimpleName();

    private static final boolean IS_ENABLED_DELAY_EMULATION = false;
    private static final long DELAY_EMULATION_MS = 1000;

    /**
     * Separate clients for GET and POST. Each is null until the first request and is set back to
     * null after a failed call, which makes initOkHttpClients rebuild it.
     */
    private static OkHttpClient sClientGet, sClientPost;
    /**
     * Holds the first non-empty value returned by WebUtil.getCheckedUserAgentValue; once it is
     * set, the sUserAgent argument of later calls is ignored.
     */
    private static String sVerifiedUserAgent = null;

    /**
     * Closing the Response releases its connection. A null response is ignored, and an error on
     * close is swallowed so it cannot replace a result that has already been read.
     */
    private static synchronized void closeQuietly(Response closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty RequestResult without any network call when uri or sUserAgent is empty, or
     * when the URL cannot be parsed; only the parse failure is logged. A 2xx response fills result
     * with the whole body as text. Any other status leaves result unset but still records the code
     * and message. An exception during the call sets responseCode to -1.
     */
    public static synchronized RequestResult getArticlesResult(String uri, String sUserAgent) {
        RequestResult requestResult = new RequestResult();

        if (TextUtils.isEmpty(uri)) {
            return requestResult;
        }

        if (TextUtils.isEmpty(sUserAgent)) {
            return requestResult;
        }

        if (ProxyConfig.isCleartextEnabled()) {
            uri = uri.replaceFirst("^https:", "http:");
        }

        initOkHttpClients();

        Request.Builder requestBuilder = new Request.Builder();

        // noCache plus noStore sends every request to the server and keeps its response out of any
        // cache.
        CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().build();
        requestBuilder.cacheControl(cacheControl);

        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = WebUtil.getCheckedUserAgentValue(sUserAgent);
        }

        requestBuilder.addHeader("User-Agent",sVerifiedUserAgent);

        // Request.Builder.url throws IllegalArgumentException for a malformed URL, so the call is
        // wrapped to return the empty result instead of throwing to the caller.
        try {
            requestBuilder.url(uri);
        } catch (Exception ee) {
            ErrorLogger.log(ee);
            return requestResult;
        }

        Request request = requestBuilder.build();

        Response response = null;

        try {
            response = sClientGet.newCall(request).execute();

            requestResult.message = response.message();
            requestResult.responseCode = response.code();

            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // string() reads the whole body into memory, and it has to run before the
                    // response is closed below.
                    requestResult.result = response.body().string();
                }
            }

            NetworkWrapper.closeQuietly(response);
            response = null;
        } catch (Exception e) {
            // Dropping the client makes the next call build a new one. The exception itself is not
            // logged, so callers see only the -1 code.
            sClientGet = null;

            requestResult.responseCode = -1;
        }

        return requestResult;
    }

    /**
     * A conditional GET. A non-empty lastModified is sent as If-Modified-Since. A 2xx response
     * also returns the server's Last-Modified header, which the caller can pass back on the next
     * call. A 304 reply is outside the 2xx range, so result and lastModified stay unset while
     * responseCode is 304.
     */
    public static synchronized RequestResult getNetworkResult(String uri, String sUserAgent, String lastModified) {
        RequestResult requestResult = new RequestResult();

        initOkHttpClients();

        Request.Builder requestBuilder = new Request.Builder();

        CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().build();
        requestBuilder.cacheControl(cacheControl);

        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = WebUtil.getCheckedUserAgentValue(sUserAgent);
        }

        requestBuilder.addHeader("User-Agent", sVerifiedUserAgent);

        if (ProxyConfig.isCleartextEnabled()) {
            uri = uri.replaceFirst("^https:", "http:");
        }

        requestBuilder.url(uri);

        if (!TextUtils.isEmpty(lastModified)) {
            requestBuilder.addHeader("If-Modified-Since", lastModified);
        }

        Request request = requestBuilder.build();

        Response response = null;

        try {
            response = sClientGet.newCall(request).execute();

            requestResult.message = response.message();
            requestResult.responseCode = response.code();

            if (response.isSuccessful()) {
                if (response.body() != null) {
                    requestResult.result = response.body().string();
                    // header() returns null when the server sends no Last-Modified, and the field
                    // then stays null.
                    requestResult.lastModified = response.header("Last-Modified");
                }
            }

            response.close();
            response = null;
        } catch (Exception ee) {
            sClientGet = null;

            requestResult.responseCode = -1;
        }

        return requestResult;
    }

    /**
     * Sends a POST with an empty body through sClientPost. The input checks, URL parsing and
     * result handling are the same as in getArticlesResult, except that no https-to-http rewrite
     * is done.
     */
    public static synchronized RequestResult getPostResult(String uri, String sUserAgent) {
        RequestResult requestResult = new RequestResult();

        if (TextUtils.isEmpty(uri)) {
            return requestResult;
        }

        if (TextUtils.isEmpty(sUserAgent)) {
            return requestResult;
        }

        initOkHttpClients();

        // A zero-length body with no media type; the Content-Length header is then set to 0
        // explicitly.
        RequestBody rBody = RequestBody.create(new byte[]{}, null);

        Request.Builder requestBuilder = new Request.Builder();

        CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().build();
        requestBuilder.cacheControl(cacheControl);

        requestBuilder.method("POST", rBody);

        requestBuilder.header("Content-Length", "0");

        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = WebUtil.getCheckedUserAgentValue(sUserAgent);
        }

        requestBuilder.addHeader("User-Agent",sVerifiedUserAgent);

        try {
            requestBuilder.url(uri);
        } catch (Exception ee) {
            ErrorLogger.log(ee);
            return requestResult;
        }

        Request request = requestBuilder.build();

        Response response = null;

        try {
            response = sClientPost.newCall(request).execute();

            requestResult.message = response.message();
            requestResult.responseCode = response.code();

            if (response.isSuccessful()) {
                if (response.body() != null) {
                    requestResult.result = response.body().string();
                }
            }

            NetworkWrapper.closeQuietly(response);
            response = null;
        } catch (Exception e) {
            sClientPost = null;

            requestResult.responseCode = -1;
        }

        return requestResult;
    }

    /**
     * Builds each client only while it is null, so later calls reuse the same instances. Both
     * clients allow cleartext and compatible-TLS connections, follow redirects including
     * http/https switches, and use timeouts of 5 s to connect, 45 s to write and 35 s to read. The
     * cleartext flag is read only when a client is built, so a change to it takes effect only
     * after that client is rebuilt.
     */
    private static void initOkHttpClients() {
        if (sClientGet == null) {
            OkHttpClient.Builder builder = null;

            builder = new OkHttpClient.Builder();
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
            if (ProxyConfig.isCleartextEnabled()) {
                builder = UnsafeOkHttpClient.trustAllCertificates(builder, false);
            }

            sClientGet = builder
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(45000, TimeUnit.MILLISECONDS)
                    .readTimeout(35000, TimeUnit.MILLISECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        if (sClientPost == null) {
            OkHttpClient.Builder builder = null;

            builder = new OkHttpClient.Builder();
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
            if (ProxyConfig.isCleartextEnabled()) {
                builder = UnsafeOkHttpClient.trustAllCertificates(builder, false);
            }

            sClientPost = builder
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(45000, TimeUnit.MILLISECONDS)
                    .readTimeout(35000, TimeUnit.MILLISECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }
    }
}
