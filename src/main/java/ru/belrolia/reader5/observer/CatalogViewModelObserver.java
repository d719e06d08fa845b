/*
 * Passes each new CatalogModel's catalog items to the adapter.
 */
package ru.belrolia.reader5.observer;

import kotlin.jvm.internal.Intrinsics;
import com.Observer;

import ru.belrolia.reader5.adapter.CatalogAdapter;
import ru.belrolia.reader5.data.catalog.CatalogModel;

public final class CatalogViewModelObserver implements Observer<CatalogModel> {

    private final CatalogAdapter adapter;
    /**
     * Copies the adapter's $stable value unchanged.
     */
    public static final int $stable = CatalogAdapter.$stable;

    public CatalogViewModelObserver(CatalogAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public void onChanged(CatalogModel t) {
        // A null model throws a NullPointerException before the adapter is touched.
        Intrinsics.checkNotNullParameter(t, "t");
        adapter.setCatalogItems(t.getCatalogItems());
    }
}
