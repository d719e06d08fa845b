/*
 * Gson model for a user profile. Only fields marked @Expose are read or written, each under the
 * JSON key named in @SerializedName. Serializable with a fixed UID so the serialized form stays
 * stable.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeDownloadProfile implements Serializable
{
    private static final long serialVersionUID = -12193244811623977L;

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("displayName")
    private String displayName;

    @Expose
    @SerializedName("nickname")
    private String nickName;

    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }

    @Override
    public int hashCode()
    {
        // Starts from email, which must be non-null here, then folds in each other field with the
        // multiply-by-31 step, counting a null field as 0. mId is left out, so profiles that
        // differ only in id hash alike.
        int result = email.hashCode();
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        return result;
    }
}
