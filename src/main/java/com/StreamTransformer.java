/*
 * Turns a Flowable of Upstream items into a Publisher2 of Downstream items.
 */
package com;

/** @noinspection unused*/
public interface StreamTransformer<Upstream, Downstream> {
    @NonNull2
    Publisher2<Downstream> transform(@NonNull2 Flowable<Upstream> upstream);
}
