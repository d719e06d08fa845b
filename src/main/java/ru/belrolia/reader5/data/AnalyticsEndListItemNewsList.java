/*
 * Marker article with no data of its own, whose instances all compare equal, plus one switch,
 * isNeedEvent, that is read and written through Companion and shared by every instance.
 */
package ru.belrolia.reader5.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import ru.belrolia.riadata.core.model.IArticle;

/**
 * Этот класс описывает IArticle для маркировки конца списка ленты.
 */
public final class AnalyticsEndListItemNewsList implements IArticle, Serializable {
    public static final int $stable = 0;
    /**
     * Starts true and is static, so one value serves all instances for as long as the class stays
     * loaded.
     */
    private static boolean isNeedEvent = true;

    public static final Companion Companion = new Companion(null);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an exact class match counts, so any two instances are equal, and hashCode returns
        // the class hash to stay consistent with this.
        if (!Intrinsics.areEqual(AnalyticsEndListItemNewsList.class, o != null ? o.getClass() : null)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return AnalyticsEndListItemNewsList.class.hashCode();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final boolean isNeedEvent() {
            return AnalyticsEndListItemNewsList.isNeedEvent;
        }

        public final void setNeedEvent(boolean needEvent) {
            AnalyticsEndListItemNewsList.isNeedEvent = needEvent;
        }
    }
}
