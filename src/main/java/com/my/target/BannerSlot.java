/*
 * Holds a slot id and its AdModel, both fixed at creation, plus a replaceable list of MediaItem2
 * entries. Each entry describes one media item by URL, with an optional title and description and
 * a playable flag.
 */
package com.my.target;

import com.NonNull3;
import com.Nullable2;
import com.my.target.common.models.AdModel;

import java.util.List;

public class BannerSlot {
    /**
     * All fields are final and set once by create; only url is marked non-null.
     */
    public static class MediaItem2 {
        @NonNull3
        public final String url;
        @Nullable2
        public final String title;
        @Nullable2
        public final String description;
        public final boolean playable;

        private MediaItem2(@NonNull3 String url, @Nullable2 String title, @Nullable2 String description, boolean playable) {
            this.url = url;
            this.title = title;
            this.description = description;
            this.playable = playable;
        }

        @NonNull3
        public static MediaItem2 create(@NonNull3 String url, @Nullable2 String title, @Nullable2 String description, boolean playable) {
            return new MediaItem2(url, title, description, playable);
        }
    }

    /**
     * Null until setBanners is called; the list is stored as given, so the caller and this slot
     * share the same instance.
     */
    @Nullable2
    private List<MediaItem2> banners;

    @NonNull3
    private final AdModel adModel;
    @NonNull3
    private final String slotId;

    private BannerSlot(@NonNull3 AdModel adModel, @NonNull3 String slotId) {
        this.adModel = adModel;
        this.slotId = slotId;
    }

    @NonNull3
    public static BannerSlot create(@NonNull3 AdModel adModel, @NonNull3 String slotId) {
        return new BannerSlot(adModel, slotId);
    }

    /**
     * Passing null returns getBanners to its initial null result.
     */
    public void setBanners(@Nullable2 List<MediaItem2> banners) {
        this.banners = banners;
    }

    @NonNull3
    public String getSlotId() {
        return slotId;
    }

    @Nullable2
    public List<MediaItem2> getBanners() {
        return banners;
    }

    @NonNull3
    public AdModel getAdModel() {
        return adModel;
    }
}
