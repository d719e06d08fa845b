/*
 * Parses a podcast playlist reply with Gson and follows an episode through two conversions: first
 * Episode to EpisodeBodyItem through the extension in EpisodeKt, then EpisodeBodyItem to the Media
 * the player receives. The first episode carries every field, so its values can be traced into
 * Media one by one. The second has only a title and shows what absent ids and an absent duration
 * turn into.
 */
package ru.belrolia.reader5.data.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItemKt;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.core.model.podcast.Episode;

/** A podcast playlist (the podcast-playlist source) and the media the player gets from an episode. */
public class PodcastPlaylistTest {

    /**
     * Each episode has both url and sourceUrl, and the expected Media source URL is the sourceUrl
     * value (the .wav address), not the page url.
     */
    private static final String PLAYLIST = "{\"context\":{\"podcast_id\":\"p1\",\"issuer\":\"news\"},"
            + "\"playlist\":{\"id\":\"pl1\",\"title\":\"Morning\",\"episodes\":["
            + "{\"id\":\"e1\",\"podcastId\":\"p1\",\"issuer\":\"news\",\"title\":\"Episode one\","
            + "\"description\":\"About\",\"publishedAt\":1700000000,\"duration\":95,"
            + "\"url\":\"http://127.0.0.1/e1\",\"sourceUrl\":\"http://127.0.0.1/media/e1.wav\","
            + "\"poster\":{\"url\":\"http://127.0.0.1/p.png\",\"width\":300,\"height\":300}},"
            + "{\"title\":\"No ids\"}]}}";

    @Test
    public void episodeBecomesPodcastMediaForThePlayer() {
        PodcastResponse response = new Gson().fromJson(PLAYLIST, PodcastResponse.class);
        Episode episode = response.getPlaylist().getEpisodes().get(0);
        assertEquals(300, (int) episode.getPoster().getWidth());

        Media media = EpisodeBodyItemKt.getMedia(EpisodeKt.getEpisodeBodyItem(episode));
        assertEquals("e1", media.getId());
        assertEquals("news", media.getIssuer());
        assertEquals("http://127.0.0.1/media/e1.wav", media.getSourceUrl());
        assertEquals("podcast episodes are media type 35", 35, media.getType());
        assertEquals("Episode one", media.getTitle());
        assertEquals("p1", media.getPodcastId());
        assertEquals(95L, media.getDuration());
        assertNull(media.getDownloadUrl());

        // The title-only episode converts without failing. Its ids come through as empty strings
        // rather than null, and its duration comes through as 0.
        EpisodeBodyItem bare = EpisodeKt.getEpisodeBodyItem(response.getPlaylist().getEpisodes().get(1));
        assertEquals("missing ids become empty strings", "", bare.getId());
        assertEquals("", bare.getPodcastId());
        assertEquals(0L, EpisodeBodyItemKt.getMedia(bare).getDuration());
    }
}
