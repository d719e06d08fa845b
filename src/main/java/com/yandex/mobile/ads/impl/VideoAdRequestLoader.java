/*
 * A network request that turns an HTTP response into a list of video ads by parsing it as VAST.
 * Failure is reported through the response object instead of by throwing.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public class VideoAdRequestLoader extends BaseVideoAdRequest<VideoAd, List<VideoAd>> {
    @NonNull3
    private final VastLoader vastParser;

    public VideoAdRequestLoader(@NonNull3 Context context, @NonNull3 String str, @NonNull3 RequestCallbacks.Listener<List<VideoAd>> listener, @NonNull3 VideoAd videoAd, @NonNull3 RequestDataProvider<VideoAd, List<VideoAd>> dataProvider) {
        super(context, 0, str, listener, videoAd, dataProvider);
        this.vastParser = new VastLoader(context);
    }

    @Override
    public NetworkResponse2<List<VideoAd>> parseResponse(@NonNull3 HttpResponse httpResponse, int i) {
        VastResponse vastResponse = this.vastParser.parse(httpResponse);
        if (vastResponse == null) {
            return NetworkResponse2.error(new ParseError("Can't parse VAST response."));
        }
        List<VideoAd> videoAds = vastResponse.getVast().getVideoAds();
        if (videoAds.isEmpty()) {
            return NetworkResponse2.error(new EmptyVideoAdsError());
        }
        return NetworkResponse2.success(videoAds, null);
    }
}
