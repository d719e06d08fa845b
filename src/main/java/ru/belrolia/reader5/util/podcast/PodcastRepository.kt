/*
 * Loads podcast playlists from a remote service and caches them by podcast id, so later requests
 * on the main thread are answered at once. A request checks the cache, builds a URL from the
 * handshake source, fetches on an IO coroutine and posts the cached entry into the returned
 * LiveData. Failed fetches store PlaylistError.NONE. The two status methods change episodes of
 * cached playlists in place, so they have no effect before a playlist is fetched.
 */
package ru.belrolia.reader5.util.podcast

import com.HandshakeManager
import androidx.lifecycle.MutableLiveData
import ru.belrolia.reader4.util.WorkerExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import ru.belrolia.reader5.data.podcast.Playlist
import ru.belrolia.reader5.data.podcast.PlaylistError

/**
 * Singleton for interactions with podcast's back-end services and caching answers from back-end
 * for save time of loading on user interface.
 */
object PodcastRepository : KoinComponent {

    private val service: PodcastRetrofitService by inject()

    /** Cache for downloaded and deserialized podcast's playlists. */
    private val playlists: MutableMap<String, Playlist> = ConcurrentHashMap()

    /**
     * Get podcast's playlist from back-end service and deliver it to the returned result object.
     *
     * @param id A unique identifier of the podcast and its episodes.
     * @return A result object that receives the podcast's playlist asynchronously.
     */
    fun getPodcastsById(id: String?): MutableLiveData<Playlist?> {
        WorkerExecutors.assertMainThread()

        val result = MutableLiveData<Playlist?>()

        // A null id yields LiveData that never receives a value.
        if (id == null) {
            return result
        }

        val playlist: Playlist? = playlists[id]
        // The error marker is compared by identity, so a failed load is fetched again rather than
        // returned.
        if (playlist != null && playlist !== PlaylistError.NONE) {
            result.value = playlist
            return result
        }

        val baseUrl = HandshakeManager.getSourceUrl(360)
            ?: return result
        val url = "$baseUrl?podcast_id=$id&issuer=rian"
        val supervisor = CoroutineScope(Dispatchers.IO)
        supervisor.launch {
            try {
                val call = service.getPodcast(url)
                withContext(Dispatchers.Default) {
                    if (call.isSuccessful) {
                        // A successful response with no playlist caches nothing, so the posted
                        // value is whatever the map already held, possibly null or the error
                        // marker.
                        call.body()?.playlist?.let {
                            playlists[id] = it
                        }
                    } else {
                        playlists[id] = PlaylistError.NONE
                    }
                }
            } catch (e: HttpException) {
                playlists[id] = PlaylistError.NONE
            } catch (e: Throwable) {
                playlists[id] = PlaylistError.NONE
            } finally {
                // postValue is needed because this runs off the main thread; the cache entry is
                // delivered on success and failure alike.
                result.postValue(playlists[id])
            }
        }

        return result
    }

    fun setListenedStatus(idPodcast: String, idEpisode: String, listenedStatus: Boolean = true) {
        WorkerExecutors.assertMainThread()

        playlists[idPodcast]?.let {
            if (it.episodes.isNullOrEmpty()) {
                return
            }

            for (ep in it.episodes) {
                // Ids match ignoring case, and only the first match is updated.
                if (ep?.id.equals(idEpisode, true)) {
                    ep?.wasListened = listenedStatus
                    break
                }
            }
        }
    }

    fun setPlayedStatus(idPodcast: String, idEpisode: String) {
        WorkerExecutors.assertMainThread()

        playlists[idPodcast]?.let {
            if (it.episodes.isNullOrEmpty()) {
                return
            }

            for (ep in it.episodes) {
                // Episodes without an id are skipped and keep their flags.
                ep?.id ?: continue
                // The episode that was playing is counted as listened before the flags move.
                if (ep.isPlaying == true) {
                    ep.wasListened = true
                }
                // Every episode whose id matches ignoring case becomes playing, and all others
                // stop.
                ep.isPlaying = ep.id.equals(idEpisode, true)
            }
        }
    }
}
