/*
 * Holds extra settings parsed from JSON for a block or feed: app lifecycle, article request limit,
 * chat socket options, GDPR and privacy policy data, recommendations, self-update and relap info,
 * display type, and ad and tracking flags. Equality and hashing use the same twelve of the sixteen
 * fields, leaving out the three chat fields and privacyPolicyVersion, so two instances that differ
 * only there compare equal and hash alike.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader5.data.AppLifeCycleExtra;

public class Extra implements Serializable {

    @Expose
    @SerializedName("appLifeCycle")
    private AppLifeCycleExtra appLifeCycle;

    @Expose
    @SerializedName("articlesRequestLimit")
    private int articlesRequestLimit;

    @Expose
    @SerializedName("chatCanAnonymousReactOnMessage")
    private boolean chatCanAnonymousReactOnMessage;

    @Expose
    @SerializedName("chatWebSocketLang")
    private String chatWebSocketLang;

    @Expose
    @SerializedName("chatWebSocketProject")
    private String chatWebSocketProject;

    @Expose
    @SerializedName("displayType")
    private String displayType;

    /**
     * The JSON keys "gdpr", "htmlads" and "selfUpdate" differ from the field names they fill, so a
     * search by key must use the annotation value.
     */
    @Expose
    @SerializedName("gdpr")
    private GdprInfo gdprInfo;

    @Expose
    @SerializedName("isArticleFeedCellTrackingEnabled")
    private boolean isArticleFeedCellTrackingEnabled;

    @Expose
    @SerializedName("isCustomizable")
    private boolean isCustomizable;

    @Expose
    @SerializedName("isPrivacyPolicyDeclinable")
    private boolean isPrivacyPolicyDeclinable;

    @Expose
    @SerializedName("htmlads")
    private boolean isUseHtmlAds;

    @Expose
    @SerializedName("privacyPolicyVersion")
    private String privacyPolicyVersion;

    @Expose
    @SerializedName("recommendations")
    private Recommendations recommendations;

    @Expose
    @SerializedName("selfUpdate")
    private SelfUpdateInfo selfUpdInfo;

    @Expose
    @SerializedName("relap")
    private RelapInfo relap;

    @Expose
    @SerializedName("test")
    private String test;

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Extra that = (Extra) other;
        // Primitive fields are compared first, then references through Objects.equals, which
        // treats two nulls as equal; chatCanAnonymousReactOnMessage, chatWebSocketLang,
        // chatWebSocketProject and privacyPolicyVersion are not consulted.
        return this.articlesRequestLimit == that.articlesRequestLimit && this.isCustomizable == that.isCustomizable && this.isUseHtmlAds == that.isUseHtmlAds && this.isArticleFeedCellTrackingEnabled == that.isArticleFeedCellTrackingEnabled && this.isPrivacyPolicyDeclinable == that.isPrivacyPolicyDeclinable && java.util.Objects.equals(this.gdprInfo, that.gdprInfo) && java.util.Objects.equals(this.selfUpdInfo, that.selfUpdInfo) && java.util.Objects.equals(this.test, that.test) && java.util.Objects.equals(this.appLifeCycle, that.appLifeCycle) && java.util.Objects.equals(this.recommendations, that.recommendations) && java.util.Objects.equals(this.relap, that.relap) && java.util.Objects.equals(this.displayType, that.displayType);
    }

    public AppLifeCycleExtra getAppLifeCycle() {
        return appLifeCycle;
    }

    /**
     * Returned as stored; no default is applied here, so an unset value reads as 0.
     */
    public int getArticlesRequestLimit() {
        return articlesRequestLimit;
    }

    /**
     * Read by this getter but excluded from equals and hashCode, as are the chat language and
     * project.
     */
    public boolean getChatCanAnonymousReactOnMessage() {
        return chatCanAnonymousReactOnMessage;
    }

    public String getChatWebSocketLang() {
        return chatWebSocketLang;
    }

    public String getChatWebSocketProject() {
        return chatWebSocketProject;
    }

    public String getDisplayType() {
        return displayType;
    }

    public GdprInfo getGdprInfo() {
        return gdprInfo;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public Recommendations getRecommendations() {
        return recommendations;
    }

    public RelapInfo getRelap() {
        return relap;
    }

    public SelfUpdateInfo getSelfUpdInfo() {
        return selfUpdInfo;
    }

    public String getTest() {
        return test;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and hashes the array in order, a null entry
        // contributing 0; the set matches equals, so equal instances get equal hashes.
        return Objects.hash(new Object[]{Integer.valueOf(this.articlesRequestLimit), this.gdprInfo, this.selfUpdInfo, this.test, this.appLifeCycle, this.recommendations, this.relap, this.displayType, Boolean.valueOf(this.isCustomizable), Boolean.valueOf(this.isUseHtmlAds), Boolean.valueOf(this.isArticleFeedCellTrackingEnabled), Boolean.valueOf(this.isPrivacyPolicyDeclinable)});
    }

    public boolean isArticleFeedCellTrackingEnabled() {
        return isArticleFeedCellTrackingEnabled;
    }

    public boolean isCustomizable() {
        return isCustomizable;
    }

    public boolean isPrivacyPolicyDeclinable() {
        return isPrivacyPolicyDeclinable;
    }

    public boolean isUseHtmlAds() {
        return isUseHtmlAds;
    }

    /**
     * Only articlesRequestLimit, customizable, displayType, recommendations and test have setters
     * here; the other fields have no setter in this class.
     */
    public void setArticlesRequestLimit(int articlesRequestLimit) {
        this.articlesRequestLimit = articlesRequestLimit;
    }

    public void setCustomizable(boolean customizable) {
        isCustomizable = customizable;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setRecommendations(Recommendations recommendations) {
        this.recommendations = recommendations;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
