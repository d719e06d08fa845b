/*
 * Holds a section's catalog display settings as Gson reads them from the handshake JSON, each
 * field bound to its key. equals and hashCode cover all three fields null-safely through Objects,
 * so Section equality can descend into it.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * How a section or feed is shown in the catalog tab: "default", "multimedia" or "radio" (with its stream).
 */
public class Catalog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A raw string. Nothing here limits it to the three types named above, so any value the server
     * sends is kept as is.
     */
    @SerializedName("displayType")
    @Expose
    private String displayType;

    @SerializedName("backgroundImageUrl")
    @Expose
    private String backgroundImageUrl;

    @SerializedName("streamUrl")
    @Expose
    private String streamUrl;

    public String getDisplayType() {
        return displayType;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Catalog other = (Catalog) o;
        // Equal when every field matches, with two nulls counting as a match.
        return Objects.equals(displayType, other.displayType) && Objects.equals(backgroundImageUrl, other.backgroundImageUrl) && Objects.equals(streamUrl, other.streamUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayType, backgroundImageUrl, streamUrl);
    }
}
