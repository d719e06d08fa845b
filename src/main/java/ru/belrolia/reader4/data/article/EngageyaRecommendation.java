/*
 * Gson fills the private fields from the keys named in @SerializedName, and the getters only
 * return them. Equality and the hash use the same three fields, title, click address and
 * thumbnail, so two items that differ only in display name or impression addresses count as the
 * same recommendation, for example in a set or list diff.
 */
package ru.belrolia.reader4.data.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * One recommended article of the Engageya widget: its title, source name, thumbnail, click address
 * and the addresses to call when it is shown. Addresses come without a scheme.
 */
public class EngageyaRecommendation {

    @SerializedName("title")
    private String title;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    @SerializedName("clickUrl")
    private String clickUrl;

    @SerializedName("impressionUrls")
    private List<String> impressionUrls;

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass, not instanceof, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        EngageyaRecommendation that = (EngageyaRecommendation) o;
        return Objects.equals(title, that.title) && Objects.equals(clickUrl, that.clickUrl)
                && Objects.equals(thumbnailPath, that.thumbnailPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping equal objects' hashes equal.
        return Objects.hash(title, clickUrl, thumbnailPath);
    }
}
