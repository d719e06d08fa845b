/*
 * Fieldless body item that reports code 480.
 */
package ru.belrolia.reader4.data.article.body;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleSwipeHintItem extends BaseBodyItem {

    public static final int $stable = 8;

    public ArticleSwipeHintItem() {
        super();
    }

    @Override
    public int getIntType() {
        return 480;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!Intrinsics.areEqual(ArticleSwipeHintItem.class, (o == null) ? null : o.getClass())) return false;
        // mType is never set here, so the base check compares null with null and any two instances
        // are equal; the inherited hashCode then gives 0 for all of them.
        if (!super.equals(o)) return false;
        return true;
    }
}
