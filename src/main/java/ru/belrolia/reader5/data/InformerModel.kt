/*
 * Serializable holder for optional online, breaking and media items, compared by the values of
 * those three fields.
 */
package ru.belrolia.reader5.data

import java.io.Serializable
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Online

class InformerModel: Serializable {
    var online: Online?=null
    var breaking: Breaking?=null
    var media : StorageMediaWrapper?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals an
        // InformerModel.
        if (javaClass != other?.javaClass) return false

        other as InformerModel

        if (online != other.online) return false
        if (breaking != other.breaking) return false
        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier, null fields contributing 0, so
        // equal models get equal hash codes.
        var result = online?.hashCode() ?: 0
        result = 31 * result + (breaking?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        return result
    }
}
