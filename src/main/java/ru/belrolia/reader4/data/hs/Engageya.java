/*
 * Carries three Engageya widget identifiers that Gson reads from the handshake JSON, reached
 * through Recommendations. equals and hashCode compare all three ids null-safely, so
 * Recommendations can compare its nested values.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * Engageya widget ids.
 */
public class Engageya implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every id is kept as the string the JSON gives. An absent key leaves the field null.
     */
    @SerializedName("wid")
    @Expose
    private String wid;

    @SerializedName("pubid")
    @Expose
    private String pubid;

    @SerializedName("webid")
    @Expose
    private String webid;

    public String getWid() {
        return wid;
    }

    public String getPubid() {
        return pubid;
    }

    public String getWebid() {
        return webid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Engageya other = (Engageya) o;
        return Objects.equals(wid, other.wid) && Objects.equals(pubid, other.pubid) && Objects.equals(webid, other.webid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wid, pubid, webid);
    }
}
