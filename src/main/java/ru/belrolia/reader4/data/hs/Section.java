/*
 * Represents one handshake section as Gson reads it: an id, a title, a customizable flag, its
 * catalog settings and its feeds. equals and hashCode include every field, so comparing two
 * handshakes compares sections down to each Feed and Catalog through their own equals.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One group of feeds in the handshake; catalog says how the catalog tab shows it.
 */
public class Section implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The JSON key isCustomizable maps to the field customizable. Because the field is primitive,
     * an absent key reads as false.
     */
    @SerializedName("isCustomizable")
    @Expose
    private boolean customizable;

    @SerializedName("catalog")
    @Expose
    private Catalog catalog;

    /**
     * Gson fills this with its own List. getFeeds returns that same list rather than a copy, and
     * the list is null when the key is absent.
     */
    @SerializedName("feeds")
    @Expose
    private List<Feed> feeds;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Section other = (Section) o;
        return Objects.equals(id, other.id) && Objects.equals(title, other.title) && customizable == other.customizable && Objects.equals(catalog, other.catalog) && Objects.equals(feeds, other.feeds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, customizable, catalog, feeds);
    }
}
