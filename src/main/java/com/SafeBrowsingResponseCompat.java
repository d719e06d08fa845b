/*
 * Wraps a safe-browsing decision object that comes either from the platform WebView API or from
 * the support-library boundary interface. Each constructor fills one of the two fields. The other
 * is converted through WebViewGlueCommunicator the first time it is needed and then cached. Every
 * action checks its WebViewFeatureInternal flag and prefers the framework object when the platform
 * supports the feature. It falls back to the boundary object when only the WebView provider
 * supports it, and otherwise throws UnsupportedOperationException.
 */
package com;

import android.annotation.SuppressLint;
import android.webkit.SafeBrowsingResponse;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.annotation.NonNull;

public class SafeBrowsingResponseCompat extends SafeBrowsingResponseBase {
    private SafeBrowsingResponseBoundaryInterface supportResponse;
    private SafeBrowsingResponse                  frameworkResponse;

    public SafeBrowsingResponseCompat(@NonNull InvocationHandler invocationHandler) {
        // Wraps the provider's invocation handler in a proxy that implements the boundary
        // interface.
        this.supportResponse = BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    public SafeBrowsingResponseCompat(@NonNull SafeBrowsingResponse safeBrowsingResponse) {
        this.frameworkResponse = safeBrowsingResponse;
    }

    @Override
    @SuppressLint("NewApi")
    public void proceed2(boolean report) {
        WebViewFeatureInternal       webViewFeature      = WebViewFeatureInternal.SAFE_BROWSING_RESPONSE_PROCEED;
        // Framework support is checked first, so when both paths exist the platform object is
        // used.
        if (webViewFeature.isSupportedByFramework()) {
            this.getFrameworkResponse().proceed(report);
        } else if (webViewFeature.isSupportedByWebView()) {
            this.getSupportResponse().proceed(report);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void showInterstitial2(boolean allowProceed) {
        WebViewFeatureInternal       webViewFeature      = WebViewFeatureInternal.SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL;
        if (webViewFeature.isSupportedByFramework()) {
            this.getFrameworkResponse().showInterstitial(allowProceed);
        } else if (webViewFeature.isSupportedByWebView()) {
            this.getSupportResponse().showInterstitial(allowProceed);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void backToSafety2(boolean report) {
        WebViewFeatureInternal       webViewFeature      = WebViewFeatureInternal.SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY;
        if (webViewFeature.isSupportedByFramework()) {
            this.getFrameworkResponse().backToSafety(report);
        } else if (webViewFeature.isSupportedByWebView()) {
            this.getSupportResponse().backToSafety(report);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    /**
     * On first use this converts from frameworkResponse, which the constructor that takes a
     * platform response fills.
     */
    private SafeBrowsingResponseBoundaryInterface getSupportResponse() {
        if (this.supportResponse == null) {
            this.supportResponse = BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(this.frameworkResponse));
        }
        return this.supportResponse;
    }

    /**
     * Recovers the invocation handler behind the boundary proxy and converts it back to the
     * platform type. It is annotated for API 27 because the platform class requires that level.
     */
    @androidx.annotation.RequiresApi(27)
    private SafeBrowsingResponse getFrameworkResponse() {
        if (this.frameworkResponse == null) {
            this.frameworkResponse = WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(Proxy.getInvocationHandler(this.supportResponse));
        }
        return this.frameworkResponse;
    }
}
