package com;
import androidx.annotation.NonNull;

/**
 * Receives the items of a sequence, an error or its completion.
 *
 * @param <T> the type of the items received
 */
public interface Observer<T> {

    /**
     * Called with the next item.
     *
     * @param next   the item being emitted to your {@code Observer}
     */
    void onNext(@NonNull T next);

    /**
     * Called with an error.
     *
     * @param e  the {@link Exception} or {@link Error} that was raised
     */
    void onError(@NonNull Throwable e);

    /**
     * Called on completion.
     */
    void onComplete();
}
