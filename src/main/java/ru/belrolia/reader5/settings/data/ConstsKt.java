/*
 * Holds the public issuer string as a compile-time constant.
 */
package ru.belrolia.reader5.settings.data;

import org.jetbrains.annotations.NotNull;

public final class ConstsKt {
    @NotNull
    public static final String issuer = "rian";
}
