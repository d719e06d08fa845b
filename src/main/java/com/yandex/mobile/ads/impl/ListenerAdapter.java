/*
 * Sits between an untyped request listener and a typed one. Failures are forwarded untouched.
 * Successes are cast to a list of video ads, run through a converter built with the source ad, and
 * then delivered.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public class ListenerAdapter implements RequestListener {

    @NonNull
    private final RequestListener<List<VideoAd>> listener;

    @NonNull
    private final VideoAdListConverter converter;

    public ListenerAdapter(
            @NonNull Context context,
            @NonNull VideoAd sourceVideoAd,
            @NonNull RequestListener<List<VideoAd>> listener
    ) {
        this.listener = listener;
        converter = new VideoAdListConverter(context, sourceVideoAd);
    }

    @Override
    public void onFailure(@NonNull VideoAdError error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(@NonNull Object data) {
        // This is an unchecked cast: data that is not a List fails with ClassCastException before
        // the wrapped listener is called.
        List<VideoAd> newData = (List<VideoAd>) data;
        newData = converter.convert(newData);
        // The listener receives the converted list, not the original one.
        listener.onSuccess(newData);
    }
}
