package com

import ru.belrolia.riadata.core.model.Media

/**
 * What the player screens ask of a media: which image shows it.
 */
object MediaUtils {
    @JvmStatic
    fun getImageUrl(media: Media): String? = media.posterUrl
}
