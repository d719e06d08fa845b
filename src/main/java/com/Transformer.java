/*
 * Declares a generic one-method conversion from an input to a result that also receives a non-null
 * continuation handle.
 */
package com;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

/**
 * A function that takes input of type [T] and returns a value of type [D].
 */
@SinceKotlin(version = "1.4")
public interface Transformer<T, D> {
    public D transform(T input, @NotNull ContinuationHandle<?> context);
}
