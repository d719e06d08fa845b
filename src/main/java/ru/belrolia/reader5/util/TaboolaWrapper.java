/*
 * Singleton whose init method has an empty body, so calling it has no effect.
 */
package ru.belrolia.reader5.util;

import org.jetbrains.annotations.NotNull;

public final class TaboolaWrapper {

    @NotNull static public final TaboolaWrapper INSTANCE = new TaboolaWrapper();

    private TaboolaWrapper() {}

    public final void init() {}
}
