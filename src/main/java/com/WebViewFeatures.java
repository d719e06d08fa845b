/*
 * Holds string names for WebView capabilities and answers at runtime whether a given name is
 * supported. Callers pass one of the constants to isFeatureSupported. That method hands the string
 * straight to WebViewFeatureInternal.isSupported and returns the result unchanged. The class keeps
 * no state of its own. The constants and the source-retained annotation only give callers fixed
 * names to pass in.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.webkit.internal.WebViewFeatureInternal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import androidx.annotation.NonNull;

/**
 * Feature names whose support by the installed WebView can be checked at runtime.
 */
public class WebViewFeatures {
    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static constants and method.
     */
    private WebViewFeatures() {
    }

    /**
     * Every constant's value is its own identifier spelled the same way, so passing the constant
     * or the same literal string gives the same lookup.
     */
    public static final String OFF_SCREEN_PRERASTER = "OFF_SCREEN_PRERASTER";

    public static final String POST_WEB_MESSAGE = "POST_WEB_MESSAGE";

    public static final String SAFE_BROWSING_ENABLE = "SAFE_BROWSING_ENABLE";

    public static final String GET_WEB_VIEW_CLIENT = "GET_WEB_VIEW_CLIENT";

    public static final String SAFE_BROWSING_HIT = "SAFE_BROWSING_HIT";

    public static final String DISABLED_ACTION_MODE_MENU_ITEMS =
            "DISABLED_ACTION_MODE_MENU_ITEMS";

    public static final String WEB_MESSAGE_CALLBACK_ON_MESSAGE =
            "WEB_MESSAGE_CALLBACK_ON_MESSAGE";

    public static final String START_SAFE_BROWSING = "START_SAFE_BROWSING";

    public static final String GET_WEB_VIEW_RENDERER = "GET_WEB_VIEW_RENDERER";

    public static final String VISUAL_STATE_CALLBACK = "VISUAL_STATE_CALLBACK";

    public static final String SAFE_BROWSING_ALLOWLIST = "SAFE_BROWSING_ALLOWLIST";

    public static final String GET_WEB_CHROME_CLIENT = "GET_WEB_CHROME_CLIENT";

    /**
     * Deprecated, yet its string differs from SAFE_BROWSING_ALLOWLIST, so the two are separate
     * keys passed to the lookup.
     */
    @Deprecated
    public static final String SAFE_BROWSING_WHITELIST = "SAFE_BROWSING_WHITELIST";

    public static final String WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE =
            "WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE";

    public static final String SAFE_BROWSING_PRIVACY_POLICY_URL =
            "SAFE_BROWSING_PRIVACY_POLICY_URL";

    /**
     * RestrictTo with LIBRARY_GROUP limits this name to code within the same library group, and
     * Android lint reports uses from elsewhere.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final String SUPPRESS_ERROR_PAGE = "SUPPRESS_ERROR_PAGE";

    public static final String SERVICE_WORKER_BASIC_USAGE =
            "SERVICE_WORKER_BASIC_USAGE";

    public static final String PROXY_OVERRIDE = "PROXY_OVERRIDE";

    public static final String SERVICE_WORKER_CACHE_MODE = "SERVICE_WORKER_CACHE_MODE";

    public static final String FORCE_DARK = "FORCE_DARK";

    public static final String SERVICE_WORKER_CONTENT_ACCESS =
            "SERVICE_WORKER_CONTENT_ACCESS";

    public static final String MULTI_PROCESS = "MULTI_PROCESS";

    public static final String SERVICE_WORKER_FILE_ACCESS = "SERVICE_WORKER_FILE_ACCESS";

    public static final String WEB_MESSAGE_LISTENER = "WEB_MESSAGE_LISTENER";

    public static final String SERVICE_WORKER_BLOCK_NETWORK_LOADS =
            "SERVICE_WORKER_BLOCK_NETWORK_LOADS";

    public static final String FORCE_DARK_STRATEGY = "FORCE_DARK_STRATEGY";

    public static final String SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST =
            "SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST";

    /**
     * Restricted to the library group in the same way as SUPPRESS_ERROR_PAGE.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final String DOCUMENT_START_SCRIPT = "DOCUMENT_START_SCRIPT";

    public static final String RECEIVE_WEB_RESOURCE_ERROR =
            "RECEIVE_WEB_RESOURCE_ERROR";

    public static final String RECEIVE_HTTP_ERROR = "RECEIVE_HTTP_ERROR";

    public static final String WEB_VIEW_RENDERER_TERMINATE = "WEB_VIEW_RENDERER_TERMINATE";

    public static final String SHOULD_OVERRIDE_WITH_REDIRECTS =
            "SHOULD_OVERRIDE_WITH_REDIRECTS";

    public static final String WEB_RESOURCE_ERROR_GET_CODE = "WEB_RESOURCE_ERROR_GET_CODE";

    public static final String CREATE_WEB_MESSAGE_CHANNEL =
            "CREATE_WEB_MESSAGE_CHANNEL";

    public static final String WEB_RESOURCE_REQUEST_IS_REDIRECT =
            "WEB_RESOURCE_REQUEST_IS_REDIRECT";

    public static final String WEB_RESOURCE_ERROR_GET_DESCRIPTION =
            "WEB_RESOURCE_ERROR_GET_DESCRIPTION";

    public static final String SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY =
            "SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY";

    public static final String SAFE_BROWSING_RESPONSE_PROCEED =
            "SAFE_BROWSING_RESPONSE_PROCEED";

    public static final String SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL =
            "SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL";

    public static final String WEB_MESSAGE_PORT_POST_MESSAGE =
            "WEB_MESSAGE_PORT_POST_MESSAGE";

    public static final String WEB_MESSAGE_PORT_CLOSE = "WEB_MESSAGE_PORT_CLOSE";

    public static final String WEB_MESSAGE_PORT_SET_MESSAGE_CALLBACK =
            "WEB_MESSAGE_PORT_SET_MESSAGE_CALLBACK";

    /**
     * Adding a name to this list only defines the string; whether it is reported as supported is
     * decided by WebViewFeatureInternal.
     */
    public static final String TRACING_CONTROLLER_BASIC_USAGE =
            "TRACING_CONTROLLER_BASIC_USAGE";

    /**
     * Checks if a feature is supported.
     *
     * @param feature The name of the feature to check for.
     */
    public static boolean isFeatureSupported(@NonNull String feature) {
        // No caching or validation happens here: every call repeats the delegate lookup, and a
        // name outside this list is passed through as it is.
        return WebViewFeatureInternal.isSupported(feature);
    }

    /**
     * Source-only marker for parameters and methods that take one of the feature names above.
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface LibraryRestricted {
    }
}
