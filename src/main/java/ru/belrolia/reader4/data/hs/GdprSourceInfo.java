/*
 * Holds three privacy-related page references that Gson reads from the sources table's gdpr
 * object, each field bound to its JSON key. All three are plain strings with no checks, and equals
 * and hashCode compare every field null-safely.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * The privacy pages named under the sources table's "gdpr" key.
 */
public class GdprSourceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("privacy")
    @Expose
    private String privacy;

    @SerializedName("cookie")
    @Expose
    private String cookie;

    /**
     * Bound to the key feedbackPrivacyPolicy. Renaming the JSON key means changing this
     * annotation, not the field name.
     */
    @SerializedName("feedbackPrivacyPolicy")
    @Expose
    private String feedbackPrivacyPolicy;

    public String getPrivacy() {
        return privacy;
    }

    public String getCookie() {
        return cookie;
    }

    public String getFeedbackPrivacyPolicy() {
        return feedbackPrivacyPolicy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GdprSourceInfo other = (GdprSourceInfo) o;
        // Equal only when all three strings match, with two nulls counting as a match.
        return Objects.equals(privacy, other.privacy) && Objects.equals(cookie, other.cookie) && Objects.equals(feedbackPrivacyPolicy, other.feedbackPrivacyPolicy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(privacy, cookie, feedbackPrivacyPolicy);
    }
}
