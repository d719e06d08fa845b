/*
 * Keeps the informer model, a breaking item plus an online block, in a state flow and remembers
 * which online broadcastings were already shown. setBreaking and setOnline each emit a new model
 * that replaces one half and copies the other from the current value. setIsShown records an id in
 * a set that is loaded from preferences on first use, writes it back, and re-emits the online
 * block filtered through getUnshownBroadcasting.
 */
package ria.ui.viewmodels.informer

import com.DependencyGraph
import com.InformerRepository
import com.runCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.informer.InformerModel
import ru.belrolia.riadata.informer.Online
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs
import ru.belrolia.reader5.util.deepCopy
import ru.belrolia.shared.log.klog.KLog

internal class InformerRepositoryImpl : InformerRepository {

    /**
     * Marks that preferences were read, so an empty stored list does not cause a reread on every
     * call.
     */
    private var idsLoaded = false
    private val shownBroadcastingIds = mutableSetOf<String>()

    override fun setIsShown(broadcasting: Broadcasting) {
        val prefs: RiaBestPrefs = DependencyGraph.get().get()
        if (shownBroadcastingIds.isEmpty() && !idsLoaded) {
            prefs.shownOnlineBroadcastingIds?.let {
                shownBroadcastingIds.addAll(it)
            }
            idsLoaded = true
        }
        shownBroadcastingIds.add(broadcasting.getBroadcastingId())
        // Writes the whole set after every addition, so a later first load reads back all shown
        // ids.
        prefs.shownOnlineBroadcastingIds = shownBroadcastingIds
        // With no online block there is nothing to filter, so only the id is recorded and nothing
        // is emitted.
        val online = state.value.online
        online?.let {
            runCoroutine {
                // Reads online from state again inside the coroutine, so if setOnline replaced it
                // meanwhile, the new model is filtered rather than the captured one. A copy of it
                // carries the filtered list, so the emitted model differs from the current one
                // and collectors see this change.
                val newState = InformerModel()
                newState.breaking = state.value.breaking
                newState.online = deepCopy(state.value.online)?.also { it.broadcasting = getUnshownBroadcasting(it) }
                state.emit(newState)
            }
        }

    }

    override fun getUnshownBroadcasting(online: Online): List<Broadcasting> {
        return if (!online.broadcasting.isNullOrEmpty()) {
            try {
                val filtered = online.broadcasting!!.filter {
                    !isShown(it)
                }
                // Newest first because the arguments are swapped: publishedAt 20 sorts ahead of
                // 10.
                filtered.sortedWith { o1, o2 ->
                    compareValues(o2.publishedAt, o1.publishedAt)
                }
            } catch (e: Exception) {
                // Any failure while filtering or sorting gives an empty list, hiding every
                // broadcasting instead of throwing.
                online.broadcasting!!.take(0)
            }
        } else {
            emptyList()
        }
    }

    fun isShown(broadcasting: Broadcasting): Boolean {
        // Same one-time load as in setIsShown, so whichever runs first fills the set.
        if (shownBroadcastingIds.isEmpty() && !idsLoaded) {
            val prefs: RiaBestPrefs = DependencyGraph.get().get()
            prefs.shownOnlineBroadcastingIds?.let {
                shownBroadcastingIds.addAll(it)
            }
            idsLoaded = true
        }

        return shownBroadcastingIds.contains(broadcasting.getBroadcastingId())
    }

    override fun setBreaking(breaking: Breaking?) {
        KLog.debugLog("setBreaking:$breaking")
        runCoroutine {
            val newState = InformerModel()
            // A null breaking leaves the field as a new InformerModel sets it, so the previous
            // breaking is dropped while online is kept.
            breaking?.let { newState.breaking = it }
            newState.online = state.value.online
            state.emit(newState)
        }
    }

    override fun setOnline(online: Online?) {
        KLog.debugLog("setOnline:$online")
        runCoroutine {
            val newState = InformerModel()
            // As in setBreaking, a null online drops the current one.
            online?.let { newState.online = it }
            newState.breaking = state.value.breaking
            state.emit(newState)
        }
    }

    /**
     * getState returns this mutable flow itself, so callers can emit into it directly.
     */
    private val state: MutableStateFlow<InformerModel> = MutableStateFlow(InformerModel())

    override fun getState(): MutableStateFlow<InformerModel> = state

}
