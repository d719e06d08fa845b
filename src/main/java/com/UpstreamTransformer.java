/*
 * Turns an upstream of Upstream items into a Subscribable of Downstream.
 */
package com;

public interface UpstreamTransformer<Upstream, Downstream> {
    @NonNull2
    Subscribable<Downstream> transform(@NonNull2 io.reactivex.u2c8<Upstream> upstream3);
}
