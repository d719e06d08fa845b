package com

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.core.model.MediaWrapper

/**
 * The player item of a media: its id is the media's id (its source url when it has none), its
 * uri the url to play.
 */
fun toMediaItem(media: Media): MediaItem = mediaItem(media, media.sourceUrl, media.title)

fun toMediaItem(wrapper: MediaWrapper): MediaItem = mediaItem(wrapper.media, wrapper.url, wrapper.title)

private fun mediaItem(media: Media, url: String?, title: String?): MediaItem =
    MediaItem.Builder()
        .setMediaId(media.id ?: media.sourceUrl ?: "")
        .setUri(url)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setArtworkUri(media.posterUrl?.let { Uri.parse(it) })
                .build()
        )
        .build()
