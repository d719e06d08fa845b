/*
 * Loads the catalog and reports the outcome through the given callback.
 */
package ru.belrolia.reader5.repository;

import com.NotNull;

public interface ICatalogRepository {

    void getCatalogModel(@NotNull ICallbackCatalogRepository callback);
}
