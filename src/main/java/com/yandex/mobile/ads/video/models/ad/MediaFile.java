/*
 * Holds one media file entry of a video ad as an immutable Android Parcelable value. Callers fill
 * a Builder with string values, which are parsed into a delivery method and integer dimensions as
 * they are set, then call build, which copies every builder field into the final fields. The
 * parcel constructor and writeToParcel must use the same order: id, uri, delivery method ordinal
 * or -1, height, width, bitrate, mime type. CREATOR uses the parcel constructor to rebuild
 * instances. equals and hashCode cover all seven fields, so two files built from the same values
 * are equal.
 */
package com.yandex.mobile.ads.video.models.ad;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaFile implements Parcelable {

    @SuppressWarnings("PMD.BeanMembersShouldSerialize")
    public enum DeliveryMethod {
        STREAMING("streaming"),
        PROGRESSIVE("progressive");

        @NonNull
        private String method;

        DeliveryMethod(String method) {
            this.method = method;
        }

        @Nullable
        public static DeliveryMethod getByMethod(@Nullable String method) {
            for (DeliveryMethod deliveryMethod : DeliveryMethod.values()) {
                if (deliveryMethod.method.equals(method)) {
                    return deliveryMethod;
                }
            }
            return null;
        }
    }

    @SuppressWarnings("checkstyle:HideUtilityClassConstructor")
    public static class Builder {
        @Nullable
        private String id;
        @Nullable
        private String uri;
        @Nullable
        private DeliveryMethod deliveryMethod;
        @Nullable
        private String mimeType;

        private int height;
        private int width;
        public int bitrate;

        @NonNull
        public Builder setId(@Nullable String id) {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder setUri(@Nullable String uri) {
            this.uri = uri;
            return this;
        }

        @NonNull
        public Builder setDeliveryMethod(@Nullable String deliveryMethod) {
            this.deliveryMethod = DeliveryMethod.getByMethod(deliveryMethod);
            return this;
        }

        @NonNull
        public Builder setHeight(@Nullable String height) {
            // Integer.valueOf throws on null or non-numeric text such as "720px", and the catch
            // then keeps the earlier height, which is 0 if it was never set. "720" stores 720.
            try {
                this.height = Integer.valueOf(height);
            } catch (Exception ignored) {}
            return this;
        }

        @NonNull
        public Builder setWidth(@Nullable String width) {
            // Same parsing rule as setHeight: a failed parse leaves width unchanged.
            try {
                this.width = Integer.valueOf(width);
            } catch (Exception ignored) {}
            return this;
        }

        @NonNull
        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        @NonNull
        public MediaFile build() {
            return new MediaFile(this);
        }
    }

    private final String id;
    private final String uri;
    private final DeliveryMethod deliveryMethod;
    private final int height;
    public int bitrate;
    private final int width;
    private final String mimeType;

    /**
     * Copies the builder's current values, so later builder calls don't affect this instance.
     */
    public MediaFile(@NonNull final Builder builder) {
        id = builder.id;
        uri = builder.uri;
        deliveryMethod = builder.deliveryMethod;
        height = builder.height;
        bitrate = builder.bitrate;
        width = builder.width;
        mimeType = builder.mimeType;
    }

    private MediaFile(@NonNull final Parcel parcel) {
        id = parcel.readString();
        uri = parcel.readString();
        // -1 marks a null delivery method, matching writeToParcel. Any other value indexes
        // values(), so it must be an ordinal produced by writeToParcel.
        int deliveryMethodPosition = parcel.readInt();
        deliveryMethod = deliveryMethodPosition == -1 ? null : DeliveryMethod.values()[deliveryMethodPosition];
        height = parcel.readInt();
        // Width is read before bitrate, the same order writeToParcel writes them. Swapping either
        // side would mix up the two values.
        width = parcel.readInt();
        bitrate = parcel.readInt();
        mimeType = parcel.readString();
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MediaFile mediaFile = (MediaFile) object;

        if (height != mediaFile.height) {
            return false;
        }
        if (width != mediaFile.width) {
            return false;
        }
        if (bitrate != mediaFile.bitrate) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough and also handles null
        // on either side.
        if (deliveryMethod != mediaFile.deliveryMethod) {
            return false;
        }
        // Two null ids are equal, but a null id and a non-null id are not. The mime type and uri
        // checks below follow the same rule.
        if (id != null ? !id.equals(mediaFile.id) : mediaFile.id != null) {
            return false;
        }
        if (mimeType != null ? !mimeType.equals(mediaFile.mimeType) : mediaFile.mimeType != null) {
            return false;
        }
        if (uri != null ? !uri.equals(mediaFile.uri) : mediaFile.uri != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks, with null contributing 0, so equal objects
        // hash alike. For example, null strings, a null method and zero numbers give 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (deliveryMethod != null ? deliveryMethod.hashCode() : 0);
        result = 31 * result + height;
        result = 31 * result + width;
        result = 31 * result + bitrate;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(id);
        parcel.writeString(uri);
        // Writes the ordinal rather than the name. For example, PROGRESSIVE is written as 1 and
        // null as -1.
        parcel.writeInt(deliveryMethod == null ? -1 : deliveryMethod.ordinal());
        parcel.writeInt(height);
        parcel.writeInt(width);
        parcel.writeInt(bitrate);
        parcel.writeString(mimeType);
    }

    /**
     * Android uses this field to rebuild instances from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(final Parcel parcel) {
            return new MediaFile(parcel);
        }

        @Override
        public MediaFile[] newArray(final int size) {
            return new MediaFile[size];
        }
    };
}
