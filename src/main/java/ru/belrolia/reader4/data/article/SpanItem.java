/*
 * Stateless marker article item: every SpanItem equals every other, and all share the class hash
 * code, so equal items always hash alike.
 */
package ru.belrolia.reader4.data.article;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.riadata.core.model.IArticle;

public final class SpanItem implements IArticle {

    public static final int $stable = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!Intrinsics.areEqual(SpanItem.class, (o == null) ? null : o.getClass())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return SpanItem.class.hashCode();
    }
}
