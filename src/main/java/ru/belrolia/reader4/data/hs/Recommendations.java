/*
 * Names which recommendation service to use and carries nested settings objects for Engageya and
 * Taboola, which Gson fills from the handshake's extra. Equality relies on each nested class's own
 * equals; Engageya defines its equals by value.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * The recommendation service named in the handshake's extra, with its ids.
 */
public class Recommendations implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A free string. Nothing here checks that the nested object for the named service is present,
     * so either nested field may be null.
     */
    @SerializedName("service")
    @Expose
    private String service;

    @SerializedName("engageya")
    @Expose
    private Engageya engageya;

    @SerializedName("taboola")
    @Expose
    private TaboolaInfo taboola;

    public String getService() {
        return service;
    }

    public Engageya getEngageya() {
        return engageya;
    }

    public TaboolaInfo getTaboola() {
        return taboola;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Recommendations other = (Recommendations) o;
        return Objects.equals(service, other.service) && Objects.equals(engageya, other.engageya) && Objects.equals(taboola, other.taboola);
    }

    @Override
    public int hashCode() {
        return Objects.hash(service, engageya, taboola);
    }
}
