package ru.belrolia.reader4.relap.model;

import com.google.gson.annotations.SerializedName;

/**
 * The service's answer to a registered event.
 */
public class BaseApiResponse {
    @SerializedName("status")
    public String status;
}
