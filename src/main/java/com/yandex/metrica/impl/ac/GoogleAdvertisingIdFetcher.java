/*
 * Fetches the Google advertising ID and limit-ad-tracking flag, packaged as an
 * AdvertisingIdResult. createContextProvider first calls the Google client library through
 * reflection; if that does not give an OK status, it binds the identifier service through the
 * ServiceConnector and reads the same two values over its interface. Every failure becomes an
 * error result rather than an exception, so callers always get a non-null result.
 */
package com.yandex.metrica.impl.ac;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import com.yandex.metrica.impl.core.AdvertisingIdInfo;
import com.yandex.metrica.impl.core.AdvertisingIdResult;
import com.yandex.metrica.impl.core.AdvertisingIdService;
import com.yandex.metrica.impl.core.ContextProviderFactory;
import com.yandex.metrica.impl.core.Mapper;
import com.yandex.metrica.impl.core.ReflectionUtils;
import com.yandex.metrica.impl.core.ResultStatus;
import com.yandex.metrica.impl.core.Retryable;
import com.yandex.metrica.impl.core.ServiceConnector;

import java.lang.reflect.Method;

public class GoogleAdvertisingIdFetcher implements ContextProviderFactory {
    /**
     * Setting the package limits the bind to that one package rather than any app that answers the
     * action.
     */
    private static final Intent adIdServiceIntent = new Intent("com.google.android.gms.ads.identifier.service.START")
            .setPackage("com.google.android.gms");
    @NonNull
    private final ServiceConnector<AdvertisingIdService> serviceConnector;

    public GoogleAdvertisingIdFetcher() {
        // Turns the binder handed back on connection into the service interface through the
        // generated Stub.
        this(new ServiceConnector<>(adIdServiceIntent, new Mapper<IBinder, AdvertisingIdService>() {
            @Override
            public AdvertisingIdService apply(IBinder item) {
                return AdvertisingIdService.Stub.asInterface(item);
            }
        }, "google"));
    }

    @VisibleForTesting
    public GoogleAdvertisingIdFetcher(@NonNull ServiceConnector<AdvertisingIdService> serviceConnector) {
        this.serviceConnector = serviceConnector;
    }

    @Override // com.yandex.metrica.impl.core.ContextProviderFactory
    @NonNull
    public AdvertisingIdResult createContextProvider(@NonNull Context context) {
        // Falls back to binding the Google service when the client library is unavailable or fails
        AdvertisingIdResult reflectionResult = fetchViaReflection(context);
        // Any non-OK status counts, so a missing library and a reflection exception both lead to
        // the service path.
        if (reflectionResult.status != ResultStatus.OK) {
            return fetchViaGoogleServices(context);
        }
        return reflectionResult;
    }

    @Override // com.yandex.metrica.impl.core.ContextProviderFactory
    @NonNull
    public AdvertisingIdResult createContextProviderWithConfig(@NonNull Context context, @NonNull Retryable config) {
        // The Retryable argument is not used; this runs the same lookup as createContextProvider.
        return createContextProvider(context);
    }

    @NonNull
    private AdvertisingIdResult fetchViaReflection(@NonNull Context context) {
        try {
            Class advertisingInfoClazz = ReflectionUtils.findClass("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            // A null class means the library is absent, which is reported as an error without
            // throwing.
            if (advertisingInfoClazz == null) {
                return AdvertisingIdResult.fromError("No Google identifier library");
            }
            Method AdvertisingIdClient_getAdvertisingIdInfo = advertisingInfoClazz.getMethod("getAdvertisingIdInfo", Context.class);
            // The null receiver invokes the static method.
            Object advertisingInfo = AdvertisingIdClient_getAdvertisingIdInfo.invoke(null, context);
            Class<?> AdvertisingIdClient_AdvertisingIdInfoClazz = ReflectionUtils.findClass("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            // If the Info class lookup returned null, getMethod throws NullPointerException, which
            // the catch below turns into an error result.
            Method getId = AdvertisingIdClient_AdvertisingIdInfoClazz.getMethod("getId");
            String adId = (String) getId.invoke(advertisingInfo);
            Method isLimitAdTrackingEnabled = AdvertisingIdClient_AdvertisingIdInfoClazz.getMethod("isLimitAdTrackingEnabled");
            // The Boolean is passed on without unboxing, so a null from the library stays null.
            Boolean limitAdTracking = (Boolean) isLimitAdTrackingEnabled.invoke(advertisingInfo);
            return new AdvertisingIdResult(new AdvertisingIdInfo(AdvertisingIdInfo.Provider.GOOGLE, adId, limitAdTracking), ResultStatus.OK, null);
        } catch (Throwable e) {
            return AdvertisingIdResult.fromError("exception while fetching gaid: " + e.getMessage());
        }
    }

    @NonNull
    private AdvertisingIdResult fetchViaGoogleServices(@NonNull Context context) {
        try {
            AdvertisingIdService connectionResult = this.serviceConnector.connect(context);
            String adId = connectionResult.getId();
            boolean limitAdTracking = connectionResult.isLimitAdTrackingEnabled();
            return new AdvertisingIdResult(new AdvertisingIdInfo(AdvertisingIdInfo.Provider.GOOGLE, adId, Boolean.valueOf(limitAdTracking)), ResultStatus.OK, null);
        } catch (ServiceConnector.BindingException e) {
            String message = e.getMessage();
            // A binding failure without a message still gets a readable error text.
            return AdvertisingIdResult.fromError(message != null ? message : "unknown exception during binding google services");
        } catch (Throwable f) {
            // Other failures, including exceptions from the service calls, are reported with their
            // message appended.
            return AdvertisingIdResult.fromError("exception while fetching gaid: " + f.getMessage());
        } finally {
            // The service is always unbound; failures while unbinding are ignored
            try {
                this.serviceConnector.disconnect(context);
            } catch (Throwable ignored) {
            }
        }
    }
}
