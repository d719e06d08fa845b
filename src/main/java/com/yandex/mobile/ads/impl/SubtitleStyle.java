/*
 * Holds an immutable, parcelable set of subtitle preferences: language, font family, foreground
 * color, an enabled flag and an edge type. The nested Builder reads a captioning flag value and a
 * language from the system CaptioningManager. Strings given to the public constructor go through
 * Util.normalizeLanguage. The Parcel constructor restores fields exactly as writeToParcel wrote
 * them, in the same order. equals and hashCode cover all five fields, so instances built from
 * equal inputs match.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

public class SubtitleStyle implements Parcelable {
    static {
        // Default instance; it is created but not kept.
        new SubtitleStyle(null, null, 0, false, 0);
    }

    /** Builder whose values can be taken from the system captioning settings. */
    public static class Builder {

        @androidx.annotation.Nullable
        public String language = null;
        public int flags = 0;

        /** Creates a builder with default values. */
        @Deprecated
        public Builder() {}

        /**
         * Creates a builder whose initial values are taken from the system captioning settings.
         *
         * @param context The application context.
         */
        public Builder(Context context) {
            this();
            // Runs after the no-argument constructor, so the defaults (null language, zero flags)
            // stay whenever system captioning is unavailable or disabled.
            setFromSystemCaptioning(context);
        }

        /**
         * Takes the flags and the language from the system captioning settings when captioning is
         * enabled.
         */
        public Builder setFromSystemCaptioning(Context context) {
            int sdkInt = Util.SDK_INT;
            // CaptioningManager is read only on API 19 and above; on API 19 through 22 the calling
            // thread must also have a Looper, otherwise the builder keeps its current values.
            if (sdkInt >= 19 && (sdkInt >= 23 || Looper.myLooper() != null)) {
                CaptioningManager captioningManager =
                        (CaptioningManager) context.getSystemService("captioning");
                if (captioningManager != null && captioningManager.isEnabled()) {
                    flags = 1088;
                    Locale locale = captioningManager.getLocale();
                    if (locale != null) {
                        // Locale.toLanguageTag gives a hyphenated tag such as "en-US" on API 21
                        // and above, while older devices get Locale.toString, such as "en_US".
                        language = sdkInt >= 21 ? locale.toLanguageTag() : locale.toString();
                    }
                }
            }
            return this;
        }
    }

    @androidx.annotation.Nullable
    public final String language;

    @androidx.annotation.Nullable
    public final String fontFamily;

    public final int foregroundColor;

    public final boolean enabled;

    public final int edgeType;

    public SubtitleStyle(
            @androidx.annotation.Nullable String language,
            @androidx.annotation.Nullable String fontFamily,
            int foregroundColor,
            boolean enabled,
            int edgeType) {
        // The font family goes through normalizeLanguage as well as the language; the Parcel
        // constructor below does not repeat this step.
        this.language = Util.normalizeLanguage(language);
        this.fontFamily = Util.normalizeLanguage(fontFamily);
        this.foregroundColor = foregroundColor;
        this.enabled = enabled;
        this.edgeType = edgeType;
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubtitleStyle other = (SubtitleStyle) o;
        // TextUtils.equals treats two nulls as equal, so styles with no language or no font family
        // still compare equal.
        return TextUtils.equals(language, other.language)
                && TextUtils.equals(fontFamily, other.fontFamily)
                && foregroundColor == other.foregroundColor
                && enabled == other.enabled
                && edgeType == other.edgeType;
    }

    @Override
    public int hashCode() {
        int result = 31 + (language == null ? 0 : language.hashCode());
        result = 31 * result + (fontFamily == null ? 0 : fontFamily.hashCode());
        result = 31 * result + foregroundColor;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + edgeType;
        return result;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in SubtitleStyle(Parcel); the boolean is
        // written as 1 or 0.
        dest.writeString(language);
        dest.writeString(fontFamily);
        dest.writeInt(foregroundColor);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(edgeType);
    }

    public SubtitleStyle(Parcel in) {
        language = in.readString();
        fontFamily = in.readString();
        foregroundColor = in.readInt();
        enabled = Util.readBoolean(in);
        edgeType = in.readInt();
    }

    public static final Creator<SubtitleStyle> CREATOR =
            new Creator<SubtitleStyle>() {

                @Override
                public SubtitleStyle createFromParcel(Parcel in) {
                    return new SubtitleStyle(in);
                }

                @Override
                public SubtitleStyle[] newArray(int size) {
                    return new SubtitleStyle[size];
                }
            };
}
