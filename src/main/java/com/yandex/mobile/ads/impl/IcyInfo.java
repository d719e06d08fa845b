/*
 * Holds one block of ICY stream metadata: the raw bytes plus an optional title and url. It is a
 * DrmInitData entry and can be sent through a Parcel. Equality and the hash code depend only on
 * rawMetadata, so two instances with the same bytes but a different title or url are equal. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import com.ResponseStubs;

import java.util.Arrays;

/** ICY in-stream metadata. */
public final class IcyInfo implements DrmInitData.Entry {

  /**
   * Rebuilds instances from a Parcel through the Parcel constructor and allocates typed arrays.
   */
  public static final Parcelable.Creator<IcyInfo> CREATOR =
      new Parcelable.Creator<IcyInfo>() {
        @Override
        public IcyInfo createFromParcel(Parcel in) {
          return new IcyInfo(in);
        }

        @Override
        public IcyInfo[] newArray(int size) {
          return new IcyInfo[size];
        }
      };

  public final byte[] rawMetadata;
  @Nullable public final String title;
  @Nullable public final String url;

  public IcyInfo(byte[] rawMetadata, @Nullable String title, @Nullable String url) {
    this.rawMetadata = rawMetadata;
    this.title = title;
    this.url = url;
  }

  public IcyInfo(Parcel in) {
    // Reads the bytes first, then the title, then the url, which must match the write order in
    // writeToParcel.
    rawMetadata = Assertions.checkNotNull(in.createByteArray());
    title = in.readString();
    url = in.readString();
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || IcyInfo.class != other.getClass()) {
      return false;
    }

    IcyInfo icyInfo = (IcyInfo) other;
    // Title and url are left out on purpose, so the comparison matches hashCode, which also uses
    // only the bytes.
    return Arrays.equals(rawMetadata, icyInfo.rawMetadata);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(rawMetadata);
  }

  @Override
  public String toString() {
    // Prints only the length of the raw bytes, not their content.
    return String.format(
        "ICY: title=\"%s\", url=\"%s\", rawMetadata.length=\"%s\"",
        title, url, rawMetadata.length);
  }

  @Override
  public byte[] getRawBytes() {
    // Both entry accessors delegate to ResponseStubs with this instance.
    return ResponseStubs.getRawBytes(this);
  }

  @Override
  public MediaFormat2 getFormat() {
    return ResponseStubs.getFormat(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must stay bytes, title, url, because the Parcel constructor reads in that
    // order.
    dest.writeByteArray(rawMetadata);
    dest.writeString(title);
    dest.writeString(url);
  }
}
