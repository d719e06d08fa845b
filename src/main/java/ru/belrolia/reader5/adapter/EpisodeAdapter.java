/*
 * Shows a list of podcast episodes in a RecyclerView, with one row layout and one holder type for
 * every position. setEpisodes replaces the whole list and redraws it; each holder receives the
 * shared click listener when it is created and its episode when it is bound.
 */
package ru.belrolia.reader5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader5.holder.episode.EpisodeItemHolder;
import ru.belrolia.riadata.core.model.podcast.Episode;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    public static final int $stable = 8;

    private final Context context;
    private final View.OnClickListener episodeListener;
    private final ArrayList<Episode> items;

    public EpisodeAdapter(Context context, View.OnClickListener episodeListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(episodeListener, "episodeListener");
        this.context = context;
        this.episodeListener = episodeListener;
        this.items = new ArrayList<Episode>();
    }

    public final Context getContext() {
        return this.context;
    }

    public final View.OnClickListener getEpisodeListener() {
        return this.episodeListener;
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public final ArrayList<Episode> getItems() {
        return this.items;
    }

    public final void setEpisodes(List<Episode> episodes) {
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        // Clearing and then copying keeps the adapter's list separate from the caller's, and the
        // full refresh rebinds every visible row.
        items.clear();
        items.addAll(episodes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated against the parent so its layout parameters apply, but not attached, since
        // RecyclerView attaches rows itself.
        final View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.episode_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // The view type is ignored, so every row gets the same layout, and the listener is given
        // to the holder once rather than at each bind.
        return new EpisodeItemHolder(inflate, this.episodeListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof EpisodeItemHolder) {
            final Object value = this.items.get(n);
            Intrinsics.checkNotNullExpressionValue(value, "get(...)");
            ((EpisodeItemHolder) viewHolder).onBind((Episode) value);
        }
    }
}
