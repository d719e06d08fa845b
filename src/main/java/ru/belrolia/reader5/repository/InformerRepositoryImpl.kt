/*
 * Keeps one InformerModel holding the current breaking item, media item and online broadcast, and
 * updates it through setters that also log an "Informer" analytics event the first time a given id
 * or url appears. ReadStateStore records which ids and urls were already reported, so repeated
 * calls with the same item log nothing. Online updates and shown-flag updates run under a shared
 * mutex and block the caller until done. getInformerModel hands the same live model object to the
 * callback, so later setter calls change what the callback received.
 */
package ru.belrolia.reader5.repository

import android.text.TextUtils
import com.ReadStateStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.data.BreakingWrapper
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.radioSp21.audio.StorageMediaWrapper as InformerMediaWrapper
import ru.belrolia.riadata.informer.Online

class InformerRepositoryImpl : IInformerRepository {
    /**
     * Serializes setIsShown and setOnline, so the broadcasting list cannot be replaced by a merge
     * while it is being scanned and flagged.
     */
    private val mutex = Mutex()
    private val informerModel = InformerModel()

    @Suppress("unused")
    fun addTestPushData() {
        val breakingModel = BreakingWrapper.create(
            "1562470281",
            "rian",
            "СМИ: мормонская церковь скопила $100 миллиардов на пожертвованиях",
            "https://news.example/20191217/1562470281.html",
            "1576564200"
        )
        informerModel.breaking = breakingModel as Breaking
    }

    override fun getInformerModel(callback: ICallbackInformerRepository) {
        callback.onResponse(informerModel)
    }

    @Suppress("unused")
    fun removePushData() {
        informerModel.breaking = null
    }

    fun setBreaking(breaking: Breaking?) {
        // The model is replaced even when the id is missing or already read; only the analytics
        // step is skipped in those cases.
        informerModel.breaking = breaking
        informerModel.breaking?.let {
            // This return leaves setBreaking itself, after the assignment above has already taken
            // effect.
            val id = it.id ?: return
            if (!ReadStateStore.isReadArticleId(id)) {
                val builder =
                    AnalyticsEvent.Builder().putExtra("Action", "BreakingShow")
                AnalyticsTracker.getInstance().logEvent(
                    ReaderApp.getInstance(),
                    "Informer",
                    builder.build()
                )
                // Recording the id makes every later call with the same id skip the event.
                ReadStateStore.addReadArticleId(id)
            }
        }
    }

    fun setIsShown(broadcasting: Broadcasting) {
        runBlocking {
            mutex.withLock {
                informerModel.online?.broadcasting?.forEachIndexed { index, iterBroadcasting ->
                    if (iterBroadcasting.hashWithoutIsShown() == broadcasting.hashWithoutIsShown()) {
                        informerModel.online?.broadcasting!![index].isShown = true
                        return@withLock
                    }
                }
            }
        }
    }

    fun setMedia(media: InformerMediaWrapper?) {
        informerModel.media = media
        informerModel.media?.let {
            val url = it.url ?: return
            // Media is deduplicated by url, not by id, using its own stored set of urls.
            if (ReadStateStore.isMediaUrl(url)) return
            val builder =
                AnalyticsEvent.Builder().putExtra("Action", "AudioShow")
            AnalyticsTracker.getInstance().logEvent(
                ReaderApp.getInstance(),
                "Informer",
                builder.build()
            )
            ReadStateStore.addMediaUrl(url)
        }
    }

    fun setOnline(online: Online?) {
        runBlocking {
            mutex.withLock {
                informerModel.online?.let { origOnline ->
                    if (!TextUtils.isEmpty(origOnline.id) && online != null && origOnline.id!!.equals(online.id, true)) {
                        origOnline.modifiedAt = online.modifiedAt
                        origOnline.title = online.title
                        origOnline.url = online.url
                        origOnline.publishedAt = online.publishedAt
                        origOnline.type = online.type
                        @Suppress("NAME_SHADOWING") origOnline.broadcasting.let { origBroadcastingList ->
                            if (origBroadcastingList.isNullOrEmpty()) {
                                // With no stored items, the incoming list is taken as is.
                                origOnline.broadcasting = online.broadcasting
                            } else {
                                online.broadcasting?.let { broadcastingList ->
                                    if (broadcastingList.isNotEmpty()) {
                                        val newBroadcastingList = ArrayList<Broadcasting>()
                                        val mappedBroadcasting =
                                            origBroadcastingList.map { Pair(it.hashWithoutIsShown(), it) }
                                                .toMap()
                                        // Example: stored [A, B] and incoming [C, A] give C as the
                                        // only new item; after the stored items are appended the
                                        // result is [C, A, B].
                                        broadcastingList.forEach { newBroadcasting ->
                                            val hashCode =
                                                newBroadcasting.hashWithoutIsShown()
                                            if (!mappedBroadcasting.containsKey(hashCode)) {
                                                newBroadcastingList.add(newBroadcasting)
                                            }
                                        }
                                        // The stored objects themselves are appended after the new
                                        // ones, so their isShown flags survive the merge.
                                        newBroadcastingList.addAll(origBroadcastingList)
                                        origOnline.broadcasting = newBroadcastingList
                                    }
                                }
                            }
                        }
                        informerModel.online = origOnline
                    } else {
                        informerModel.online = online
                    }
                } ?: run {
                    informerModel.online = online
                }
                informerModel.online?.let {
                    val id = it.id ?: return@withLock
                    // The played-article set is separate from the read set used for breaking
                    // items, and return@withLock ends the locked block without logging, after the
                    // model was already updated.
                    if (ReadStateStore.isPlayedArticleId(id)) return@withLock
                    val builder =
                        AnalyticsEvent.Builder().putExtra("Action", "OnlineShow")
                    AnalyticsTracker.getInstance().logEvent(
                        ReaderApp.getInstance(),
                        "Informer",
                        builder.build()
                    )
                    ReadStateStore.addPlayedArticleId(id)
                }
            }
        }
    }
}
