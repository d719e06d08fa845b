/*
 * Adapts a listener that expects a list of video ads to a raw RequestListener. Failures pass
 * through unchanged, and successful payloads are unpacked into the list.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public class VideoListListenerWrapper implements RequestListener
{
    @NonNull
    private final RequestListener<List<VideoAd>> delegate;

    public VideoListListenerWrapper(
            @NonNull final RequestListener<List<VideoAd>> delegate )
    {
        this.delegate = delegate;
    }

    @Override
    public void onFailure( @NonNull final VideoAdError error )
    {
        delegate.onFailure( error );
    }

    @Override
    public void onSuccess( @NonNull final Object videoAdPayload )
    {
        // The payload must be a VastRequestResult, otherwise a ClassCastException is thrown. The
        // list comes from its Vast object.
        final List<VideoAd> vastVideoDataList = ((VastRequestResult)videoAdPayload ).getVast().getVideoAds();

        delegate.onSuccess( vastVideoDataList );
    }

}
