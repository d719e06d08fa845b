@file:JvmName("MediaOnAirKt")

package ru.belrolia.riadata.core.model

import ru.belrolia.reader5.settings.isRadioMedia

/**
 * On air: the live radio stream, which MediaFactory.create makes under the radio's title.
 */
fun Media.isOnAir(): Boolean = isRadioMedia(this)

val Media.isOnAir: Boolean
    @JvmName("isOnAirProperty") get() = isOnAir()
