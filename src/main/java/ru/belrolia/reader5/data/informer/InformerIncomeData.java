/*
 * Holds the two lists inside an informer payload, breaking and online, which Gson fills from the
 * JSON keys of the same names through the annotated fields.
 */
package ru.belrolia.reader5.data.informer;

import ru.belrolia.riadata.informer.Online;

import ru.belrolia.riadata.informer.Breaking;

import org.jetbrains.annotations.Nullable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class InformerIncomeData {
    /**
     * Stays null when the breaking key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("breaking")
    @Expose
    @Nullable
    private List<Breaking> breaking;

    @SerializedName("online")
    @Expose
    @Nullable
    private List<Online> online;

    @Nullable
    public final List<Breaking> getBreaking() {
        return this.breaking;
    }

    @Nullable
    public final List<Online> getOnline() {
        return this.online;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the
     * getter.
     */
    public final void setBreaking(@Nullable List<Breaking> breaking) {
        this.breaking = breaking;
    }

    public final void setOnline(@Nullable List<Online> online) {
        this.online = online;
    }
}
