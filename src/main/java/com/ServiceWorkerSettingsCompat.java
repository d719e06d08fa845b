/*
 * Wraps service worker web settings so that cache mode, content access, file access and network
 * load blocking can be read and written, whether the platform or the WebView provider supplies the
 * feature. An instance starts with either a framework settings object or a boundary
 * InvocationHandler, and the compat converter derives the other form lazily the first time it is
 * needed. Every accessor checks its feature in the same order: framework first, then WebView, and
 * it throws when neither supports it. The accessor names come from ViewState, while the feature
 * each one touches is fixed in its body.
 */
package com;

import android.annotation.SuppressLint;
import android.webkit.ServiceWorkerWebSettings;

import androidx.annotation.RequiresApi;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.annotation.NonNull;

public class ServiceWorkerSettingsCompat extends ViewState {
    /**
     * Set by the handler constructor or built on demand from frameworkSettings; null until one of
     * those happens.
     */
    private ServiceWorkerWebSettingsBoundaryInterface boundarySettings;
    /**
     * Set by the settings constructor or converted on demand from boundarySettings.
     */
    private ServiceWorkerWebSettings frameworkSettings;

    public ServiceWorkerSettingsCompat(@NonNull ServiceWorkerWebSettings settings) {
        this.frameworkSettings = settings;
    }

    @RequiresApi(24)
    private ServiceWorkerWebSettings getFrameworkSettings() {
        if (this.frameworkSettings == null) {
            this.frameworkSettings = WebViewGlueCommunicator.getCompatConverter().convertServiceWorkerSettings(Proxy.getInvocationHandler(this.boundarySettings));
        }
        return this.frameworkSettings;
    }

    private ServiceWorkerWebSettingsBoundaryInterface getBoundaryInterface() {
        // Converts the framework settings to a handler and casts it to the boundary interface
        // once, then caches the result.
        if (this.boundarySettings == null) {
            this.boundarySettings = BoundaryInterfaceReflectionUtil.castToSuppLibClass(ServiceWorkerWebSettingsBoundaryInterface.class, WebViewGlueCommunicator.getCompatConverter().convertServiceWorkerSettings(this.frameworkSettings));
        }
        return this.boundarySettings;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setSize(int cacheMode) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_CACHE_MODE;
        if (feature.isSupportedByFramework()) {
            getFrameworkSettings().setCacheMode(cacheMode);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryInterface().setCacheMode(cacheMode);
        } else {
            // When neither side supports the feature, the call fails instead of being silently
            // ignored.
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isActive() {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_CONTENT_ACCESS;
        if (feature.isSupportedByFramework()) {
            return getFrameworkSettings().getAllowContentAccess();
        }
        if (feature.isSupportedByWebView()) {
            return getBoundaryInterface().getAllowContentAccess();
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setChecked(boolean allow) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_CONTENT_ACCESS;
        if (feature.isSupportedByFramework()) {
            getFrameworkSettings().setAllowContentAccess(allow);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryInterface().setAllowContentAccess(allow);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isAnimating() {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_FILE_ACCESS;
        if (feature.isSupportedByFramework()) {
            return getFrameworkSettings().getAllowFileAccess();
        }
        if (feature.isSupportedByWebView()) {
            return getBoundaryInterface().getAllowFileAccess();
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setExpanded(boolean allow) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_FILE_ACCESS;
        if (feature.isSupportedByFramework()) {
            getFrameworkSettings().setAllowFileAccess(allow);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryInterface().setAllowFileAccess(allow);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isSelected() {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_BLOCK_NETWORK_LOADS;
        if (feature.isSupportedByFramework()) {
            return getFrameworkSettings().getBlockNetworkLoads();
        }
        if (feature.isSupportedByWebView()) {
            return getBoundaryInterface().getBlockNetworkLoads();
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setEnabled(boolean flag) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_BLOCK_NETWORK_LOADS;
        if (feature.isSupportedByFramework()) {
            getFrameworkSettings().setBlockNetworkLoads(flag);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryInterface().setBlockNetworkLoads(flag);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public int getSize() {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SERVICE_WORKER_CACHE_MODE;
        if (feature.isSupportedByFramework()) {
            return getFrameworkSettings().getCacheMode();
        }
        if (feature.isSupportedByWebView()) {
            return getBoundaryInterface().getCacheMode();
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }

    /**
     * Used when the WebView provider supplies the settings; frameworkSettings stays null until
     * getFrameworkSettings needs it.
     */
    public ServiceWorkerSettingsCompat(@NonNull InvocationHandler handler) {
        this.boundarySettings = BoundaryInterfaceReflectionUtil.castToSuppLibClass(ServiceWorkerWebSettingsBoundaryInterface.class, handler);
    }
}
