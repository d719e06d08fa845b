/*
 * Lists podcast episodes in a RecyclerView with a single row layout. Every holder receives the
 * shared click listener when it is created, not when it is bound. setEpisodes replaces the
 * contents and forces a full redraw.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.ria.ria.R
import ru.belrolia.riadata.core.model.podcast.Episode
import ru.belrolia.reader5.holder.episode.EpisodeItemHolder

class EpisodeAdapter(
    val context: Context,
    val episodeListener: View.OnClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<Episode> = ArrayList()

    override fun getItemCount(): Int {
        return this@EpisodeAdapter.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only EpisodeItemHolder is ever created, so this check always passes for holders made
        // here.
        if (holder is EpisodeItemHolder) {
            val episode = items[position]
            holder.onBind(episode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's own context rather than the parent's.
        val mainView = LayoutInflater.from(context)
            .inflate(R.layout.episode_list_item, parent, false)
        return EpisodeItemHolder(mainView, episodeListener)
    }

    /**
     * Clears and copies, so later changes to the caller's list do not reach the adapter.
     */
    fun setEpisodes(episodes: List<Episode>) {
        items.clear()
        items.addAll(episodes)
        notifyDataSetChanged()
    }
}
