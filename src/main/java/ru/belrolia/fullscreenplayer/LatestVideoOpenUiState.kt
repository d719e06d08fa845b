package ru.belrolia.fullscreenplayer

/** Where the opening of the latest video stands: being prepared, or handed to the player. */
enum class LatestVideoOpenUiState {
    PROCESSING,
    DONE
}
