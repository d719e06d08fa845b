package ru.belrolia.riadata.core.di.external;

import okhttp3.Interceptor;

/**
 * Marker type so dependency injection can pick out the User-Agent interceptor from other OkHttp
 * interceptors.
 */
public interface UserAgentInterceptor extends Interceptor {
}
