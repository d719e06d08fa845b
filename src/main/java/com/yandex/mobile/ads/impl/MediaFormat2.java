/*
 * Describes an audio, video, caption or sample track as an immutable value. Static factories fill
 * the fields that do not apply with NO_VALUE (-1) or null, and with* methods rebuild the whole
 * object with one field changed. The main constructor normalizes some inputs: -1 rotation, encoder
 * delay and padding become 0, -1 pixel ratio becomes 1, null init data becomes an empty list, and
 * language passes through Util2.normalizeLanguageCode. equals compares every field, using a cached
 * hash as a quick reject. Parcelable support writes and reads the fields in one fixed order.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Represents an audio or video format
 */
public final class MediaFormat2 implements Parcelable {
    /**
     * Value used where a field is not set.
     */
    private static final int NO_VALUE = -1;

    /**
     * Default value for {@link #subsampleOffsetUs}.
     */
    private static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    /**
     * Selection flags
     */
    public final int selectionFlags;

    /**
     * Track role flags.
     */
    public final int roleFlags;

    public final int maxInputSize;

    /**
     * Never null after construction, because a null argument becomes an empty list; the Parcel
     * constructor builds its own list from the stored count.
     */
    public final List<byte[]> initData;

    public final int bitrate;

    /**
     * Factories other than the subtitle and sample ones store OFFSET_SAMPLE_RELATIVE here;
     * hashCode uses only its low 32 bits.
     */
    public final long subsampleOffsetUs;

    public final int width;

    public final int height;

    public final float frameRate;

    /**
     * Never -1, because the constructor turns -1 into 0, so a format built without a rotation
     * reads as unrotated.
     */
    public final int rotationDegrees;

    /**
     * A -1 argument is stored as 1, so audio and caption formats, which pass NO_VALUE, end up with
     * ratio 1.
     */
    public final float pixelRatio;

    /**
     * May be null; the parcel carries a presence flag so that null survives the round trip.
     */
    @Nullable
    public final byte[] projectionData;

    public final int stereoMode;

    public final ColorInfo colorInfo;

    public final int channelCount;

    public final int sampleRate;

    public final int pcmEncoding;

    /**
     * As with encoderPadding, -1 is stored as 0, so createAudioFormat, which passes NO_VALUE for
     * both, yields delay and padding of 0.
     */
    public final int encoderDelay;

    public final int encoderPadding;

    public final int accessibilityChannel;

    /**
     * Not written to a Parcel; the Parcel constructor sets it to null.
     */
    public final Class<? extends CryptoObject> cryptoType;

    @Nullable
    public final DrmInitData drmInitData;

    /**
     * The {@link DrmInfo} for the format.
     */
    public final DrmInfo drmInfo;

    /**
     * The track identifier, or null
     */
    @Nullable
    public final String id;

    /**
     * Normalized by Util2.normalizeLanguageCode in the main constructor; the Parcel constructor
     * reads it back as written.
     */
    @Nullable
    public final String language;

    @Nullable
    public final String label;

    @Nullable
    public final String containerMimeType;

    @Nullable
    public final String sampleMimeType;

    @Nullable
    public final String codecs;

    /**
     * Zero means not yet computed. hashCode fills it on first use, and equals uses it as a quick
     * reject only when both sides have one. Copies made by with* methods start at zero again.
     */
    private int hashCache;

    /**
     * Arguments are positional and many adjacent ones share a type, so every factory and with*
     * method must list them in exactly this order. The with* copies pass each field back into its
     * own slot.
     */
    public MediaFormat2(@Nullable String id, @Nullable String label, int selectionFlags,
                   int roleFlags, int bitrate, @Nullable String codecs,
                   @Nullable DrmInitData drmInitData, @Nullable String containerMimeType,
                   @Nullable String sampleMimeType, int maxInputSize, @Nullable List<byte[]> initData,
                   @Nullable DrmInfo drmInfo, long subsampleOffsetUs, int width, int height, float frameRate,
                   int rotationDegrees, float pixelRatio, @Nullable byte[] projectionData,
                   int stereoMode, @Nullable ColorInfo colorInfo, int channelCount,
                   int sampleRate, int pcmEncoding, int encoderDelay, int encoderPadding,
                   @Nullable String language, int accessibilityChannel,
                   @Nullable Class<? extends CryptoObject> cryptoType) {
        this.id = id;
        this.label = label;
        this.selectionFlags = selectionFlags;
        this.roleFlags = roleFlags;
        this.bitrate = bitrate;
        this.codecs = codecs;
        this.drmInitData = drmInitData;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.maxInputSize = maxInputSize;
        this.initData = initData == null ? Collections.<byte[]>emptyList() : initData;
        this.drmInfo = drmInfo;
        this.subsampleOffsetUs = subsampleOffsetUs;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        // These NO_VALUE checks make -1 and the default give equal formats: rotation -1 and
        // rotation 0 both store 0.
        this.rotationDegrees = rotationDegrees == NO_VALUE ? 0 : rotationDegrees;
        // The int -1 is widened to float for the comparison, so only exactly -1.0 becomes 1.
        this.pixelRatio = pixelRatio == NO_VALUE ? 1 : pixelRatio;
        this.projectionData = projectionData;
        this.stereoMode = stereoMode;
        this.colorInfo = colorInfo;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.encoderDelay = encoderDelay == NO_VALUE ? 0 : encoderDelay;
        this.encoderPadding = encoderPadding == NO_VALUE ? 0 : encoderPadding;
        this.language = Util2.normalizeLanguageCode(language);
        this.accessibilityChannel = accessibilityChannel;
        this.cryptoType = cryptoType;
    }

    /**
     * Delegates with no projection data, no color info and stereo mode NO_VALUE.
     */
    public static MediaFormat2 createVideoFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                 @Nullable String codecs, int bitrate, int maxInputSize, int width, int height,
                                                 float frameRate, @Nullable List<byte[]> initData, int rotationDegrees, float pixelWidthHeightRatio,
                                                 @Nullable DrmInfo drmInfo) {
        return createVideoFormatWithColorInfo(id, sampleMimeType, codecs, bitrate, maxInputSize, width, height, frameRate,
                initData, rotationDegrees, pixelWidthHeightRatio, null, NO_VALUE, null, drmInfo);
    }

    /**
     * Copies every field into a new object with only maxInputSize changed, and the other with*
     * methods follow the same pattern. Rerunning the constructor leaves the already normalized
     * rotation, ratio and encoder values unchanged.
     */
    public MediaFormat2 withMaxInputSize(int maxInputSize) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    /**
     * Returns the total pixel count for video formats, or {@link #NO_VALUE} if either the width
     * or height is unknown.
     */
    public int getPixelCount() {
        // A 1920 by 1080 format gives 2073600; if either side is -1, the result is -1 rather than
        // a product.
        return (width == NO_VALUE || height == NO_VALUE) ? NO_VALUE : (width * height);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact same class can be equal, so null and any other type give false.
        if (obj == null || MediaFormat2.class != obj.getClass()) {
            return false;
        }
        MediaFormat2 other = (MediaFormat2) obj;
        // A cached hash serves as a quick reject only when both sides have computed one. Matching
        // hashes still fall through to the full comparison, since hashCode covers only some
        // fields.
        if (hashCache != 0 && other.hashCache != 0 && hashCache != other.hashCache) {
            return false;
        }

        // Floats go through Float.compare, so two NaN frame rates count as equal while 0.0 and
        // -0.0 do not. Byte arrays and init data are compared by content.
        return selectionFlags == other.selectionFlags && roleFlags == other.roleFlags && bitrate == other.bitrate
                && maxInputSize == other.maxInputSize && subsampleOffsetUs == other.subsampleOffsetUs
                && width == other.width && height == other.height
                && rotationDegrees == other.rotationDegrees && stereoMode == other.stereoMode
                && channelCount == other.channelCount && sampleRate == other.sampleRate
                && pcmEncoding == other.pcmEncoding && encoderDelay == other.encoderDelay
                && encoderPadding == other.encoderPadding
                && accessibilityChannel == other.accessibilityChannel
                && Float.compare(frameRate, other.frameRate) == 0
                && Float.compare(pixelRatio, other.pixelRatio) == 0
                && Util2.areEqual(cryptoType, other.cryptoType)
                && Util2.areEqual(id, other.id)
                && Util2.areEqual(label, other.label)
                && Util2.areEqual(codecs, other.codecs)
                && Util2.areEqual(containerMimeType, other.containerMimeType)
                && Util2.areEqual(sampleMimeType, other.sampleMimeType)
                && Util2.areEqual(language, other.language)
                && Arrays.equals(projectionData, other.projectionData)
                && Util2.areEqual(drmInitData, other.drmInitData)
                && Util2.areEqual(colorInfo, other.colorInfo)
                && Util2.areEqual(drmInfo, other.drmInfo)
                && hasSameInitData(other);
    }

    @Override
    public int hashCode() {
        // Covers fewer fields than equals (no init data, projection data, color info or DRM info),
        // which still gives equal formats equal hashes. Starting at 17 and multiplying by 31
        // before each field makes the result depend on field order.
        if (hashCache == 0) {
            int result = 17;
            result = 31 * result + (id == null ? 0 : id.hashCode());
            result = 31 * result + (label == null ? 0 : label.hashCode());
            result = 31 * result + selectionFlags;
            result = 31 * result + roleFlags;
            result = 31 * result + bitrate;
            result = 31 * result + (codecs == null ? 0 : codecs.hashCode());
            result = 31 * result + (drmInitData == null ? 0 : drmInitData.hashCode());
            result = 31 * result + (containerMimeType == null ? 0 : containerMimeType.hashCode());
            result = 31 * result + (sampleMimeType == null ? 0 : sampleMimeType.hashCode());
            result = 31 * result + maxInputSize;
            // The cast keeps the low 32 bits, so OFFSET_SAMPLE_RELATIVE (Long.MAX_VALUE)
            // contributes -1.
            result = 31 * result + (int) subsampleOffsetUs;
            result = 31 * result + width;
            result = 31 * result + height;
            result = 31 * result + Float.floatToIntBits(frameRate);
            result = 31 * result + rotationDegrees;
            result = 31 * result + Float.floatToIntBits(pixelRatio);
            result = 31 * result + stereoMode;
            result = 31 * result + channelCount;
            result = 31 * result + sampleRate;
            result = 31 * result + pcmEncoding;
            result = 31 * result + encoderDelay;
            result = 31 * result + encoderPadding;
            result = 31 * result + (language == null ? 0 : language.hashCode());
            result = 31 * result + accessibilityChannel;
            result = 31 * result + (cryptoType == null ? 0 : cryptoType.hashCode());
            // A result that happens to be 0 is recomputed on every call, since 0 marks the cache
            // as empty.
            hashCache = result;
        }
        return hashCache;
    }

    @Override
    @NonNull
    public String toString() {
        // Shows only identity, MIME types, codecs, bitrate, language, video size and frame rate,
        // and audio channel count and sample rate.
        return "Format(" + id + ", " + label + ", " + containerMimeType + ", " + sampleMimeType + ", "
                + codecs + ", " + bitrate + ", " + language + ", [" + width + ", " + height
                + ", " + frameRate + "]"
                + ", [" + channelCount + ", " + sampleRate + "])";
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, so a field added to one
     * must go at the same position in the other. Values come back as written, already normalized
     * by the constructor that built the source.
     */
    public MediaFormat2(Parcel in) {
        id = in.readString();
        label = in.readString();
        selectionFlags = in.readInt();
        roleFlags = in.readInt();
        bitrate = in.readInt();
        codecs = in.readString();
        drmInitData = in.readParcelable(DrmInitData.class.getClassLoader());
        containerMimeType = in.readString();
        sampleMimeType = in.readString();
        maxInputSize = in.readInt();
        // The count written before the arrays says how many byte arrays follow.
        int initDataSize = in.readInt();
        initData = new ArrayList<>(initDataSize);
        for (int i = 0; i < initDataSize; i++) {
            initData.add(in.createByteArray());
        }
        drmInfo = in.readParcelable(DrmInfo.class.getClassLoader());
        subsampleOffsetUs = in.readLong();
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readFloat();
        rotationDegrees = in.readInt();
        pixelRatio = in.readFloat();
        // Matches the 1 or 0 flag written before the optional projection bytes.
        boolean hasProjectionData = Util2.readBoolean(in);
        projectionData = hasProjectionData ? in.createByteArray() : null;
        stereoMode = in.readInt();
        colorInfo = in.readParcelable(ColorInfo.class.getClassLoader());
        channelCount = in.readInt();
        sampleRate = in.readInt();
        pcmEncoding = in.readInt();
        encoderDelay = in.readInt();
        encoderPadding = in.readInt();
        language = in.readString();
        accessibilityChannel = in.readInt();
        cryptoType = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeInt(selectionFlags);
        dest.writeInt(roleFlags);
        dest.writeInt(bitrate);
        dest.writeString(codecs);
        dest.writeParcelable(drmInitData, 0);
        dest.writeString(containerMimeType);
        dest.writeString(sampleMimeType);
        dest.writeInt(maxInputSize);
        // Count first, then each array: two init arrays are written as 2 followed by both arrays
        // in list order.
        int initDataSize = initData.size();
        dest.writeInt(initDataSize);
        for (byte[] initDatum : initData) {
            dest.writeByteArray(initDatum);
        }
        dest.writeParcelable(drmInfo, 0);
        dest.writeLong(subsampleOffsetUs);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(frameRate);
        dest.writeInt(rotationDegrees);
        dest.writeFloat(pixelRatio);
        // Writes 1 and then the bytes when present, or 0 alone when null.
        dest.writeInt(projectionData != null ? 1 : 0);
        if (projectionData != null) {
            dest.writeByteArray(projectionData);
        }
        dest.writeInt(stereoMode);
        dest.writeParcelable(colorInfo, flags);
        dest.writeInt(channelCount);
        dest.writeInt(sampleRate);
        dest.writeInt(pcmEncoding);
        dest.writeInt(encoderDelay);
        dest.writeInt(encoderPadding);
        dest.writeString(language);
        dest.writeInt(accessibilityChannel);
    }

    /**
     * Video formats keep label, container MIME type and language null, set selection and role
     * flags to 0, and leave all audio fields at NO_VALUE. The constructor then turns the NO_VALUE
     * encoder delay and padding into 0.
     */
    public static MediaFormat2 createVideoFormatWithColorInfo(@Nullable String id, @Nullable String sampleMimeType,
                                         @Nullable String codecs, int bitrate, int maxInputSize, int width, int height,
                                         float frameRate, @Nullable List<byte[]> initData, int rotationDegrees, float pixelWidthHeightRatio,
                                         @Nullable byte[] projectionData, int stereoMode, @Nullable ColorInfo colorInfo,
                                         @Nullable DrmInfo drmInfo) {
        return new MediaFormat2(id, null, 0, 0, bitrate, codecs,
                null, null, sampleMimeType, maxInputSize, initData, drmInfo, OFFSET_SAMPLE_RELATIVE,
                width, height, frameRate, rotationDegrees, pixelWidthHeightRatio, projectionData,
                stereoMode, colorInfo, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE, null);
    }

    /**
     * Delegates with encoder delay and padding set to NO_VALUE, which are stored as 0, and no
     * DrmInitData.
     */
    public static MediaFormat2 createAudioFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                   @Nullable String codecs, int bitrate, int maxInputSize, int channelCount,
                                                   int sampleRate, int pcmEncoding, @Nullable List<byte[]> initData,
                                                   @Nullable DrmInfo drmInfo, int selectionFlags, @Nullable String language) {
        return createAudioFormatWithEncoderDelay(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate,
                pcmEncoding, NO_VALUE, NO_VALUE, initData, drmInfo, selectionFlags, language,
                null);
    }

    /**
     * Video fields are NO_VALUE, so the stored rotation is 0 and the pixel ratio 1 rather than -1.
     */
    public static MediaFormat2 createAudioFormatWithEncoderDelay(@Nullable String id, @Nullable String sampleMimeType,
                                         @Nullable String codecs, int bitrate, int maxInputSize, int channelCount,
                                         int sampleRate, int pcmEncoding, int encoderDelay, int encoderPadding,
                                         @Nullable List<byte[]> initData, @Nullable DrmInfo drmInfo, int selectionFlags,
                                         @Nullable String language, @Nullable DrmInitData drmInitData) {
        return new MediaFormat2(id, null,
                selectionFlags, 0, bitrate, codecs, drmInitData, null, sampleMimeType,
                maxInputSize, initData, drmInfo, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, null, NO_VALUE, null, channelCount, sampleRate, pcmEncoding, encoderDelay,
                encoderPadding, language, NO_VALUE, null);
    }

    /**
     * Caption formats have maxInputSize NO_VALUE and every video and audio field unset, keeping
     * the caller's language and selection flags.
     */
    public static MediaFormat2 createCaptionFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                   @Nullable String codecs, int bitrate, int selectionFlags,
                                                   @Nullable List<byte[]> initData, @Nullable String language, @Nullable DrmInfo drmInfo) {
        return new MediaFormat2(id, null,
                selectionFlags, 0, bitrate, null, null, null, sampleMimeType, NO_VALUE,
                initData, drmInfo, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, null, NO_VALUE, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, language,
                NO_VALUE, null);
    }

    /**
     * Selection and role flags are 0, init data ends up as an empty list, and the subsample offset
     * is OFFSET_SAMPLE_RELATIVE.
     */
    public static MediaFormat2 createMinimalFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                   @Nullable String codecs, int bitrate, @Nullable DrmInfo drmInfo) {
        return new MediaFormat2(id, null,
                0, 0, bitrate, null, null, null, sampleMimeType,
                NO_VALUE, null, drmInfo, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE, null, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE, null);
    }

    /**
     * Delegates to createSubtitleFormat with bitrate and accessibility channel NO_VALUE, an empty
     * init-data list and OFFSET_SAMPLE_RELATIVE.
     */
    public static MediaFormat2 createSimpleFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                  int selectionFlags, @Nullable String language) {
        return createSubtitleFormat(id, sampleMimeType, null, NO_VALUE, selectionFlags, language,
                NO_VALUE, null, OFFSET_SAMPLE_RELATIVE, Collections.<byte[]>emptyList());
    }

    /**
     * Along with createSampleFormat, the only factory that takes the subsample offset from the
     * caller; this one also takes the accessibility channel.
     */
    public static MediaFormat2 createSubtitleFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                    @Nullable String codecs, int bitrate, int selectionFlags, @Nullable String language,
                                                    int accessibilityChannel, @Nullable DrmInfo drmInfo, long subsampleOffsetUs,
                                                    @Nullable List<byte[]> initData) {
        return new MediaFormat2(id, null,
                selectionFlags, 0, bitrate, null, null, null, sampleMimeType, NO_VALUE,
                initData, drmInfo, subsampleOffsetUs, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                null, NO_VALUE, null, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, language, accessibilityChannel, null);
    }

    /**
     * Bitrate is NO_VALUE and both flag sets are 0, leaving id, sample MIME type and offset as the
     * only caller values.
     */
    public static MediaFormat2 createSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
                                                  long subsampleOffsetUs) {
        return new MediaFormat2(id, null,
                0, 0, NO_VALUE, null, null, null, sampleMimeType, NO_VALUE,
                null, null, subsampleOffsetUs, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null,
                NO_VALUE, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE, null);
    }

    /**
     * Returns a new object with the offset replaced; like all with* methods, it never alters this
     * one.
     */
    public MediaFormat2 withSubsampleOffset(long subsampleOffsetUs) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    /**
     * Passing -1 for either value stores 0, as in the constructor.
     */
    public MediaFormat2 withEncoderDelayAndPadding(int encoderDelay, int encoderPadding) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    public MediaFormat2 withFrameRate(float frameRate) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    /**
     * Returns this unchanged only when both arguments are the very same references already held;
     * an equal but distinct DrmInfo still produces a copy.
     */
    public MediaFormat2 withDrm(@Nullable DrmInfo drmInfo, @Nullable DrmInitData drmInitData) {
        if (drmInfo == this.drmInfo && drmInitData == this.drmInitData) {
            return this;
        }
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    /**
     * Compares sizes, then each pair by content in list order, so lists [a, b] and [b, a] differ,
     * while two empty lists match.
     */
    public boolean hasSameInitData(MediaFormat2 other) {
        if (initData.size() != other.initData.size()) {
            return false;
        }
        for (int i = 0; i < initData.size(); i++) {
            if (!Arrays.equals(initData.get(i), other.initData.get(i))) {
                return false;
            }
        }
        return true;
    }

    public MediaFormat2 withBitrate(int bitrate) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    public MediaFormat2 withCryptoType(@Nullable Class<? extends CryptoObject> cryptoType) {
        return new MediaFormat2(id, label, selectionFlags, roleFlags, bitrate, codecs, drmInitData,
                containerMimeType, sampleMimeType, maxInputSize, initData, drmInfo, subsampleOffsetUs, width,
                height, frameRate, rotationDegrees, pixelRatio, projectionData, stereoMode, colorInfo,
                channelCount, sampleRate, pcmEncoding, encoderDelay, encoderPadding, language,
                accessibilityChannel, cryptoType);
    }

    /**
     * Rebuilds formats through the Parcel constructor, so cryptoType is always null on the result.
     */
    public static final Creator<MediaFormat2> CREATOR = new Creator<MediaFormat2>() {
        @Override
        public MediaFormat2 createFromParcel(Parcel in) {
            return new MediaFormat2(in);
        }

        @Override
        public MediaFormat2[] newArray(int size) {
            return new MediaFormat2[size];
        }
    };
}
