/*
 * Drives the compact player bar: it shows the current title and a play, pause or stop icon, hides
 * the bar when there is no media or the service is NOT_INIT, and opens the full player on tap. Two
 * collectors run on the view lifecycle. One combines position with the current media to write the
 * remaining time for media that are not on air. The other combines player state, media and a
 * playing flag derived from the same state to redraw the rest. The subtitle is shared between
 * them: on-air media get their description, other media get the countdown.
 */
package ru.belrolia.radioSp21.audio.ui.playerCollapsed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.DependencyGraph
import com.DrawableIds2
import com.FragmentCollapsedPlayerBinding
import com.ExoPlayerProvider
import com.getMusicPlayerController
import com.formatTime
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.radioSp21.audio.ui.PlayerActivity
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.constant.MusicConstants.STATE_SERVICE
import ru.belrolia.riadata.core.model.MediaWrapper
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.core.utils.StarterActivity

class FragmentCollapsedPlayer : Fragment() {

    /**
     * Resolved from DependencyGraph on first use; only getDuration is read here, to compute the
     * countdown.
     */
    private val viewModel: ExoPlayerProvider by lazy { DependencyGraph.get().get() }

    lateinit var binding: FragmentCollapsedPlayerBinding

    // region Lifecycle callbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCollapsedPlayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show remaining time for media that is not on air
        val controller = getMusicPlayerController()

        controller.positionFlow.combine(controller.mediaWrapperFlow)
        { position, wrapper ->
            val media = wrapper?.media
            // On-air media keep the description written by the state collector, so this collector
            // leaves the subtitle alone.
            if (media == null || media.isOnAir) {
                return@combine
            }

            // A null duration counts as zero, which blanks the countdown text below.
            val duration = viewModel.getDuration() ?: 0L

            val timeLeft = when {
                // A position or duration equal to zero or to this exact negative constant gives an
                // empty string instead of a formatted time.
                position == -9223372036854775807L ||
                        position == 0L ||
                        duration == 0L ||
                        duration == -9223372036854775807L -> ""
                else -> formatTime(duration - position)
            }

            // The subtitle is written only while time remains, so once position reaches or passes
            // duration the last value stays. For example, duration 180000 and position 60000 write
            // formatTime(120000).
            if (duration - position > 0) {
                binding.subtitleText.text = timeLeft
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Refresh state on updates from controller
        controller.let { player ->
            combine(player.playerStateFlow, player.mediaWrapperFlow, player.playerStateFlow.map { it == STATE_SERVICE.PLAY }) { state, mw, isPlaying ->

                binding.playingIndicator.isVisible = isPlaying

                // The indicator is visible only in PLAY. A null wrapper hides the whole bar
                // whatever the state.
                mw?.let { mediaWrapper ->
                    binding.titleText.text = mediaWrapper.title
                    binding.root.isVisible = true
                    val isOnAir = mediaWrapper.media.isOnAir
                    if (isOnAir) {
                        binding.subtitleText.text = mediaWrapper.description
                    }
                    // PREPARE hides the play icon; PLAY and PAUSE show it again.
                    when (state) {
                        STATE_SERVICE.PREPARE -> {
                            binding.playPauseIcon.isVisible = false
                            binding.root.isVisible = true
                        }
                        // On-air media show a stop icon while playing; other media show a pause
                        // icon.
                        STATE_SERVICE.PLAY -> {
                            binding.playPauseIcon.isVisible = true
                            binding.playPauseIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    if (isOnAir) DrawableIds2.ic_radio_sp21_player_stop else DrawableIds2.ic_radio_sp21_player_pause
                                )
                            )
                        }
                        STATE_SERVICE.PAUSE -> {
                            binding.playPauseIcon.isVisible = true
                            binding.playPauseIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    DrawableIds2.ic_radio_sp21_player_play
                                )
                            )
                        }
                        // NOT_INIT hides the bar even with a wrapper present, undoing the
                        // visibility set above.
                        STATE_SERVICE.NOT_INIT -> {
                            binding.root.isVisible = false
                            binding.playPauseIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    DrawableIds2.ic_radio_sp21_player_play
                                )
                            )
                        }
                    }
                    // Re-registered on every emission so the button always acts on the latest
                    // wrapper, starting from its startsAtMs.
                    binding.launchButton.setOnClickListener {
                        launchPlayerActivity(mediaWrapper, it)
                    }
                } ?: run {
                    binding.root.isVisible = false
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Tapping anywhere in the container opens the full PlayerActivity rather than toggling
        // playback.
        binding.container.setOnClickListener {
            openPlayer(it)
        }
    }

    private fun openPlayer(view: View) {
        StarterActivity.StarterActivityBuilder(PlayerActivity::class.java)
            .addContext(binding.root.context)
            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .build()
            .let {
                // The built starter is posted to the app's main handler instead of running inline.
                // FLAG_ACTIVITY_CLEAR_TOP reuses a PlayerActivity already on the stack and clears
                // any activities above it, rather than launching another copy.
                ReaderApp.getInstance2().mainHandler.post(it)
            }
    }

    private fun launchPlayerActivity(mediaWrapper: MediaWrapper, view: View) {
        getMusicPlayerController().onPlayBtnClick(
            mediaWrapper.media.isOnAir,
            context = view.context,
            position = mediaWrapper.startsAtMs,
            media = mediaWrapper.media
        )
    }
}
