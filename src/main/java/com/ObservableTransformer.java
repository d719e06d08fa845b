/*
 * Turns an Observable of Upstream items into an Observable of Downstream items.
 */
package com;

public interface ObservableTransformer<Upstream, Downstream> {
    @NonNull2
    Observable<Downstream> apply(@NonNull2 Observable<Upstream> upstream);
}
