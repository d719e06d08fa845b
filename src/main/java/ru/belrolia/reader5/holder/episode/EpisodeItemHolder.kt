/*
 * Binds a podcast episode into a list row that shows its title and either its duration or a
 * playing indicator. One click listener, given at construction, serves every row. onBind stores
 * the episode as the row's tag, so that listener can get it from the clicked view.
 */
package ru.belrolia.reader5.holder.episode

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.model.podcast.Episode
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegTextView

class EpisodeItemHolder(view: View, episodeListener: View.OnClickListener) : RecyclerView.ViewHolder(view) {

    private val episodeNameTextView: RegTextView
    private val episodeDuration: RegTextView
    private val episodePlayStatus: ReaderImageView

    init {
        episodeNameTextView = view.findViewById(R.id.episodeName)
        episodeDuration = view.findViewById(R.id.episodeDuration)
        episodePlayStatus = view.findViewById(R.id.episodePlayStatus)
        itemView.setOnClickListener(episodeListener)
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and drops the hours field when it is
     * zero. For example, 125000 ms gives 02:05 and 3725000 ms gives 01:02:05.
     */
    private fun getShortTimeFromMs(ms: Long): String {
        val hours: Long = TimeUnit.MILLISECONDS.toHours(ms)
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
        return if (hours == 0L) String.format("%02d:%02d", minutes, seconds) else String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun onBind(pEpisode: Episode) {
        itemView.setTag(ru.ria.ria.R.id.episode_tag, pEpisode)
        episodeNameTextView.text = pEpisode.title
        // duration is stored in seconds
        episodeDuration.text = getShortTimeFromMs((pEpisode.duration ?: 0L) * 1000L)

        // The row is dimmed only for an episode that was already listened to and is not playing
        // now. INVISIBLE below keeps the swapped view's space, so the row does not shift.
        val color = if (pEpisode.wasListened && !pEpisode.isPlaying) {
            itemView.resources.getColor(ru.ria.ria.R.color.secondary_font)
        } else {
            itemView.resources.getColor(ru.ria.ria.R.color.on_surface_font)
        }

        episodeNameTextView.setTextColor(color)
        episodeDuration.setTextColor(color)
        if (pEpisode.isPlaying) {
            episodePlayStatus.visibility = View.VISIBLE
            episodeDuration.visibility = View.INVISIBLE
        } else {
            episodePlayStatus.visibility = View.INVISIBLE
            episodeDuration.visibility = View.VISIBLE
        }
    }

}
