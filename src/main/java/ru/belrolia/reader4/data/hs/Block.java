/*
 * Describes one block of a feed as read from JSON: where its data comes from (URL and query
 * arguments), how much to fetch and in what order, its style, subblocks, title and extra settings.
 * Some getters turn raw values into codes or defaults (sort key, sort direction, limit), and
 * getProgramUrl joins a host, a path and the query arguments into a request URL. A few fields have
 * no JSON annotations and are set from code. Equality and hashing cover all seventeen fields.
 */
package ru.belrolia.reader4.data.hs;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import ru.belrolia.reader4.data.general.UrlQueryArgs;

public class Block implements Serializable {

    public static final String CONTENT_TYPE_ARTICLES = "articles";

    /**
     * Fixed UID so serialized blocks do not depend on one computed from the class shape.
     */
    private static final long serialVersionUID = 2830136462543943040L;
    /**
     * complexId, feedId, sectionId and isNextPageAllowed carry no Gson annotations, unlike the
     * rest; in this class their setters are their only writers, and they still take part in equals
     * and hashCode.
     */
    private String complexId;

    @SerializedName("contentType")
    @Expose
    private String contentType;

    @SerializedName("dataUrl")
    @Expose
    private String dataUrl;

    @SerializedName("dataUrlQueryArgs")
    @Expose
    private UrlQueryArgs dataUrlQueryArgs;

    @SerializedName("dataUrlQueryString")
    @Expose
    private String dataUrlQueryString;

    @SerializedName("extra")
    @Expose
    private Extra extra;
    private String feedId;

    @SerializedName("handleMainPageAttrs")
    @Expose
    private boolean handleMainPageAttrs;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("limit")
    @Expose
    private int limit;
    private boolean isNextPageAllowed;
    private String sectionId;

    @SerializedName("sortBy")
    @Expose
    private String sortBy;

    @SerializedName("sortDir")
    @Expose
    private String sortDir;

    @SerializedName("style")
    @Expose
    private Style style;

    @SerializedName("subblocks")
    @Expose
    private List<Subblock> subblocks;

    @SerializedName("title")
    @Expose
    private String title;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Block that = (Block) o;
        // Primitive fields are checked first; the remaining reference fields treat null as equal
        // only to null.
        if (this.limit != that.limit) {
            return false;
        }
        if (this.isNextPageAllowed != that.isNextPageAllowed) {
            return false;
        }
        if (this.complexId != null ? !this.complexId.equals(that.complexId) : that.complexId != null) {
            return false;
        }
        if (this.sectionId != null ? !this.sectionId.equals(that.sectionId) : that.sectionId != null) {
            return false;
        }
        if (this.feedId != null ? !this.feedId.equals(that.feedId) : that.feedId != null) {
            return false;
        }
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
        }
        if (this.contentType != null ? !this.contentType.equals(that.contentType) : that.contentType != null) {
            return false;
        }
        if (this.dataUrlQueryArgs != null ? !this.dataUrlQueryArgs.equals(that.dataUrlQueryArgs) : that.dataUrlQueryArgs != null) {
            return false;
        }
        if (this.dataUrlQueryString != null ? !this.dataUrlQueryString.equals(that.dataUrlQueryString) : that.dataUrlQueryString != null) {
            return false;
        }
        // Objects.equals covers null on either side; two non-null lists are compared element by
        // element, in order, through each Subblock's equals.
        if (!Objects.equals(this.subblocks, that.subblocks)) {
            return false;
        }
        if (this.dataUrl != null ? !this.dataUrl.equals(that.dataUrl) : that.dataUrl != null) {
            return false;
        }
        if (this.style != null ? !this.style.equals(that.style) : that.style != null) {
            return false;
        }
        if (this.sortBy != null ? !this.sortBy.equals(that.sortBy) : that.sortBy != null) {
            return false;
        }
        if (this.sortDir != null ? !this.sortDir.equals(that.sortDir) : that.sortDir != null) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        // Boxing this side and letting the other autobox makes this a plain boolean comparison.
        if (!Boolean.valueOf(this.handleMainPageAttrs).equals(that.handleMainPageAttrs)) {
            return false;
        }
        return this.extra != null ? this.extra.equals(that.extra) : that.extra == null;
    }

    public String getComplexId() {
        return complexId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public UrlQueryArgs getDataUrlQueryArgs() {
        return dataUrlQueryArgs;
    }

    public String getDataUrlQueryString() {
        return dataUrlQueryString;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getFeedId() {
        return feedId;
    }

    public boolean getHandleMainPageAttrs() {
        return handleMainPageAttrs;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps sortBy to a number, ignoring case: "sortkey" gives 1, "views" 2, "comments" 3, and
     * null, empty or any other text 0; for example "Views" yields 2.
     */
    public int getIntSortBy() {
        if (TextUtils.isEmpty(sortBy))
            return 0;

        if ("sortkey".equalsIgnoreCase(sortBy))
            return 1;
        else if ("views".equalsIgnoreCase(sortBy))
            return 2;
        else if ("comments".equalsIgnoreCase(sortBy))
            return 3;

        return 0;
    }

    public int getLimit() {
        // A limit of zero or below, including a field never set and left at 0, falls back to 300;
        // 25 stays 25. equals and hashCode use the raw field, so blocks with limit 0 and 300
        // differ even though both report 300 here.
        return limit > 0 ? limit : 300;
    }

    /**
     * Builds host + path + an optional "?" and query string from dataUrlQueryArgs; it returns ""
     * when host or path is null or empty, and inserts no separator between host and path, so host
     * "h", path "/x" and args "a=1" give "h/x?a=1". dataUrl and dataUrlQueryString are not read
     * here.
     */
    public String getProgramUrl(String hostAddress, String path) {
        if (TextUtils.isEmpty(hostAddress))
            return "";
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            String args;
            StringBuilder url = new StringBuilder();
            UrlQueryArgs queryArgs = dataUrlQueryArgs;
            if (queryArgs == null) {
                return url.append(hostAddress).append(path).toString();
            } else {
                args = queryArgs.getArgsString();
                // A null or empty args string would otherwise leave a dangling "?", so the query
                // part is added only when it has content.
                if (TextUtils.isEmpty(args)) {
                    url.append(hostAddress);
                    url.append(path);
                } else {
                    url.append(hostAddress);
                    url.append(path);
                    url.append("?");
                    url.append(args);
                }
                return url.toString();
            }
        }
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSortBy() {
        return sortBy;
    }

    public int getSortDir() {
        // Only "asc" in any case yields 1; "desc", null or anything else yields 0. Calling
        // equalsIgnoreCase on the literal keeps a null sortDir from throwing.
        if ("asc".equalsIgnoreCase(sortDir))
            return 1;

        return 0;
    }

    public Style getStyle() {
        return style;
    }

    public List<Subblock> getSubblocks() {
        return subblocks;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Folds the same seventeen fields equals uses, in its own order, with limit added raw and
        // each boolean as 1 or 0; isNextPageAllowed comes last, so two blocks differing only in it
        // have hashes one apart.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (complexId != null ? complexId.hashCode() : 0) + (sectionId != null ? sectionId.hashCode() : 0)) + (feedId != null ? feedId.hashCode() : 0)) + (id != null ? id.hashCode() : 0)) + limit) + (handleMainPageAttrs ? 1 : 0)) + (contentType != null ? contentType.hashCode() : 0)) + (dataUrlQueryArgs != null ? dataUrlQueryArgs.hashCode() : 0)) + (dataUrlQueryString != null ? dataUrlQueryString.hashCode() : 0)) + (subblocks != null ? subblocks.hashCode() : 0)) + (dataUrl != null ? dataUrl.hashCode() : 0)) + (style != null ? style.hashCode() : 0)) + (sortBy != null ? sortBy.hashCode() : 0)) + (sortDir != null ? sortDir.hashCode() : 0)) + (title != null ? title.hashCode() : 0)) + (extra != null ? extra.hashCode() : 0)) + (isNextPageAllowed ? 1 : 0);
    }

    public boolean isNextPageAllowed() {
        return isNextPageAllowed;
    }

    public void setComplexId(String complexId) {
        this.complexId = complexId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDataUrlQueryString(String urlQueryString) {
        this.dataUrlQueryString = urlQueryString;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNextPageAllowed(boolean nextPageAllowed) {
        isNextPageAllowed = nextPageAllowed;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setSubblocks(List<Subblock> subblocks) {
        this.subblocks = subblocks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores into dataUrlQueryArgs, the field getProgramUrl reads for the query part.
     */
    public void setUrlQueryArgs(UrlQueryArgs urlQueryArgs) {
        this.dataUrlQueryArgs = urlQueryArgs;
    }
}
