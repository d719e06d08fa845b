/*
 * Holds one shared instance that has no state and no behaviour.
 */
package com;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public final class ObjectHolder {
    @NotNull
    public static final ObjectHolder INSTANCE = new ObjectHolder();

    private ObjectHolder() {
    }
}
