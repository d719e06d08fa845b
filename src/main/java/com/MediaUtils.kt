package com

import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.core.model.isOnAir

/**
 * What the player screens ask of a media: whether it is the radio, and which image shows it.
 */
object MediaUtils {
    @JvmStatic
    fun isRadio(media: Media): Boolean = media.isOnAir()

    @JvmStatic
    fun getImageUrl(media: Media): String? = media.posterUrl
}
