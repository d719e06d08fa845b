/*
 * Binds a native ad's actions to its content view. The constructor prepares a tracking-URL
 * handler, a result receiver factory and a click handler provider from the context, tracker and
 * request config. Each bind stores the actions on the ad manager and builds a click handler for
 * the binding's action. It wires that handler into a navigation controller, then fires the
 * tracking URL, binds the action list to the view and launches the ad URL.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAdBinder implements AdBinder {

    @NonNull
    private final AdRequestConfig adRequestConfig;

    @NonNull
    private final AdInteractionTracker tracker;

    @NonNull
    private final com.yandex.mobile.ads.nativeads.NativeAdManager nativeAdManager;

    @NonNull
    private final com.yandex.mobile.ads.nativeads.EventReporterFactory reporterFactory;

    @NonNull
    private final UrlTrackingHandler clickHandler;

    @NonNull
    private final ResultReceiverFactory receiverFactory;

    @NonNull
    private final ClickHandlerProvider actionHandler;

    /**
     * Null until setReportListener is called. NavigationController receives whatever value is
     * current at bind time, which may still be null.
     */
    @Nullable
    private AdTrackingRegistry.AdTrackingListener reportListener;

    public NativeAdBinder(@NonNull Context context,
                          @NonNull AdRequestConfig adRequestConfig,
                          @NonNull AdInteractionTracker tracker,
                          @NonNull com.yandex.mobile.ads.nativeads.NativeAdManager nativeAdManager,
                          @NonNull com.yandex.mobile.ads.nativeads.EventReporterFactory reporterFactory) {
        this.adRequestConfig = adRequestConfig;
        this.tracker = tracker;
        this.nativeAdManager = nativeAdManager;
        this.reporterFactory = reporterFactory;
        clickHandler = new UrlTrackingHandler(new UrlTracker(context, tracker));
        receiverFactory = new ResultReceiverFactory(nativeAdManager);
        actionHandler = new ClickHandlerProvider(context, tracker, adRequestConfig);
    }

    public void setReportListener(@NonNull AdTrackingRegistry.AdTrackingListener reportListener) {
        this.reportListener = reportListener;
        // The same listener is forwarded to the click handler provider, so both hold it.
        actionHandler.setReportListener(reportListener);
    }

    public void bindNativeAd(@NonNull View contentView,
                             @NonNull BindingTarget binding,
                             @NonNull AdActions actions,
                             @NonNull com.yandex.mobile.ads.nativeads.NativeAdViewHolder2 viewHolder) {
        // The actions are stored on the manager before any tracking or navigation happens.
        nativeAdManager.setLoadParams(actions);
        // Per-bind tracking and reporting use the content view's context, not the one given to the
        // constructor.
        Context context = contentView.getContext();
        UrlTracker urlTracker = new UrlTracker(context, tracker);
        // A new receiver is created for every bind.
        CallbackResultReceiver receiver = receiverFactory.create();
        // The handler is resolved from the binding's action, with "url" as the second argument.
        ClickHandler clickHandler = actionHandler.getClickHandler(binding.getAction(), "url");

        EventReporter eventReporter = reporterFactory.create(context, tracker, receiver);
        AdViewFactoryProvider viewFactoryProvider =
                new AdViewFactoryProvider(urlTracker, adRequestConfig, eventReporter);
        ActionLauncher actionLauncher = viewFactoryProvider.createAdView(clickHandler);

        NavigationController navigationController = new NavigationController(
                tracker, adRequestConfig, clickHandler, viewFactoryProvider, viewHolder,
                nativeAdManager, reportListener);

        // This uses the UrlTrackingHandler field, not the local ClickHandler of the same name. The
        // steps run in order: tracking URL first, then action binding, then launching the ad URL.
        this.clickHandler.handle(actions.getTrackingUrl());
        navigationController.bind(contentView, actions.getActions());
        actionLauncher.launch(actions.getUrl());
    }
}
