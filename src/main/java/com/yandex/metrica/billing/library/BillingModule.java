/*
 * Holds the storage, config and sender shared by the billing listeners, and starts a billing
 * connection when connect is called. connect reads the app config set through setAppListener. If
 * one is set, it builds a billing client on the work executor and starts its connection with a
 * BillingClientStateListenerImpl. That listener receives this module as its components, and the
 * whole query chain runs from it.
 */
package com.yandex.metrica.billing.library;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.BackgroundThread;
import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.impl.core.AppConfig;
import com.yandex.metrica.impl.core.BillingInfoSender;
import com.yandex.metrica.impl.core.BillingProvider;
import com.yandex.metrica.impl.core.MapTransformer;
import com.yandex.metrica.impl.core.SafeRunnable;
import com.yandex.metrica.impl.core.ValueStore;

import java.util.concurrent.Executor;

public class BillingModule implements BillingProvider, BillingComponents {
    @NonNull3
    private final Context context;
    @NonNull3
    private final Executor callbackExecutor;
    @NonNull3
    private final Executor workExecutor;
    @NonNull3
    private final ValueStore purchaseStorage;
    @NonNull3
    private final MapTransformer billingConfig;
    @NonNull3
    private final BillingInfoSender billingInfo;
    /**
     * Stays null until setAppListener is called; while it is null, connect does nothing.
     */
    @Nullable2
    private AppConfig appListener;

    public BillingModule(@NonNull3 final Context context,
                         @NonNull3 final Executor callbackExecutor,
                         @NonNull3 final Executor workExecutor,
                         @NonNull3 final ValueStore purchaseStorage,
                         @NonNull3 final MapTransformer billingConfig,
                         @NonNull3 final BillingInfoSender billingInfo) {
        this.context = context;
        this.callbackExecutor = callbackExecutor;
        this.workExecutor = workExecutor;
        this.purchaseStorage = purchaseStorage;
        this.billingConfig = billingConfig;
        this.billingInfo = billingInfo;
    }

    @NonNull3
    @Override
    public MapTransformer getBillingConfig() {
        return billingConfig;
    }


    @BackgroundThread
    @Override
    public void connect() throws Throwable {
        // Read once into a local, so the queued task uses the value seen now even if
        // setAppListener changes it later.
        final AppConfig localListener = appListener;
        if (localListener != null) {
            workExecutor.execute(new SafeRunnable() {
                @Override
                public void runSafely() {
                    // A new client is built on every connect; the ConnectionRefCounter created
                    // with it ends that client's connection once its queries finish.
                    final BillingClient billingClient = BillingClient.newBuilder(context)
                            .setListener(new PurchasesUpdatedListenerImpl())
                            .enablePendingPurchases()
                            .build();
                    // Nothing is queried until setup finishes; the state listener then drives the
                    // history and SKU details queries for both SKU types.
                    billingClient.startConnection(new BillingClientStateListenerImpl(
                            localListener,
                            callbackExecutor,
                            workExecutor,
                            billingClient,
                            BillingModule.this
                    ));
                }
            });
        }
    }

    @NonNull3
    @Override
    public BillingInfoSender getBillingInfo() {
        return billingInfo;
    }

    @NonNull3
    @Override
    public ValueStore getPurchaseStorage() {
        return purchaseStorage;
    }

    @Override
    public synchronized void setAppListener(@Nullable2 final AppConfig listener) {
        appListener = listener;
    }
}
