/*
 * Gson model for a successful login reply, holding the string under the "token" key.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeLoginResponse implements Serializable
{
    private static final long serialVersionUID = -12193244811623994L;

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken()
    {
        return token;
    }

    @Override
    public int hashCode()
    {
        // Requires a non-null token; the hash equals the token string's hash.
        return token.hashCode();
    }
}
