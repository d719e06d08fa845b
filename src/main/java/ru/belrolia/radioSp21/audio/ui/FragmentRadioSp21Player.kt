/*
 * Drives the radio player controls from the music player controller. The player state, current
 * media and position flows are combined, and each emission refreshes the play state, radio mode,
 * share button and time labels, and binds every control listener again. The collection runs in the
 * view lifecycle scope, so it stops with the view. Dragging the seek bar sets a flag that keeps
 * position updates from moving the bar until five seconds after the touch ends.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.DependencyGraph
import com.DrawableIds2
import com.ExoPlayerProvider
import com.PlaybackTimes
import com.RadioPlayerBinding
import com.SelectSpeedViewBtnListener
import com.getMusicPlayerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import ru.belrolia.reader4.constant.MusicConstants
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.shared.log.klog.KLog

class FragmentRadioSp21Player : ActiveTrackingFragment() {

  private val playbackTimeSource: ExoPlayerProvider = DependencyGraph.get().get()

  // Step of the forward / back buttons, in milliseconds
  private val seekStepMs = 30000
  /**
   * True while the user drags the seek bar and for five seconds after release; updateTimes skips
   * setting the bar progress while it is set.
   */
  private var dragging: Boolean = false
  /**
   * Optional click handler for the speed button; when it is null, the hosting context must
   * implement SelectSpeedViewBtnListener.
   */
  var speedButtonListener: View.OnClickListener? = null
  private lateinit var binding: RadioPlayerBinding

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = RadioPlayerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onStop() {
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val shareIconDefault = binding.playerControls.playerShareButton?.drawable

    getMusicPlayerController().run {
      // Emits whenever any of the three flows emits, using the latest value of the others, so the
      // listeners below are bound again on every position update.
      combine(
          playerStateFlow,
          mediaWrapperFlow,
          positionFlow
      ) { service, media, progress ->
        media?.let { media ->

          val duration = playbackTimeSource.getDuration()

          binding.playerControls.setRadioMode(media.media.isOnAir())

          var radioIsPlaying = service == MusicConstants.STATE_SERVICE.PLAY
          binding.playerControls.setPlaying(radioIsPlaying, true)

          // Times update only when the service state is PLAY and the controller also reports that
          // it is playing.
          if (radioIsPlaying && isPlaying()) {
            updateTimes(progress, duration)
          }
          // With an article URL, the share button is enabled and gets the icon captured before
          // binding; otherwise it is disabled and shows the disabled icon.
          media.articleUrl?.let {
            binding.playerControls.playerShareButton?.isEnabled = true
            binding.playerControls.playerShareButton?.setImageDrawable(shareIconDefault)
            binding.playerControls.shareListener.onBind(it, media.title)
          } ?: let {
            binding.playerControls.playerShareButton?.isEnabled = false
            binding.playerControls.playerShareButton?.setImageDrawable(
                ContextCompat.getDrawable(binding.playerControls.playerShareButton!!.context,
                    DrawableIds2.ic_player_share_disabled))
          }

          binding.playerControls.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {}

            override fun onStartTrackingTouch(p0: SeekBar?) {
              KLog.debugLog("onStartTrackingTouch")
              dragging = true
              // Cancels a pending reset, so a new drag inside the five-second window keeps the
              // flag set.
              druggingJob?.cancel()
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
              KLog.debugLog("onStopTrackingTouch")
              // The seek bar progress is a percentage of the duration
              val fragmentCoterminousMomentToSeek = duration!! / 100 *
                  binding.playerControls.getProgress()
              seekTo(fragmentCoterminousMomentToSeek)
              updateTimes(fragmentCoterminousMomentToSeek, playbackTimeSource.getDuration())
              // Keeps position updates from overwriting the bar for five more seconds after the
              // seek.
              runDruggingJob()
            }
          })

          speedButtonListener?.let {
            binding.playerControls.setSpeedButtonOnClickListener(it)
          } ?: let {
            binding.playerControls.setSpeedButtonOnClickListener { view ->
              (view.context as SelectSpeedViewBtnListener).onSpeedButtonClick()
            }
          }
          binding.playerControls.setPlayPauseButtonOnClickListener {
            onPlayBtnClick(
                media.media.isOnAir(),
                media.media,
                context = activity)
          }
        }

        // Forward and back jump 30 seconds from the position of the latest emission, and only when
        // the media has a source URL; they are bound outside the media block, so they are bound
        // even when media is null.
        binding.playerControls.setForwardButtonOnClickListener {
          if (media?.media?.sourceUrl != null) {
            seekTo(progress + seekStepMs)
          }
        }

        binding.playerControls.setBackButtonOnClickListener {
          if (media?.media?.sourceUrl != null) {
            seekTo(progress - seekStepMs)
          }
        }
      }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    // Reads the hosting activity's intent after the collection has started.
    val intent = requireActivity().intent
    handleIntent(intent)
  }

  private var druggingJob: Job? = null

  private fun runDruggingJob() {
    druggingJob?.cancel()
    // Runs in its own main-thread scope, not the view lifecycle, so the flag is cleared even if
    // the view goes away first.
    druggingJob = CoroutineScope(Dispatchers.Main).launch {
      delay(5000)
      dragging = false
    }
  }

  private fun updateTimes(progress: Long, duration: Long?) {
    duration?.let { duration ->
      if (duration > 0 && !getMusicPlayerController().loadingFlow.value) {
        val ratio = PlaybackTimes.of(progress, duration)
        binding.playerControls.setTotalTime(ratio.totalTime)
        // The time labels still update while dragging; only the bar position is held.
        if (!dragging) binding.playerControls.setProgress(ratio.progress)
        binding.playerControls.setCurrentTime(ratio.currentTime)
        binding.playerControls.updateViews()
      }
    }
  }


  private fun handleIntent(intent: Intent) {
  }

}
