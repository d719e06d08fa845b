/*
 * Adds an article to the favourites (operation 1) or removes it (operation 2) in the engine's
 * favourites store, off the main thread, then posts FavoriteOperationFinishedEvent; the article
 * screen re-reads the favourite state and redraws its bookmark icon on that event. A failure
 * carries a message for the toast.
 */
package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent

class FavoriteTask(
    private val issuer: String,
    private val articleId: String,
    private val operation: Int,
) : Thread() {
    override fun run() {
        val engine = ApiEngineHelper.getInstance()
        val app = ReaderApp.getInstance()
        val done = when (operation) {
            ADD -> engine.tryAddFavorite(app, issuer, articleId)
            REMOVE -> engine.tryRemoveFavorite(app, issuer, articleId)
            else -> false
        }
        FavoriteOperationFinishedEvent(if (done) null else app.getString(ru.ria.ria.R.string.favorite_operation_failed)).post()
    }

    companion object {
        const val ADD = 1
        const val REMOVE = 2
    }
}
