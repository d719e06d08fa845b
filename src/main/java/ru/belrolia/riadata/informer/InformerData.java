/*
 * Serializable holder for Breaking and Online lists, each initialised from an empty array through
 * ArrayHelper.asList rather than left null.
 */
package ru.belrolia.riadata.informer;

import com.ArrayHelper;

import java.io.Serializable;
import java.util.List;

public final class InformerData implements Serializable {
    public static final int $stable = 8;
    private List<Breaking> breaking;
    private List<Online> online;

    public InformerData() {
        this.breaking = ArrayHelper.asList(new Breaking[0]);
        this.online = ArrayHelper.asList(new Online[0]);
    }

    public final List<Breaking> getBreaking() {
        return this.breaking;
    }

    public final List<Online> getOnline() {
        return this.online;
    }

    /**
     * Setters store the given reference as is, so null is accepted and replaces the initial list.
     */
    public final void setBreaking(List<Breaking> breaking) {
        this.breaking = breaking;
    }

    public final void setOnline(List<Online> online) {
        this.online = online;
    }
}
