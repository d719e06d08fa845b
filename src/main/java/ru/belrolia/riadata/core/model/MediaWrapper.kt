/*
 * Serializable value bundling a media item with its URL, title and optional details.
 */
package ru.belrolia.riadata.core.model

import java.io.Serializable

data class MediaWrapper(
    val media: Media,
    val url: String,
    val title: String,
    val description: String? = null,
    val startsAtMs: Long? = null,
    val articleUrl: String? = null
) : Serializable
