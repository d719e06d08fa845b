/*
 * Loads the catalog and reports the outcome through the given callback.
 */
package ru.belrolia.reader5.repository;

import org.jetbrains.annotations.NotNull;

public interface ICatalogRepository {

    void getCatalogModel(@NotNull ICallbackCatalogRepository callback);
}
