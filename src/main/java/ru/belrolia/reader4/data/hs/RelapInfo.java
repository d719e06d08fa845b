/*
 * Holds the Relap settings from the handshake's extra: an API key and two counts, read by Gson
 * with each field bound to its JSON key. equals compares the key null-safely and the ints
 * directly.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * Relap recommendation settings from the handshake's extra.
 */
public class RelapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("apiKey")
    @Expose
    private String apiKey;

    /**
     * Primitive ints, so an absent JSON key reads as 0 rather than null. Code reading them cannot
     * tell an absent value from an explicit 0.
     */
    @SerializedName("limit")
    @Expose
    private int limit;

    @SerializedName("advBlocksCount")
    @Expose
    private int advBlocksCount;

    public String getApiKey() {
        return apiKey;
    }

    public int getLimit() {
        return limit;
    }

    public int getAdvBlocksCount() {
        return advBlocksCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RelapInfo other = (RelapInfo) o;
        return Objects.equals(apiKey, other.apiKey) && limit == other.limit && advBlocksCount == other.advBlocksCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(apiKey, limit, advBlocksCount);
    }
}
