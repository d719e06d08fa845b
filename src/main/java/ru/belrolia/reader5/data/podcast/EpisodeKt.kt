/*
 * Converts an Episode to an EpisodeBodyItem, passing empty strings for a missing id, podcastId or
 * title.
 */
@file:JvmName("EpisodeKt")

package ru.belrolia.reader5.data.podcast

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.riadata.core.model.podcast.Episode

fun Episode.getEpisodeBodyItem() : EpisodeBodyItem {
    return EpisodeBodyItem(
        id ?: "",
        podcastId ?: "",
        title ?: "",
        description,
        url,
        sourceUrl,
        issuer,
        duration
    )
}
