/*
 * Immutable event wrapping one reactions body item for a comment. The constructor throws if the
 * item is null, so getReactionsBodyItem never returns null.
 */
package ru.belrolia.reader4.event.comments;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.event.BaseEvent;

public final class IncomingCommentReactionsResult extends BaseEvent {

    public static final int $stable = 8;

    private final ReactionsBodyItem reactionsBodyItem;

    public IncomingCommentReactionsResult(ReactionsBodyItem pReactionsBodyItem) {
        Intrinsics.checkNotNullParameter(pReactionsBodyItem, "reactionsBodyItem");
        this.reactionsBodyItem = pReactionsBodyItem;
    }

    public final ReactionsBodyItem getReactionsBodyItem() {
        return this.reactionsBodyItem;
    }
}
