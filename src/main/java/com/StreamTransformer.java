/*
 * Turns a Flowable of Upstream items into a Publisher2 of Downstream items.
 */
package com;
import io.reactivex.annotations.NonNull;

/** @noinspection unused*/
public interface StreamTransformer<Upstream, Downstream> {
    @NonNull
    Publisher2<Downstream> transform(@NonNull Flowable<Upstream> upstream);
}
