/*
 * Supplies the raw string that UserAgentInterceptorDefault passes to buildUserAgent.
 */
package ru.belrolia.riadata.core.di.external;

public interface CheckedUserAgentProvider {
    String provideCheckedUserAgent();
}
