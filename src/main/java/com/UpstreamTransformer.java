/*
 * Turns an upstream of Upstream items into a Subscribable of Downstream.
 */
package com;
import io.reactivex.annotations.NonNull;

public interface UpstreamTransformer<Upstream, Downstream> {
    @NonNull
    Subscribable<Downstream> transform(@NonNull io.reactivex.u2c8<Upstream> upstream3);
}
