/*
 * Adds a User-Agent header to each OkHttp request that passes through this interceptor whenever a
 * value is available. The value is computed on first use, then cached both in this interceptor and
 * in UserAgentHolder.
 */
package ru.belrolia.reader5.di;

import com.UserAgentHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;

public final class UserAgentInterceptor implements Interceptor {
    public static final int $stable = 8;
    private String userAgent;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // The lookup runs again on every request while the cached value is null or empty; once it
        // is non-empty, it is reused.
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
            UserAgentHolder.userAgent = userAgent;
        }

        // Only a null result skips the header.
        if (userAgent != null) {
            requestBuilder.addHeader("User-Agent", userAgent);
        }

        return chain.proceed(requestBuilder.build());
    }
}
