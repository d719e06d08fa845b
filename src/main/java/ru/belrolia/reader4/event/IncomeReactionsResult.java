/*
 * Immutable event carrying a single ReactionsBodyItem, which must be non-null: the constructor
 * throws through Kotlin's Intrinsics check otherwise, and there is no setter to swap it later.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;

public final class IncomeReactionsResult extends BaseEvent {
    public static final int $stable = 8;
    private final ReactionsBodyItem reactionsBodyItem;

    public IncomeReactionsResult(ReactionsBodyItem reactionsBodyItem) {
        super();
        Intrinsics.checkNotNullParameter(reactionsBodyItem, "reactionsBodyItem");
        this.reactionsBodyItem = reactionsBodyItem;
    }

    public final ReactionsBodyItem getReactionsBodyItem() {
        return this.reactionsBodyItem;
    }
}
