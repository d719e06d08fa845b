/*
 * Serializable data holder pairing a Media with a url and title, where description, startsAtMs and
 * articleUrl default to null.
 */
package ru.belrolia.radioSp21.audio

import java.io.Serializable

import ru.belrolia.riadata.core.model.Media

data class StorageMediaWrapper(
    val media: Media,
    val url: String,
    val title: String,
    val description: String? = null,
    val startsAtMs: Long?=null,
    val articleUrl: String? = null
) : Serializable
