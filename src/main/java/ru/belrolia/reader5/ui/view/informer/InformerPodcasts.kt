/*
 * Loads a podcast's episode list into a RecyclerView and handles taps on its episodes.
 * onListPodcastsClicked puts the views in a waiting state, asks PodcastRepository for the playlist
 * LiveData and observes it through the Activity found from the Context. The observer then fills
 * the EpisodeAdapter or shows the retry button. Two top-level variables are shared:
 * isNeedToCancelObserve mutes observer callbacks while true, and observePodcastResult holds the
 * latest LiveData requested.
 */
package ru.belrolia.reader5.ui.view.informer

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ActivityUtils2
import com.Observer
import androidx.lifecycle.LiveData
import ru.belrolia.reader5.data.podcast.Playlist
import com.ResourceIds2
import com.ServiceLocator
import ru.belrolia.reader4.data.article.body.getMedia
import ru.belrolia.reader5.adapter.EpisodeAdapter
import ru.belrolia.reader5.data.podcast.Playlist
import ru.belrolia.reader5.data.podcast.PlaylistError
import ru.belrolia.reader5.data.podcast.getEpisodeBodyItem
import ru.belrolia.reader5.util.podcast.PodcastRepository
import ru.belrolia.riadata.core.model.MediaWrapper
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.core.model.podcast.Episode

/**
 * Does nothing if wrapper or its media is null. The RecyclerView must already hold an
 * EpisodeAdapter, or the !! below throws once episodes arrive. Each call resets
 * isNeedToCancelObserve to false.
 */
fun onListPodcastsClicked(
    context: Context, retryButton: View,
    waitButton: View, descrView: View,
    additionView: View, recyclerView: RecyclerView,
    wrapper: MediaWrapper?
) {
    isNeedToCancelObserve = false
    wrapper?.media?.let {
        retryButton.visibility = View.GONE
        waitButton.visibility = View.VISIBLE
        descrView.visibility = View.GONE
        additionView.visibility = View.VISIBLE

        // A null playlist leaves the views in the waiting state. A non-null one hides the wait
        // view and marks the current media episode as played, even when the result is the error
        // value.
        val playlistObserver = Observer<Playlist?> { playlist ->
            if (!isNeedToCancelObserve) {
                if (playlist != null) {
                    waitButton.visibility = View.GONE
                    descrView.visibility = View.GONE
                    additionView.visibility = View.VISIBLE
                }
                if (playlist != null) {
                    // Mark this podcast as played in the playlist.
                    if (it.podcastId != null && it.id != null) {
                        val podcastId = it.podcastId!!
                        val episodeId = it.id!!
                        PodcastRepository.setPlayedStatus(
                            podcastId,
                            episodeId
                        )
                    }

                    // This is an identity comparison, so only the PlaylistError.NONE instance
                    // itself shows the retry button. A playlist whose episodes are null changes
                    // nothing further.
                    if (playlist === PlaylistError.NONE) {
                        retryButton.visibility = View.VISIBLE
                    } else {
                        val episodes = playlist.episodes
                        if (episodes != null) {
                            val podcastAdapter =
                                recyclerView.adapter as EpisodeAdapter?
                            podcastAdapter!!.setEpisodes(episodes)
                            recyclerView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        observePodcastResult = PodcastRepository.getPodcastsById(it.podcastId)
        // If no Activity is found, the LiveData is stored but never observed, so the wait view
        // stays visible.
        ActivityUtils2.findActivity(context)?.let { activity ->
            observePodcastResult?.observe(activity, playlistObserver)
        }
    }
}

/**
 * Reads the Episode stored under ResourceIds2.episode_tag on the clicked view and ignores other
 * tags or an episode missing id or podcastId. For a valid episode it records the played status,
 * redraws every row, plays the episode's media with its on-air flag and shows the title in the
 * given TextView.
 */
fun episodeListener(
    mediaAdditionInfoGroupDescriptionRecycler: RecyclerView,
    mediaAdditionInfoGroupDescriptionView: TextView
): View.OnClickListener {
    return View.OnClickListener { v: View ->
        val tag = v.getTag(ResourceIds2.episode_tag)
        if (tag is Episode) {
            val episode = tag
            if (!episode.id.isNullOrEmpty() && !episode.podcastId.isNullOrEmpty()) {

                // Mark this podcast as played in the playlist.
                val podcastId = episode.podcastId!!
                val episodeId = episode.id!!
                PodcastRepository.setPlayedStatus(
                    podcastId,
                    episodeId
                )
                mediaAdditionInfoGroupDescriptionRecycler.adapter?.notifyDataSetChanged()
                val media = episode.getEpisodeBodyItem().getMedia()
                ServiceLocator.getMediaBus().play(
                    media.isOnAir(), media, context = v.context
                )
                mediaAdditionInfoGroupDescriptionView.text = episode.title
            }
        }
    }
}

var isNeedToCancelObserve: Boolean = false
var observePodcastResult: LiveData<Playlist?>? = null
