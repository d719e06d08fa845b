/*
 * Turns an Observable of Upstream items into an Observable of Downstream items.
 */
package com;
import io.reactivex.annotations.NonNull;

public interface ObservableTransformer<Upstream, Downstream> {
    @NonNull
    Observable<Downstream> apply(@NonNull Observable<Upstream> upstream);
}
