package com

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.informer.InformerModel
import ru.belrolia.riadata.informer.Online

/**
 * The informer's breaking and online state, and which online broadcastings the user has seen.
 */
interface InformerRepository {
    fun setIsShown(broadcasting: Broadcasting)
    fun getUnshownBroadcasting(online: Online): List<Broadcasting>
    fun setBreaking(breaking: Breaking?)
    fun setOnline(online: Online?)
    fun getState(): MutableStateFlow<InformerModel>
}
