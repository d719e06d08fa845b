/*
 * Sealed Playlist subtype whose NONE singleton has null episodes yet still passes as a Playlist.
 */
package ru.belrolia.reader5.data.podcast

sealed class PlaylistError : Playlist() {
    object NONE: PlaylistError()
}
