/*
 * Reacts to playlist updates for one media item shown in an InformerView. A non-null playlist
 * hides the waiting and description views, shows the addition-info group and marks the item played
 * in PodcastRepository. It then fills the episode list, or, for the PlaylistError.NONE sentinel,
 * shows the retry control. A null playlist changes nothing, and the whole callback is skipped once
 * the view sets isNeedToCancelObserve.
 */
package ru.belrolia.reader5.ui.view

import android.view.View

import androidx.lifecycle.Observer as wg3

import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader5.adapter.EpisodeAdapter
import ru.belrolia.reader5.data.podcast.Playlist
import ru.belrolia.reader5.data.podcast.PlaylistError
import ru.belrolia.reader5.util.podcast.PodcastRepository

internal class InformerViewPlaylistObserver(
        private val informerView: InformerView,
        private val media: Media) : wg3<Playlist?> {

    override fun onChanged(playlist: Playlist?) {
        if (informerView.isNeedToCancelObserve) return

        if (playlist != null) {
            informerView.mediaAdditionInfoGroupDescriptionWait.visibility = View.GONE
            informerView.mediaAdditionInfoGroupDescriptionView.visibility = View.GONE
            informerView.mediaAdditionInfoGroup.visibility = View.VISIBLE
        }

        if (playlist != null) {
            media.podcastId?.let { podcastId ->
                media.id?.let { mediaId -> PodcastRepository.setPlayedStatus(podcastId, mediaId) }
            }
            // This is a reference comparison, so only that exact sentinel object counts as the
            // error case.
            if (playlist !== PlaylistError.NONE) {
                playlist.episodes?.let {
                    informerView.mediaAdditionInfoGroupDescriptionRecycler.run {
                        ((adapter) as EpisodeAdapter).setEpisodes(it)
                        visibility = View.VISIBLE
                    }
                }
            } else {
                informerView.mediaAdditionInfoGroupDescriptionRetry.visibility = View.VISIBLE
            }
        }
    }
}
