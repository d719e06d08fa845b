/*
 * A Flow that also offers drop and take, each returning a Flow for an int count.
 */
package com;
import org.jetbrains.annotations.NotNull;

public interface LimitedFlow<T> extends Flow<T> {
    @NotNull
    Flow<T> drop(int i);

    @NotNull
    Flow<T> take(int i);
}
