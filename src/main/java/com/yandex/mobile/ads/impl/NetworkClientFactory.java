/*
 * Builds network clients wrapped in AppNetworkClient together with the application context. The
 * underlying builder is created once in the constructor and reused for every client.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.net.ssl.SSLSocketFactory;

public class NetworkClientFactory {

    @NonNull
    private final NetworkConfiguration config;
    @Nullable
    private final Context appContext;
    @NonNull
    private final NetworkClientBuilder clientFactory;

    public NetworkClientFactory(@NonNull Context context, @NonNull NetworkConfiguration config) {
        this.config = config;
        // Only the application context is kept, so clients do not hold on to an activity.
        appContext = context.getApplicationContext();
        clientFactory = new NetworkClientBuilderFactory().create(context);
    }

    @NonNull
    public NetworkClient createClient() {
        // A custom SSL socket factory is supplied only when the SDK check for level 21 passes;
        // otherwise null is passed to the builder.
        SSLSocketFactory sslSocketFactory = PermissionChecker.isSdkAtLeast(21)
                ? SslSocketFactoryProvider.getSocketFactory() : null;
        NetworkClient networkClient = clientFactory.build(sslSocketFactory);
        return new AppNetworkClient(appContext, networkClient);
    }
}
