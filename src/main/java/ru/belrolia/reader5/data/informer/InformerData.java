/*
 * Serializable holder for informer content, made of a list of Breaking items and a list of Online
 * items, each with a plain getter and setter.
 */
package ru.belrolia.reader5.data.informer;

import ru.belrolia.riadata.informer.Online;

import ru.belrolia.riadata.informer.Breaking;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.List;

public final class InformerData implements Serializable {

    public static final int $stable = 8;

    /**
     * Both lists start as empty mutable lists, so a fresh instance never returns null. The setters
     * can still replace them with any list, including null.
     */
    private List<Breaking> breaking = CollectionsKt.mutableListOf(new Breaking[0]);
    private List<Online> online = CollectionsKt.mutableListOf(new Online[0]);

    public final List<Breaking> getBreaking() {
        return this.breaking;
    }

    public final void setBreaking(List<Breaking> list) {
        this.breaking = list;
    }

    public final List<Online> getOnline() {
        return this.online;
    }

    public final void setOnline(List<Online> list) {
        this.online = list;
    }
}
