package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The server's configuration (remote config) that the splash loads: the issuer, the sections with their feeds and blocks, the sources table of every other URL, and extra settings. Read by HandshakeManager.
 */
public class Handshake implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("issuer")
    @Expose
    private String issuer;

    @SerializedName("sections")
    @Expose
    private ArrayList<Section> sections;

    @SerializedName("sources")
    @Expose
    private Sources sources;

    @SerializedName("extra")
    @Expose
    private Extra extra;

    public String getIssuer() {
        return issuer;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public Sources getSources() {
        return sources;
    }

    public Extra getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Handshake other = (Handshake) o;
        return Objects.equals(issuer, other.issuer) && Objects.equals(sections, other.sections) && Objects.equals(sources, other.sources) && Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issuer, sections, sources, extra);
    }
}
