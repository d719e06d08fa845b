package com;

/**
 * The published user agent of {@link SharedUserAgent} under the name the reader's interceptor
 * uses: both write the same field.
 */
public final class UserAgentHolder extends SharedUserAgent {
    private UserAgentHolder() {
    }
}
