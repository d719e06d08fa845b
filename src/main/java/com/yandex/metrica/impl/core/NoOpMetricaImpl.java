/*
 * Implements MetricaFacade with methods that do nothing or return empty results, so callers can
 * use the facade without null checks when nothing real is behind it. The identifier getters return
 * null and the setters and activation calls are ignored. Methods that must return objects hand
 * back other no-op types.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;
import android.os.Bundle;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.ActivationParams;
import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.ReporterOptions;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.List;

public class NoOpMetricaImpl implements MetricaFacade {

    @Nullable2
    @Override
    public String getPrimaryId() {
        return null;
    }

    @Override
    public void activateReporter(@NonNull3 ReporterOptions options) {
    }

    @Override
    public void putEnvironmentValue(String str, String str2) {
    }

    @NonNull3
    @Override
    public InternalReporter getReporter(@NonNull3 ReporterOptions options) {
        // Returns a new NoOpInternalReporter on each call, never a cached one.
        return new NoOpInternalReporter();
    }

    @NonNull3
    @Override
    public MainReporter getMainReporter() {
        // Also returns a fresh NoOpMainReporter on every call.
        return new NoOpMainReporter();
    }

    @Override
    public void requestDeviceId(@NonNull3 AppMetricaDeviceIDListener appMetricaDeviceIDListener) {
    }

    @Override
    public void setUserProfileID(@Nullable2 String str) {
    }

    @Override
    public void setLocation(Location location) {
    }

    @Override
    public void setStatisticsSending(boolean z) {
    }

    @Override
    public void setEnabled(boolean z) {
    }

    @Override
    public void setTracking(boolean z) {
    }

    @Override
    public void onResult(int i, @NonNull3 Bundle bundle) {
    }

    @Override
    public void activate(@NonNull3 YandexMetricaConfig yandexMetricaConfig, @NonNull3 ActivationParams params) {
    }

    @Override
    public void requestIdentifiers(IIdentifierCallback iIdentifierCallback, @NonNull3 List<String> list) {
        // The callback is answered at once with UNKNOWN, so a caller waiting for identifiers still
        // gets a reply.
        iIdentifierCallback.onRequestError(IIdentifierCallback.Reason.UNKNOWN);
    }

    @Override
    public void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener deferredDeeplinkParametersListener) {
    }

    @Override
    public void requestDeferredDeeplink(DeferredDeeplinkListener deferredDeeplinkListener) {
    }

    @Override
    @Nullable2
    public ProviderHolder getProviderHolder() {
        // Wraps a NoOpProvider, so callers get a holder even though the method is marked nullable.
        return new ProviderHolder(new NoOpProvider());
    }

    @Override
    @Nullable2
    public String getSecondaryId() {
        return null;
    }
}
