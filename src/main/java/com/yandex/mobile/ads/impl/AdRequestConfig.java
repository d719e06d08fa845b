/*
 * Holds every setting of one ad request or response as an immutable value. AdRequestConfigBuilder
 * collects fields through chained setters, and build passes the builder to the private
 * constructor, which copies each field out through the builder's static getters. The class is
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. The generic payload travels with its class so it can be read back with the right class
 * loader, and width and height are kept in dp, converted to pixels on demand and also wrapped in
 * an AdSize2.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import com.NonNull3;
import com.Nullable2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdRequestConfig<T> implements Parcelable{
    /**
     * The platform uses this creator to rebuild instances from a Parcel; it goes through the
     * public Parcel constructor, so it yields a raw AdRequestConfig whose payload type is
     * unchecked.
     */
    public static final Creator<AdRequestConfig> CREATOR = new Creator<AdRequestConfig>(){

        @Override
        public AdRequestConfig createFromParcel(Parcel parcel) {
            return new AdRequestConfig(parcel);
        }

        @Override
        public AdRequestConfig[] newArray(int n) {
            return new AdRequestConfig[n];
        }
    };
    public static final Integer DEFAULT_SIZE = 100;
    /**
     * Scale from the seconds fields to the values returned by getDurationMillis and
     * getDelayMillis.
     */
    private static final Integer MILLIS_PER_SECOND = 1000;
    /**
     * Nullable; parceled as its ordinal, with -1 standing for null.
     */
    @Nullable2
    private final AdConfig adType;
    @Nullable2
    private final MediationConfig displayInfo;
    @Nullable2
    private final String blockId;
    @Nullable2
    private final String adUnitId;
    @Nullable2
    private final String label;
    @Nullable2
    private final String clientId;
    @Nullable2
    private final String title;
    @Nullable2
    private final String mediaType;
    @Nullable2
    private final List<String> impressionUrls;
    @Nullable2
    private final List<String> trackingUrls;
    @Nullable2
    private final List<Long> delays;
    @Nullable2
    private final List<String> clickUrls;
    @Nullable2
    private final List<Integer> sizes;
    @Nullable2
    private final AdTimings sdkInfo;
    @Nullable2
    private final MediaFile mediaFile;
    /**
     * The only object field that is always set by the builder path: it is built from widthDp,
     * heightDp and a size type even when no size was configured.
     */
    @NonNull3
    private final AdSize2 size;
    @Nullable2
    private final Locale locale;
    /**
     * Parceled together with its runtime class, so it must be a value that Parcel.writeValue
     * accepts and that the class's own loader can read back.
     */
    @Nullable2
    private final T payload;
    /**
     * Boxed so that "not set" stays distinct from zero; for the same reason both Long fields are
     * parceled with writeValue and readValue.
     */
    @Nullable2
    private final Long expireTime;
    @Nullable2
    private final Long requestTime;
    @Nullable2
    private final String category;
    @Nullable2
    private final AdStyle adStyle;
    @Nullable2
    private final String subtype;
    @Nullable2
    private final LayoutPolicy layoutPolicy;
    /**
     * Stored in density-independent pixels; getWidthPx and getHeightPx convert them for the
     * current display.
     */
    private final int widthDp;
    private final int heightDp;
    private final int offset;
    /**
     * Kept in whole seconds; the millisecond getters multiply by 1000, and hasDuration is true
     * only for a positive value.
     */
    private final int durationSeconds;
    private final int delaySeconds;
    private final int extraFlags;
    private final boolean autoPlay;
    private final boolean closable;
    private final boolean rewardable;

    /**
     * Later setter calls on the same builder do not change this object, but lists are stored by
     * reference, so changing a list passed to the builder afterwards shows up here.
     */
    private AdRequestConfig(@NonNull3 AdRequestConfigBuilder<T> builder) {
        adType = AdRequestConfigBuilder.getAdType(builder);
        adUnitId = AdRequestConfigBuilder.getAdUnitId(builder);
        blockId = AdRequestConfigBuilder.getBlockId(builder);
        title = AdRequestConfigBuilder.getTitle(builder);
        widthDp = AdRequestConfigBuilder.getWidthDp(builder);
        heightDp = AdRequestConfigBuilder.getHeightDp(builder);
        AdSize2.SizeType configSizeType = AdRequestConfigBuilder.getSizeType(builder);
        // A builder with no size type yields a FIXED size, so size never carries a null type.
        if (configSizeType == null) {
            configSizeType = AdSize2.SizeType.FIXED;
        }
        size = new AdSize2(widthDp, heightDp, configSizeType);
        impressionUrls = AdRequestConfigBuilder.getImpressionUrls(builder);
        clickUrls = AdRequestConfigBuilder.getClickUrls(builder);
        expireTime = AdRequestConfigBuilder.getExpireTime(builder);
        label = AdRequestConfigBuilder.getLabel(builder);
        locale = AdRequestConfigBuilder.getLocale(builder);
        trackingUrls = AdRequestConfigBuilder.getTrackingUrls(builder);
        delays = AdRequestConfigBuilder.getDelays(builder);
        sizes = AdRequestConfigBuilder.getSizes(builder);
        mediaFile = AdRequestConfigBuilder.getMediaFile(builder);
        sdkInfo = AdRequestConfigBuilder.getSdkInfo(builder);
        offset = AdRequestConfigBuilder.getOffset(builder);
        durationSeconds = AdRequestConfigBuilder.getDurationSeconds(builder);
        delaySeconds = AdRequestConfigBuilder.getDelaySeconds(builder);
        extraFlags = AdRequestConfigBuilder.getExtraFlags(builder);
        category = AdRequestConfigBuilder.getCategory(builder);
        subtype = AdRequestConfigBuilder.getSubtype(builder);
        mediaType = AdRequestConfigBuilder.getMediaType(builder);
        adStyle = AdRequestConfigBuilder.getAdStyle(builder);
        clientId = AdRequestConfigBuilder.getClientId(builder);
        // The builder's static getter returns Object, so the value is cast back to T; through
        // build it comes from a builder of the same T.
        payload = (T) AdRequestConfigBuilder.getPayload(builder);
        displayInfo = AdRequestConfigBuilder.getDisplayInfo(builder);
        layoutPolicy = AdRequestConfigBuilder.getLayoutPolicy(builder);
        requestTime = AdRequestConfigBuilder.getRequestTime(builder);
        closable = AdRequestConfigBuilder.isClosable(builder);
        autoPlay = AdRequestConfigBuilder.isAutoPlay(builder);
        rewardable = AdRequestConfigBuilder.getRewardable(builder);
    }

    /**
     * Null when the builder received no payload, or when the parcel carried a null class marker.
     */
    @Nullable2
    public T getPayload() {
        return payload;
    }

    @Nullable2
    public LayoutPolicy getLayoutPolicy() {
        return layoutPolicy;
    }

    @Nullable2
    public Long getRequestTime() {
        return requestTime;
    }

    @Nullable2
    public String getClientId() {
        return clientId;
    }

    /**
     * Wraps the same widthDp and heightDp that getWidthDp and getHeightDp return.
     */
    @NonNull3
    public AdSize2 getSize() {
        return size;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isRewardable() {
        return rewardable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean hasDuration() {
        // e.g. 15 seconds gives true, while 0 or a negative value gives false.
        return this.durationSeconds > 0;
    }

    public boolean hasZeroHeight() {
        return this.heightDp == 0;
    }

    /**
     * Converts heightDp to pixels using the display density and rounds to the nearest pixel; e.g.
     * 50 dp at density 2.75 is 137.5, which rounds to 138.
     */
    public int getHeightPx(Context context) {
        float height = this.heightDp;
        int flags = DisplayConstants.FLAGS;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics()));
    }

    /**
     * Same conversion as getHeightPx, applied to widthDp; e.g. 320 dp at density 2.0 gives 640 px.
     */
    public int getWidthPx(Context context) {
        float width = this.widthDp;
        int flags = DisplayConstants.FLAGS;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics()));
    }

    public int getHeightDp() {
        return this.heightDp;
    }

    @Nullable2
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this config.
     */
    @Nullable2
    public List<Long> getDelays() {
        return delays;
    }

    public int getDurationMillis() {
        // e.g. 30 seconds gives 30000; the product is computed in int arithmetic.
        return this.durationSeconds *
                MILLIS_PER_SECOND;
    }

    public int getDelayMillis() {
        // Same scaling as the duration; 5 seconds gives 5000.
        return this.delaySeconds *
                MILLIS_PER_SECOND;
    }

    @Nullable2
    public List<String> getTrackingUrls() {
        return trackingUrls;
    }

    @Nullable2
    public String getSubtype() {
        return subtype;
    }

    @Nullable2
    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    @Nullable2
    public String getCategory() {
        return category;
    }

    @Nullable2
    public AdConfig getAdType() {
        return adType;
    }

    @Nullable2
    public String getBlockId() {
        return blockId;
    }

    @Nullable2
    public List<Integer> getSizes() {
        return sizes;
    }

    public int getWidthDp() {
        return this.widthDp;
    }

    @Nullable2
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable2
    public List<String> getClickUrls() {
        return clickUrls;
    }

    @Nullable2
    public Long getExpireTime() {
        return expireTime;
    }

    @Nullable2
    public AdStyle getAdStyle() {
        return adStyle;
    }

    @Nullable2
    public String getLabel() {
        return label;
    }

    @Nullable2
    public MediaFile getMediaFile() {
        return mediaFile;
    }

    @Nullable2
    public AdTimings getSdkInfo() {
        return sdkInfo;
    }

    @Nullable2
    public Locale getLocale() {
        return locale;
    }

    @Nullable2
    public MediationConfig getDisplayInfo() {
        return displayInfo;
    }

    public int getOffset() {
        return this.offset;
    }

    @Nullable2
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        AdConfig adConfig = this.adType;
        // Enums travel as ordinals with -1 for null, so the reading side's AdConfig must list its
        // constants in the same order.
        parcel.writeInt(adConfig == null ? -1 : adConfig.ordinal());
        parcel.writeString(this.blockId);
        parcel.writeString(this.title);
        parcel.writeString(this.adUnitId);
        // The casts require each written object to implement Parcelable at runtime; a null field
        // is written as a null Parcelable.
        parcel.writeParcelable((Parcelable)this.size, n);
        parcel.writeStringList(this.impressionUrls);
        parcel.writeStringList(this.clickUrls);
        parcel.writeValue(this.expireTime);
        parcel.writeString(this.label);
        // Locale goes through Java serialization rather than as a string.
        parcel.writeSerializable(this.locale);
        parcel.writeStringList(this.trackingUrls);
        parcel.writeParcelable((Parcelable)this.mediaFile, n);
        parcel.writeParcelable((Parcelable)this.sdkInfo, n);
        parcel.writeList(this.delays);
        parcel.writeList(this.sizes);
        parcel.writeString(this.category);
        parcel.writeString(this.subtype);
        parcel.writeString(this.mediaType);
        AdStyle adStyle = this.adStyle;
        // Same ordinal scheme as adType: -1 means no style.
        parcel.writeInt(adStyle != null ? adStyle.ordinal() : -1);
        parcel.writeString(this.clientId);
        parcel.writeParcelable((Parcelable)this.displayInfo, n);
        parcel.writeParcelable((Parcelable)this.layoutPolicy, n);
        parcel.writeValue(this.requestTime);
        // A missing payload is written as a null class, which the reading side skips
        if (this.payload != null) {
            parcel.writeSerializable(this.payload.getClass());
            parcel.writeValue(this.payload);
        } else {
            parcel.writeSerializable(null);
        }
        // Booleans are written as one byte each, 1 for true; the reader treats any non-zero byte
        // as true.
        parcel.writeByte(this.closable ? (byte)1 : 0);
        parcel.writeByte(this.autoPlay ? (byte)1 : 0);
        parcel.writeByte(this.rewardable ? (byte)1 : 0);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.durationSeconds);
        parcel.writeInt(this.delaySeconds);
        parcel.writeInt(this.extraFlags);
        parcel.writeInt(this.widthDp);
        parcel.writeInt(this.heightDp);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any divergence shifts every following field.
     */
    public AdRequestConfig(Parcel parcel) {
        int n = parcel.readInt();
        // -1 restores a null adType, and any other value indexes AdConfig.values(); e.g. 0 gives
        // the first constant.
        AdConfig adConfig = n == -1 ? null : AdConfig.values()[n];
        this.adType = adConfig;
        this.blockId = parcel.readString();
        this.title = parcel.readString();
        this.adUnitId = parcel.readString();
        this.size = parcel.readParcelable(AdSize2.class.getClassLoader());
        this.impressionUrls = parcel.createStringArrayList();
        this.clickUrls = parcel.createStringArrayList();
        this.expireTime = (Long)parcel.readValue(Long.class.getClassLoader());
        this.label = parcel.readString();
        this.locale = (Locale)parcel.readSerializable();
        this.trackingUrls = parcel.createStringArrayList();
        this.mediaFile = parcel.readParcelable(MediaFile.class.getClassLoader());
        this.sdkInfo = parcel.readParcelable(AdTimings.class.getClassLoader());
        // delays and sizes always come back as non-null lists, empty if null was written, whereas
        // createStringArrayList can return null for the string lists.
        this.delays = new ArrayList<Long>();
        parcel.readList((List)this.delays, Long.class.getClassLoader());
        this.sizes = new ArrayList<Integer>();
        parcel.readList((List)this.sizes, Integer.class.getClassLoader());
        this.category = parcel.readString();
        this.subtype = parcel.readString();
        this.mediaType = parcel.readString();
        int n2 = parcel.readInt();
        this.adStyle = n2 == -1 ? null : AdStyle.values()[n2];
        this.clientId = parcel.readString();
        this.displayInfo = parcel.readParcelable(MediationConfig.class.getClassLoader());
        this.layoutPolicy = parcel.readParcelable(LayoutPolicy.class.getClassLoader());
        this.requestTime = (Long)parcel.readValue(Long.class.getClassLoader());
        // The payload's class is read first and supplies the class loader for readValue; a null
        // class means no payload was written and no value follows.
        Class payloadClass = (Class)parcel.readSerializable();
        this.payload = payloadClass != null ? (T) parcel.readValue(payloadClass.getClassLoader()) : null;
        this.closable = parcel.readByte() != 0;
        this.autoPlay = parcel.readByte() != 0;
        this.rewardable = parcel.readByte() != 0;
        this.offset = parcel.readInt();
        this.durationSeconds = parcel.readInt();
        this.delaySeconds = parcel.readInt();
        this.extraFlags = parcel.readInt();
        this.widthDp = parcel.readInt();
        this.heightDp = parcel.readInt();
    }

    /**
     * Mutable collector for AdRequestConfig. Each setter stores its argument and returns this for
     * chaining, and every build call makes a new config from the current values. Unset object
     * fields stay null.
     */
    public static class AdRequestConfigBuilder<T> {
        @Nullable2
        private MediationConfig displayInfo;
        @Nullable2
        private AdConfig adType;
        @Nullable2
        private AdTimings sdkInfo;
        @Nullable2
        private String blockId;
        @Nullable2
        private String adUnitId;
        @Nullable2
        private String label;
        @Nullable2
        private String clientId;
        @Nullable2
        private String title;
        @Nullable2
        private String category;
        @Nullable2
        private String subtype;
        @Nullable2
        private String mediaType;
        @Nullable2
        private Long expireTime;
        @Nullable2
        private Long requestTime;
        @Nullable2
        private List<String> impressionUrls;
        @Nullable2
        private List<String> trackingUrls;
        @Nullable2
        private List<String> clickUrls;
        @Nullable2
        private List<Long> delays;
        @Nullable2
        private List<Integer> sizes;
        @Nullable2
        private MediaFile mediaFile;
        @Nullable2
        private Locale locale;
        @Nullable2
        private T payload;
        @Nullable2
        private LayoutPolicy layoutPolicy;
        @Nullable2
        private AdStyle adStyle;
        /**
         * Stays null unless setSizeType is called, in which case the config falls back to FIXED.
         */
        @Nullable2
        private AdSize2.SizeType sizeType;
        /**
         * Unset primitives default to 0 or false, so an unset durationSeconds makes hasDuration
         * false and an unset heightDp makes hasZeroHeight true.
         */
        private int widthDp;
        private int heightDp;
        private int offset;
        private int durationSeconds;
        private int delaySeconds;
        private int extraFlags;
        private boolean closable;
        private boolean autoPlay;
        private boolean rewardable;

        @NonNull3
        public AdRequestConfigBuilder<T> setAdType(@NonNull3 AdConfig adType) {
            // Stored as given; the non-null annotation is not checked here.
            this.adType = adType;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setHeightDp(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setImpressionUrls(@NonNull3 List<String> impressionUrls) {
            // The list is kept by reference, not copied, and the built config ends up holding that
            // same list.
            this.impressionUrls = impressionUrls;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setBlockId(@NonNull3 String blockId) {
            this.blockId = blockId;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setAdUnitId(@Nullable2 String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setLabel(@NonNull3 String label) {
            this.label = label;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setTitle(@NonNull3 String title) {
            this.title = title;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setClientId(@Nullable2 String clientId) {
            this.clientId = clientId;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setSizeType(@Nullable2 AdSize2.SizeType sizeType) {
            this.sizeType = sizeType;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setTrackingUrls(@NonNull3 List<String> trackingUrls) {
            this.trackingUrls = trackingUrls;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setDurationSeconds(int durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setSizes(@NonNull3 List<Integer> sizes) {
            this.sizes = sizes;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setWidthDp(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setExpireTime(@NonNull3 Long expireTime) {
            // Never calling this leaves expireTime null, which getExpireTime then returns as is.
            this.expireTime = expireTime;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setSubtype(@Nullable2 String subtype) {
            this.subtype = subtype;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setDelaySeconds(int delaySeconds) {
            this.delaySeconds = delaySeconds;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setClickUrls(@NonNull3 List<String> clickUrls) {
            this.clickUrls = clickUrls;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setLocale(@NonNull3 Locale locale) {
            this.locale = locale;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setRequestTime(@Nullable2 Long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setCategory(@Nullable2 String category) {
            this.category = category;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setMediaFile(@Nullable2 MediaFile mediaFile) {
            this.mediaFile = mediaFile;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setRewardable(boolean rewardable) {
            this.rewardable = rewardable;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setSdkInfo(@Nullable2 AdTimings sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setDelays(@NonNull3 List<Long> delays) {
            this.delays = delays;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setExtraFlags(int extraFlags) {
            this.extraFlags = extraFlags;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setDisplayInfo(@Nullable2 MediationConfig displayInfo) {
            this.displayInfo = displayInfo;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setPayload(@Nullable2 T payload) {
            // The payload's runtime class is what gets written to a parcel, so it decides which
            // loader reads the payload back.
            this.payload = payload;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setLayoutPolicy(@NonNull3 LayoutPolicy layoutPolicy) {
            this.layoutPolicy = layoutPolicy;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setMediaType(@Nullable2 String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setAdStyle(@Nullable2 AdStyle adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        @NonNull3
        public AdRequestConfigBuilder<T> setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        @NonNull3
        public AdRequestConfig<T> build() {
            // Passes this builder to the private constructor, which reads it through the static
            // getters below.
            return new AdRequestConfig<>(this);
        }

        /**
         * Static accessors the config constructor uses to read the builder's private fields; they
         * take the raw builder type, so list and payload values come back unchecked.
         */
        public static boolean getRewardable(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.rewardable;
        }

        public static int getWidthDp(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.widthDp;
        }

        public static int getHeightDp(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.heightDp;
        }

        public static AdSize2.SizeType getSizeType(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.sizeType;
        }

        public static List getImpressionUrls(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.impressionUrls;
        }

        public static List getClickUrls(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.clickUrls;
        }

        public static Long getExpireTime(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.expireTime;
        }

        public static AdConfig getAdType(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.adType;
        }

        public static String getAdUnitId(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.adUnitId;
        }

        public static String getLabel(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.label;
        }

        public static Locale getLocale(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.locale;
        }

        public static List getTrackingUrls(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.trackingUrls;
        }

        public static List getDelays(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.delays;
        }

        public static List getSizes(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.sizes;
        }

        public static MediaFile getMediaFile(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.mediaFile;
        }

        public static AdTimings getSdkInfo(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.sdkInfo;
        }

        public static int getOffset(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.offset;
        }

        public static int getDurationSeconds(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.durationSeconds;
        }

        public static int getDelaySeconds(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.delaySeconds;
        }

        public static String getBlockId(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.blockId;
        }

        public static int getExtraFlags(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.extraFlags;
        }

        public static String getCategory(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.category;
        }

        public static String getSubtype(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.subtype;
        }

        public static String getMediaType(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.mediaType;
        }

        public static AdStyle getAdStyle(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.adStyle;
        }

        public static String getClientId(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.clientId;
        }

        public static Object getPayload(AdRequestConfigBuilder adRequestConfigBuilder) {
            // Returns the payload as Object; the config constructor casts it back to T.
            return adRequestConfigBuilder.payload;
        }

        public static MediationConfig getDisplayInfo(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.displayInfo;
        }

        public static LayoutPolicy getLayoutPolicy(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.layoutPolicy;
        }

        public static Long getRequestTime(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.requestTime;
        }

        public static String getTitle(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.title;
        }

        public static boolean isClosable(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.closable;
        }

        public static boolean isAutoPlay(AdRequestConfigBuilder adRequestConfigBuilder) {
            return adRequestConfigBuilder.autoPlay;
        }
    }

}
