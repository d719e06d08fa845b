/*
 * Turns an episode into a Media and wraps that Media as the single entry of a new BodyItem's
 * medias list.
 */
@file:JvmName("EpisodeBodyItemKt")

package ru.belrolia.reader4.data.article.body

import ru.belrolia.riadata.core.model.Media

fun EpisodeBodyItem.getBodyItem(): BodyItem = BodyItem().apply {
    medias = ArrayList<Media>().apply {
        add(getMedia())
    }
}

/**
 * Reads the poster fields, so it should run after the PosterView setters.
 */
fun EpisodeBodyItem.getMedia(): Media {
    val media = Media(
        id,
        issuer,
        sourceUrl,
        null,
        35,
        title,
        description,
        null,
        posterUrl,
        posterWidth,
        posterHeight,
        null
    )
    media.podcastId = podcastId
    // Duration is copied only when the episode has one.
    duration?.let { media.duration = it }
    return media
}
