/*
 * Maps one feed from JSON: its id, title, URL and content type, a list of blocks, an optional
 * catalog, style, extra settings, four flags and a parent id. Equality and hashing use the same
 * twelve fields, all but parent_id, so feeds that differ only in parent id compare equal.
 * Comparing blocks and extra delegates to Block.equals and Extra.equals, so the four fields
 * Extra.equals ignores are ignored here too.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Feed implements Serializable {

    @Expose
    @SerializedName("blocks")
    private List<Block> blocks = null;

    @Expose
    @SerializedName("catalog")
    private Catalog catalog = null;

    @SerializedName("contentType")
    @Expose
    private String contentType;

    @SerializedName("extra")
    @Expose
    private Extra extra;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;

    @SerializedName("isPromotable")
    @Expose
    private boolean isPromotable;

    @SerializedName("isWidgetable")
    @Expose
    private boolean isWidgetable;

    @SerializedName("isOptional")
    @Expose
    private boolean isOptional;

    /**
     * The only public field; it has no getter or setter and is left out of equals and hashCode.
     */
    @SerializedName("parent_id")
    @Expose
    public String parent_id;

    @SerializedName("style")
    @Expose
    private Style style;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;
    private static final long serialVersionUID = 1461623975142846635L;

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Feed that = (Feed) other;
        // Flags are compared first, then references via Objects.equals, where two nulls match;
        // blocks compare as lists, in order, each pair through Block.equals.
        return this.isDefault == that.isDefault && this.isPromotable == that.isPromotable && this.isWidgetable == that.isWidgetable && this.isOptional == that.isOptional && Objects.equals(this.id, that.id) && Objects.equals(this.catalog, that.catalog) && Objects.equals(this.contentType, that.contentType) && Objects.equals(this.url, that.url) && Objects.equals(this.title, that.title) && Objects.equals(this.blocks, that.blocks) && Objects.equals(this.style, that.style) && Objects.equals(this.extra, that.extra);
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public String getContentType() {
        return contentType;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getId() {
        return this.id;
    }

    public Style getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same twelve values, with booleans boxed; the array order differs
        // from equals, which does not matter for hashing.
        return Objects.hash(new Object[]{this.id, this.catalog, this.contentType, this.url, this.title, this.blocks, Boolean.valueOf(this.isDefault), this.style, Boolean.valueOf(this.isPromotable), Boolean.valueOf(this.isWidgetable), Boolean.valueOf(this.isOptional), this.extra});
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Returns isPromotable; the doubled "Is" matches setIsPromotable.
     */
    public boolean isIsPromotable() {
        return isPromotable;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public boolean isWidgetable() {
        return isWidgetable;
    }

    /**
     * blocks and catalog start null; catalog has no setter here, and neither do isWidgetable and
     * isOptional.
     */
    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsPromotable(boolean isPromotable) {
        this.isPromotable = isPromotable;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
