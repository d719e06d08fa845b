/*
 * Loads news models for a section and reports them through the callback.
 */
package ru.belrolia.reader5.repository.news;

import org.jetbrains.annotations.NotNull;

public interface INewsRepository {

    void getNewsModels(@NotNull String section, boolean withHeader, boolean stop, @NotNull ICallbackNewsRepository callback);
}
