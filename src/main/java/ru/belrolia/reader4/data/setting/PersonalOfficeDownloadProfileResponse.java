/*
 * Gson wrapper whose "profile" key holds the downloaded PersonalOfficeDownloadProfile.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeDownloadProfileResponse implements Serializable
{
    private static final long serialVersionUID = -12193244811623997L;

    @Expose
    @SerializedName("profile")
    private PersonalOfficeDownloadProfile profile;

    public PersonalOfficeDownloadProfile getProfile()
    {
        return profile;
    }

    @Override
    public int hashCode()
    {
        // Requires a present profile; the hash equals that profile's own hash.
        return profile.hashCode();
    }
}
