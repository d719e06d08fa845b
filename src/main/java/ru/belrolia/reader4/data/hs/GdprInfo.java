/*
 * Wraps the privacy-policy notice version string read by Gson from the handshake JSON, with value
 * equality on that string.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * The privacy-policy notice version from the handshake's extra.
 */
public class GdprInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A string, so versions compare by exact text in equals, not by number.
     */
    @SerializedName("version")
    @Expose
    private String version;

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GdprInfo other = (GdprInfo) o;
        return Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version);
    }
}
