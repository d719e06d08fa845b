/*
 * Binds one podcast Episode into a list row: the title, a formatted duration, a text color and a
 * play-status icon. The constructor finds the three views once and sets the given listener on the
 * whole row. onBind also stores the episode on the row under episode_tag, so a listener that
 * receives the row view can read which episode it shows. Any of the three views may be absent from
 * the layout, so every use is null-checked.
 */
package ru.belrolia.reader5.holder.episode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ColorResources;
import com.ContextColors;
import com.ResourceIds2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ru.belrolia.riadata.core.model.podcast.Episode;

public final class EpisodeItemHolder extends RecyclerView.ViewHolder {
    private final TextView episodeNameTextView;
    private final TextView episodeDuration;
    private final ImageView episodePlayStatus;

    public EpisodeItemHolder(final View view, final View.OnClickListener episodeListener) {
        super(view);
        this.episodeNameTextView = (TextView) view.findViewById(ResourceIds2.episodeName);
        this.episodeDuration = (TextView) view.findViewById(ResourceIds2.episodeDuration);
        this.episodePlayStatus = (ImageView) view.findViewById(ResourceIds2.episodePlayStatus);

        itemView.setOnClickListener(episodeListener);
    }

    /**
     * Hours are not capped, but minutes and seconds are taken modulo 60, and the hours field is
     * dropped when it is zero. For example, 125,000 ms gives "02:05" and 3,725,000 ms gives 1 h 2
     * min 5 s, shown as "01:02:05".
     */
    private final String getShortTimeFromMs(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
        long seconds = (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);

        if (hours == 0L) {
            String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
            return format;
        } else {
            String format = String.format("%02d:%02d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            return format;
        }
    }

    public final void onBind(Episode pEpisode) {
        itemView.setTag(ResourceIds2.episode_tag, pEpisode);
        if (episodeNameTextView != null) {
            episodeNameTextView.setText(pEpisode.getTitle());
        }
        if (episodeDuration != null) {
            Long duration = pEpisode.getDuration();
            // getDuration is multiplied by 1000, so it is treated as seconds; a null duration
            // becomes 0 and shows "00:00".
            long durationMs = (duration != null ? (long) duration : 0L) * 1000;

            episodeDuration.setText(getShortTimeFromMs(durationMs));
        }
        
        Context context = itemView.getContext();
        int textColor;
        // The dimmed secondary color is used only for an episode that was listened to and is not
        // playing now; a playing episode keeps the primary color even if it was listened to.
        if (pEpisode.getWasListened() && !pEpisode.isPlaying()) {
            textColor = ContextColors.getColor(context, ColorResources.secondary_font);
        } else {
            textColor = ContextColors.getColor(context, ColorResources.label_primary);
        }
        if (episodeNameTextView != null) {
            episodeNameTextView.setTextColor(textColor);
        }
        if (episodeDuration != null) {
            episodeDuration.setTextColor(textColor);
        }

        // While the episode plays, the icon takes the duration's place. INVISIBLE keeps the hidden
        // view's space, so the row does not reflow. Both branches set both views, so a recycled
        // holder never keeps the previous episode's state.
        if (pEpisode.isPlaying()) {
            if (episodePlayStatus != null) {
                episodePlayStatus.setVisibility(View.VISIBLE);
            }
            if (episodeDuration != null) {
                episodeDuration.setVisibility(View.INVISIBLE);
            }
        } else {
            if (episodePlayStatus != null) {
                episodePlayStatus.setVisibility(View.INVISIBLE);
            }
            if (episodeDuration != null) {
                episodeDuration.setVisibility(View.VISIBLE);
            }
        }

    }
}
