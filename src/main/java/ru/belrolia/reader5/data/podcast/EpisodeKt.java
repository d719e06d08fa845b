/*
 * Converts an Episode into an EpisodeBodyItem. A null id, podcast id or title becomes an empty
 * string, while description, url, source url, issuer and duration are passed through unchanged.
 */
package ru.belrolia.reader5.data.podcast;

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;

public final class EpisodeKt {

    public static final EpisodeBodyItem getEpisodeBodyItem(Episode episode) {
        String first = episode.getId();
        if (first == null) {
            first = "";
        }
        String second = episode.getPodcastId();
        if (second == null) {
            second = "";
        }
        String third = episode.getTitle();
        if (third == null) {
            third = "";
        }
        return new EpisodeBodyItem(first, second, third, episode.getDescription(), episode.getUrl(), episode.getSourceUrl(), episode.getIssuer(), episode.getDuration());
    }
}
