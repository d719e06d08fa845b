/*
 * Holds the two lists inside an informer payload, breaking and online, which Gson fills from the
 * JSON keys of the same names through the annotated fields.
 */
package ru.belrolia.reader5.data.informer;

import ru.belrolia.riadata.informer.Online;

import ru.belrolia.riadata.informer.Breaking;

import com.cl0;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class InformerIncomeData {
    /**
     * Stays null when the breaking key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("breaking")
    @Expose
    @cl0
    private List<Breaking> breaking;

    @SerializedName("online")
    @Expose
    @cl0
    private List<Online> online;

    @cl0
    public final List<Breaking> getBreaking() {
        return this.breaking;
    }

    @cl0
    public final List<Online> getOnline() {
        return this.online;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the
     * getter.
     */
    public final void setBreaking(@cl0 List<Breaking> breaking) {
        this.breaking = breaking;
    }

    public final void setOnline(@cl0 List<Online> online) {
        this.online = online;
    }
}
