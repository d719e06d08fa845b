/*
 * Gson wrapper for the "errors" array of a failed profile download, where each element is parsed
 * as PersonalOfficeDownloadProfileError.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalOfficeDownloadProfileErrors implements Serializable
{
    private static final long serialVersionUID = -12193244811623996L;

    @Expose
    @SerializedName("errors")
    private List<PersonalOfficeDownloadProfileError> errors;

    public List<PersonalOfficeDownloadProfileError> getErrors()
    {
        return errors;
    }

    @Override
    public int hashCode()
    {
        // Requires a non-null list and delegates to the list hash, which combines each element's
        // hash in order.
        return errors.hashCode();
    }
}
