/*
 * Entry point for loading VAST and VMAP video ads, delegating each request to the
 * VideoAdRequestController instance. Every request carries this manager's private lock object, so
 * cancelLoading can cancel all of its requests together. Each request also carries the current
 * requestConfig, which is null until setRequestConfig is called and may be replaced at any time.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VastRequestConfiguration;
import com.yandex.mobile.ads.video.VmapRequestConfiguration;
import com.yandex.mobile.ads.video.models.vmap.Vmap;

public class VideoAdLoaderManager
{
    @NonNull
    private final Context appContext;
    @NonNull
    private final RequestFactory requestBuilder;
    /**
     * Identity token shared by all of this manager's requests. Each manager gets a fresh Object,
     * so cancellation stays limited to its own requests.
     */
    @NonNull
    private final Object lock;
    @Nullable
    private AdInfo requestConfig;

    public VideoAdLoaderManager(
            @NonNull final Context context )
    {
        appContext = context.getApplicationContext();
        requestBuilder = new RequestFactory();
        lock = new Object();
    }

    public void setRequestConfig( @Nullable final String requestConfigImageUrl,
            @Nullable final String requestConfigClickUrl,
            @Nullable final String requestConfigLogoUrl,
            @Nullable final String requestConfigFeedbackUrl )
    {
        // Each call builds a new AdInfo and replaces the previous one; only requests started
        // afterwards see it.
        requestConfig = new AdInfo.Builder()
                .setTitle( requestConfigLogoUrl )
                .setImageUrl( requestConfigImageUrl )
                .setClickUrl( requestConfigClickUrl )
                .setSubtitle( requestConfigFeedbackUrl )
                .build();
    }

    public void loadVmapByConfiguration( @NonNull final Context context,
            @NonNull final VmapRequestConfiguration configuration, @NonNull final RequestListener<Vmap> vmapRequestListener )
    {
        final String categoryId = configuration.getCategoryId();
        final String pageId = configuration.getPageId();
        // The parameters carry the fixed "v1" string with the configuration's category and page
        // ids, and ReportData gets null as its second argument.
        final ReportData.Parameters parameters = new ReportData.Parameters( "v1", categoryId, pageId );
        final ReportData reportData = new ReportData( parameters, null );

        VideoAdRequestController.getInstance( context ).loadVmap( context, reportData, lock, requestConfig, vmapRequestListener );
    }

    public void loadVmap( @NonNull final Context context, @NonNull final ReportData reportData,
            @NonNull final RequestListener<Vmap> vmapRequestListener )
    {
        VideoAdRequestController.getInstance( context ).loadVmap( context, reportData, lock, requestConfig, vmapRequestListener );
    }

    public void loadVast( @NonNull final Context context,
            @NonNull final VastRequestConfiguration vastRequestConfig,
            @NonNull final RequestListener<VastRequestResult> vastRequestListener )
    {
        VideoAdRequestController.getInstance( context ).loadVast( context, vastRequestConfig, lock, requestConfig, vastRequestListener );
    }

    public void cancelLoading()
    {
        // Uses the stored application context, so cancelling needs no context from the caller.
        VideoAdRequestController.getInstance( appContext ).cancel( lock );
    }
}
