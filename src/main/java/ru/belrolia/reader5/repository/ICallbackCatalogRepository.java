/*
 * Callback for a catalog load: onResponse delivers the model, and onFailure delivers it with the
 * error.
 */
package ru.belrolia.reader5.repository;

import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader5.data.catalog.CatalogModel;

public interface ICallbackCatalogRepository {

    void onFailure(@NotNull CatalogModel catalogModel, @NotNull Throwable throwable);
    void onResponse(@NotNull CatalogModel catalogModel);
}
