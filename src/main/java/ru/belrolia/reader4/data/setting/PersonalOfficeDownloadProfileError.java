/*
 * Gson model for one error entry of a failed profile download, with status, detail and title under
 * the matching JSON keys.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeDownloadProfileError implements Serializable
{
    private static final long serialVersionUID = -12193244811623996L;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("detail")
    private String detail;

    @Expose
    @SerializedName("title")
    private String title;

    public String getDetail()
    {
        return detail;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int hashCode()
    {
        // Requires a non-null status. Detail and title are folded in with the multiply-by-31 step,
        // and a null value counts as 0.
        int result = status.hashCode();
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
