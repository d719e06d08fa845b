/*
 * Fetches a url with OkHttp. connect runs the request synchronously and stores the response.
 * readBody returns the body as text, and getStream returns it as a stream that closeStream closes.
 */
package com;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {

    private Response response;
    private String userAgent;
    private InputStream stream;

    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 10000;
    private static OkHttpClient client = null;

    /**
     * The client is created on first use with 3000 ms connect and 10000 ms read timeouts, then
     * reused by every instance.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client;
    }

    public void connect(String url) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // Specify that we want to use our custom user agent
            if (userAgent != null)
                builder.addHeader("User-Agent", userAgent);

            Request request = builder.build();
            // execute blocks until the response arrives. The response is kept whatever its status
            // code. On IOException the trace is printed and the stored response is cleared to null.
            response = getClient().newCall(request).execute();
            Integer respCode = response.code();
            if (respCode != HttpURLConnection.HTTP_OK) {
                new StringBuilder().append("Invalid response from server: ").append(respCode.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
            response = null;
        }
    }

    public String readBody() {
        try {
            if (response == null)
                return null;
            // Returns null when connect has not stored a response or when reading fails.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public InputStream getStream() {
        if (response == null)
            return null;
        // The stream is remembered so closeStream can close it. It is cleared only after a
        // successful close.
        stream = response.body().byteStream();
        return stream;
    }

    public void closeStream() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
