/*
 * A Parcelable pairing a string id with a list of VideoAd objects. The id is written first and the
 * typed list second. The Parcel constructor reads them back in that order using VideoAd.CREATOR.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public final class VideoAdBundle implements Parcelable {

    public static final Creator<VideoAdBundle> CREATOR = new Creator<VideoAdBundle>() {
        @Override
        public VideoAdBundle createFromParcel(@NonNull final Parcel in) {
            return new VideoAdBundle(in);
        }

        @Override
        public VideoAdBundle[] newArray(final int size) {
            return new VideoAdBundle[size];
        }
    };

    @NonNull
    private final String id;
    @NonNull
    private final List<VideoAd> videoAds;

    /**
     * The list is stored as given and getVideoAds returns the same reference, so later changes by
     * the caller show through.
     */
    public VideoAdBundle(@NonNull final String id, @NonNull final List<VideoAd> videoAds) {
        this.id = id;
        this.videoAds = videoAds;
    }

    public VideoAdBundle(@NonNull final Parcel in) {
        id = in.readString();
        // The read order must match writeToParcel: id, then the list.
        videoAds = in.createTypedArrayList(VideoAd.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeTypedList(videoAds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

}
