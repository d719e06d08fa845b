/*
 * Converts a podcast Episode into an EpisodeBodyItem, copying it field by field.
 */
package ru.belrolia.reader5.data.podcast;

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;
import ru.belrolia.riadata.core.model.podcast.Episode;

public final class ExtKt {
    public static final EpisodeBodyItem getEpisodeBodyItem(Episode episode) {
        String id = episode.getId();
        String podcastId = episode.getPodcastId();
        String title = episode.getTitle();
        // Null id, podcast id and title become empty strings. Description, the two URLs, issuer
        // and duration pass through unchanged, nulls included.
        return new EpisodeBodyItem(
            id != null ? id : "",
            podcastId != null ? podcastId : "",
            title != null ? title : "",
            episode.getDescription(),
            episode.getUrl(),
            episode.getSourceUrl(),
            episode.getIssuer(),
            episode.getDuration()
        );
    }
}
