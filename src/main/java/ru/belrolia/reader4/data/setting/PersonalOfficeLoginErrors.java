/*
 * Gson wrapper for the "errors" array of a failed login, where each element is parsed as
 * PersonalOfficeLoginError.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalOfficeLoginErrors implements Serializable
{
    private static final long serialVersionUID = -12193244811623995L;

    @Expose
    @SerializedName("errors")
    private List<PersonalOfficeLoginError> errors;

    public List<PersonalOfficeLoginError> getErrors()
    {
        return errors;
    }

    @Override
    public int hashCode()
    {
        // Requires a non-null list and delegates to the list hash, which is order-sensitive.
        return errors.hashCode();
    }
}
