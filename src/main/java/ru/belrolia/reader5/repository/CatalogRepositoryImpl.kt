/*
 * Builds the reader's catalog from the current handshake on an IO coroutine and reports it to a
 * callback on the main dispatcher. It first makes sure a handshake exists, then turns each usable
 * section and its feeds into catalog items. catalogModel keeps the last non-empty result between
 * calls, and callbacks only ever receive deep copies of it.
 */
package ru.belrolia.reader5.repository

import android.text.TextUtils
import com.HandshakeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.catalog.CatalogModel
import ru.belrolia.reader5.data.catalog.FeedItem
import ru.belrolia.reader5.data.catalog.ICatalogItem

class CatalogRepositoryImpl : ICatalogRepository {
    /**
     * Replaced only by a newly built model that has items, so a failed or empty load keeps handing
     * out the previous catalog.
     */
    var catalogModel: CatalogModel = CatalogModel()

    /**
     * Parent of every coroutine launched through scope, including the main-dispatcher callback
     * launches.
     */
    private val job = Job()

    val scope = CoroutineScope(Dispatchers.Default + job)


    override fun getCatalogModel(callback: ICallbackCatalogRepository) {
        // The launched job belongs to scope, not to runBlocking, so this call returns without
        // waiting for the load to finish.
        runBlocking {
            scope.launch (Dispatchers.IO) {
                val app = ReaderApp.getInstance()
                app.migrateHandshake()
                // Each step runs only if the earlier ones left no handshake: in memory, then
                // saved, then fetched.
                var handshakeIsPresent = HandshakeManager.hasHandshake()
                if (!handshakeIsPresent) {
                    HandshakeManager.loadSavedHandshake()
                    handshakeIsPresent = HandshakeManager.hasHandshake()
                }
                if (!handshakeIsPresent) {
                    HandshakeManager.fetchHandshake()
                    handshakeIsPresent = HandshakeManager.hasHandshake()
                }
                if (!handshakeIsPresent) {
                    scope.launch (Dispatchers.Main) {
                        // A null deepCopy falls back to an empty model.
                        callback.onFailure(catalogModel.deepCopy() ?: CatalogModel(), RuntimeException("Что-то пошло не так :("))
                    }
                    return@launch
                }
                // A missing handshake or null sections list counts as no sections.
                val sections = HandshakeManager.currentHandshake?.sections.orEmpty()
                if (sections.isEmpty()) {
                    scope.launch (Dispatchers.Main) {
                        callback.onFailure(catalogModel.deepCopy() ?: CatalogModel(), RuntimeException("Нет секций :("))
                    }
                    return@launch
                }

                val model = CatalogModel()
                for (section in sections) {
                    // Sections without a catalog or display type are skipped, as is the
                    // catalog-multimedia section in any letter case.
                    if (section.catalog == null || TextUtils.isEmpty(section.catalog!!.displayType) ||
                            "catalog-multimedia".equals(section.id, ignoreCase = true)) {
                        continue
                    }
                    if (section.feeds.isNullOrEmpty()) {
                        continue
                    }
                    val feedItems = mutableListOf<FeedItem>()
                    for (feed in section.feeds!!) {
                        // Feeds need both an id and a title; the third FeedItem field joins
                        // section and feed ids, so section "news" with feed "top" gives "newstop".
                        if (!TextUtils.isEmpty(feed.id) && !TextUtils.isEmpty(feed.title)) {

                            feedItems.add(
                                    FeedItem(
                                        section.id!!,
                                        feed.id,
                                            section.id + feed.id,
                                        feed.title,
                                        feed.catalog?.backgroundImageUrl
                                    )
                            )
                        }
                    }
                    // A section with no usable feeds adds nothing, not even its title row.
                    if (feedItems.isEmpty()) {
                        continue
                    }

                    val itm = ICatalogItem.createFromDisplayType(section.catalog!!.displayType!!, section.id!!,
                            section.title, feedItems, section.catalog!!.streamUrl)
                    // A null item from createFromDisplayType drops the whole section, title
                    // included.
                    if (itm != null) {
                        // Every section except display type "radio" gets a title row before its
                        // item; the match is case-sensitive.
                        if (!"radio".equals(section.catalog!!.displayType, ignoreCase = false)) {
                            model.catalogItems.add(ICatalogItem.createTitleItem(section.id!!, section.title!!))
                        }
                        model.catalogItems.add(itm)
                    }
                }
                // An empty build leaves the old model in place, and onResponse below then delivers
                // that old model.
                if (model != catalogModel && model.catalogItems.isNotEmpty()) {
                    catalogModel = model
                }
                scope.launch (Dispatchers.Main) {
                    callback.onResponse(catalogModel.deepCopy() ?: CatalogModel())
                }
            }
        }
    }
}
