package ru.belrolia.reader5.ui.quiz

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.util.imageloader.DataImageKey
import ru.belrolia.riadata.core.model.Media

/**
 * Image addresses for the quiz: a question's or an answer's cover at the size the key asks for,
 * built by the engine from the handshake's image source like the other image URLs.
 */
object UrlHelper {

    /** Null when the cover is missing or the engine turns the request down. */
    @JvmStatic
    fun getImageUrlImpl(key: DataImageKey, cover: Media?): String? {
        val id = cover?.id ?: return null
        // the engine takes the height before the width, as in getQuizImgUrl
        return ApiEngineHelper.getInstance().getImageUrl(
            ReaderApp.getInstance(), cover.issuer, id, key.h, key.w, key.q ?: 10, cover.etag
        )
    }
}
