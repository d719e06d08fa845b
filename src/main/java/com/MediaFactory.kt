package com

import ru.belrolia.reader5.settings.getRadioTitle
import ru.belrolia.riadata.core.model.Media

/**
 * Builds the Media of the live radio stream at url: an audio (type 30) under the radio's title,
 * which is how the player tells it is on air.
 */
object MediaFactory {
    @JvmStatic
    fun create(url: String): Media =
        Media(url, null, url, url, 30, getRadioTitle(), null, null, null, 0, 0, null)
}
