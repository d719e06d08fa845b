/*
 * OkHttp interceptor that sets a User-Agent header on each request. While the cached field is null
 * or empty, the provider's string goes through UserAgentProvider.buildUserAgent. The result is
 * stored and also published to SharedUserAgent.userAgent for other code. Later requests reuse the
 * cached value, but provideCheckedUserAgent is still called on every request.
 */
package ru.belrolia.riadata.core.di.internal;

import kotlin.jvm.internal.Intrinsics;
import com.SharedUserAgent;
import com.UserAgentProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;
import ru.belrolia.riadata.core.di.external.UserAgentInterceptor;

public final class UserAgentInterceptorDefault implements UserAgentInterceptor {
    public static final int $stable = 8;

    private final CheckedUserAgentProvider checkedUserAgentProvider;

    /**
     * Cached header value. Null or an empty string counts as not built yet, so an empty build
     * result is rebuilt on the next request.
     */
    private String userAgent;

    public UserAgentInterceptorDefault(CheckedUserAgentProvider checkedUserAgentProvider) {
        Intrinsics.checkNotNullParameter(checkedUserAgentProvider, "checkedUserAgentProvider");
        this.checkedUserAgentProvider = checkedUserAgentProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder newBuilder = chain.request().newBuilder();
        String provideCheckedUserAgent = this.checkedUserAgentProvider.provideCheckedUserAgent();
        String currentUserAgent = this.userAgent;
        if (currentUserAgent == null || currentUserAgent.length() == 0) {
            // Built once, then also shared globally
            String buildUserAgent = UserAgentProvider.INSTANCE.buildUserAgent(provideCheckedUserAgent);
            this.userAgent = buildUserAgent;
            SharedUserAgent.userAgent = buildUserAgent;
        }
        String resolvedUserAgent = this.userAgent;
        // If the cached value is still null, the request keeps whatever User-Agent header it
        // already had.
        if (resolvedUserAgent != null) {
            newBuilder.header("User-Agent", resolvedUserAgent);
        }
        return chain.proceed(newBuilder.build());
    }
}
