/*
 * Describes an app update offered in the handshake's extra and decides whether the offer can be
 * used. isValid needs a non-empty url and a positive versionCode. versionNumber returns the same
 * value as getVersionCode.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * The self-update offer in the handshake's extra: the newest version and where its APK is.
 */
public class SelfUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("versionCode")
    @Expose
    private int versionCode;

    @SerializedName("versionName")
    @Expose
    private String versionName;

    @SerializedName("url")
    @Expose
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    /** A usable offer names an APK and a version. */
    public boolean isValid() {
        // A url of "" with versionCode 5 is invalid. A real url with versionCode 0 is also
        // invalid, and 0 is what an absent key leaves in this primitive field.
        return url != null && !url.isEmpty() && versionCode > 0;
    }

    public int versionNumber() {
        return versionCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SelfUpdateInfo other = (SelfUpdateInfo) o;
        // versionName counts in equality even though isValid ignores it.
        return versionCode == other.versionCode && Objects.equals(versionName, other.versionName) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(versionCode, versionName, url);
    }
}
