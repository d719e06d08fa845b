package ru.belrolia.reader4.relap.model;

import com.google.gson.annotations.SerializedName;

/**
 * An event (view, click, hit, imp) on a recommended article, registered for the page it was shown
 * on, with the ids the service gave the recommendation.
 */
public class RegisterArticleRequest {
    @SerializedName("event")
    public final String event;
    @SerializedName("url")
    public final String url;
    @SerializedName("rgid")
    public final String rgid;
    @SerializedName("rid")
    public final String rid;

    public RegisterArticleRequest(String event, String url, String rgid, String rid) {
        this.event = event;
        this.url = url;
        this.rgid = rgid;
        this.rid = rid;
    }
}
