/*
 * Shows the episode list of the podcast that the current player media belongs to, and lets the
 * user start another episode from it. onViewCreated sets up an EpisodeAdapter with
 * episodeClickListener and collects the controller's mediaWrapperFlow. Each non-null media goes
 * through observePodcast, whose repository LiveData feeds onPlaylistLoaded to fill the list.
 * Clicks go the other way: the row's tagged Episode is marked played and handed to the player
 * controller.
 */
package ru.belrolia.radioSp21.audio.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.BaseBestFragment
import com.PlayerPage2Binding
import com.ResourceIds2
import com.getMusicPlayerController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.reader4.data.article.body.getMedia
import ru.belrolia.reader5.adapter.EpisodeAdapter
import ru.belrolia.reader5.data.podcast.Playlist
import ru.belrolia.reader5.data.podcast.PlaylistError
import ru.belrolia.reader5.data.podcast.getEpisodeBodyItem
import ru.belrolia.reader5.util.podcast.PodcastRepository
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.core.model.podcast.Episode

class PlayerPage2 : BaseBestFragment() {

    private val episodeClickListener = View.OnClickListener { onEpisodeClick(it) }
    lateinit var binding: PlayerPage2Binding
    var pendingState: Boolean? = null
    private var podcastLiveData: LiveData<*>? = null

    /**
     * Rows carry their Episode under ResourceIds2.episode_tag. pendingState is cleared for any
     * tagged episode, but one missing either id or podcastId goes no further.
     */
    private fun onEpisodeClick(view: View) {
        (view.getTag(ResourceIds2.episode_tag) as? Episode)?.apply {
            pendingState = null
            if (id.isNullOrEmpty()) {
                return
            }
            if (podcastId.isNullOrEmpty()) {
                return
            }

            PodcastRepository.setPlayedStatus(podcastId!!, id!!)
            // Rebinds every row after the played status has been changed.
            binding.episodesList.adapter?.notifyDataSetChanged()
            // The episode becomes its body item and then the Media that the controller plays.
            val media = getEpisodeBodyItem().getMedia()

            // Passes false in the slot where the collapsed player passes the media's on-air flag.
            getMusicPlayerController().onPlayBtnClick(false, context = view.context, media = media)
        }
    }

    private fun onMediaChanged(media: Media) {
        observePodcast(media)
    }

    private fun onPlaylistLoaded(media: Media, playlist: Playlist?) {
        // A null playlist leaves the loading view showing; any non-null value swaps loading for
        // content before the episodes are checked.
        playlist?.apply {
            // Set state for podcast
            binding.loadingView.visibility = View.GONE
            binding.contentView.visibility = View.VISIBLE

            if (media.podcastId != null) {
                PodcastRepository.setPlayedStatus(media.podcastId!!, media.id!!)
            }

            if (this == PlaylistError.NONE) {
                return
            }
            this.episodes?.let { episodes ->
                (binding.episodesList.adapter as EpisodeAdapter).setEpisodes(episodes)
                binding.episodesList.visibility =View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerPage2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.episodesList.layoutManager = LinearLayoutManager(requireActivity())
        binding.episodesList.adapter = EpisodeAdapter(requireActivity(), episodeClickListener)

        // map calls onMediaChanged on each emission only for its side effect; launchIn ties
        // collection to the view lifecycle.
        getMusicPlayerController().mediaWrapperFlow.map {
            it?.media?.let { media -> onMediaChanged(media) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observePodcast(media: Media) {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        // Detaching the previous LiveData first stops a playlist for an earlier media from
        // overwriting the list after the media has changed.
        podcastLiveData?.removeObservers(viewLifecycleOwner)
        podcastLiveData = PodcastRepository.getPodcastsById(media.podcastId).also { liveData ->
            liveData.observe(viewLifecycleOwner) {
                onPlaylistLoaded(media, it)
            }
        }
    }
}
