package ru.belrolia.reader5.ui.gallery.events

/** Posted when an article image is opened full screen in the gallery. */
class OnFullscreenImageShown
