/*
 * Describes a type parameter by its name, upper bounds, variance and whether it is reified.
 */
package com;

import java.util.List;

import kotlin.reflect.KVariance;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public interface TypeParameter extends Classifier {
    @NotNull
    String getName();

    @NotNull
    List<ItemsProvider> getUpperBounds();

    @NotNull
    KVariance getVariance();

    boolean isReified();
}
