/*
 * Forwards each non-null catalog model to the adapter as its list of catalog items and ignores
 * null updates.
 */
package ru.belrolia.reader5.observer

import com.ChangeObserver
import ru.belrolia.reader5.adapter.CatalogAdapter
import ru.belrolia.reader5.data.catalog.CatalogModel

class CatalogViewModelObserver(
    private val adapter: CatalogAdapter
) : ChangeObserver<CatalogModel> {

    override fun onChanged(model: CatalogModel?) {
        model?.let { adapter.setCatalogItems(it.catalogItems) }
    }
}
