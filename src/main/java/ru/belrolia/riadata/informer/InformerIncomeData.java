/*
 * Gson model for the "breaking" and "online" arrays of an informer response. Unlike InformerData
 * it sets no defaults, so either list is null when its key is missing from the JSON.
 */
package ru.belrolia.riadata.informer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class InformerIncomeData {
    public static final int $stable = 8;
    @SerializedName("breaking")
    @Expose
    private List<Breaking> breaking;
    @SerializedName("online")
    @Expose
    private List<Online> online;

    public final List<Breaking> getBreaking() {
        return this.breaking;
    }

    public final List<Online> getOnline() {
        return this.online;
    }

    public final void setBreaking(List<Breaking> breaking) {
        this.breaking = breaking;
    }

    public final void setOnline(List<Online> online) {
        this.online = online;
    }
}
