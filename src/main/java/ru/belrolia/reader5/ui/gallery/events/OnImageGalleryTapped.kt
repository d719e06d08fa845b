package ru.belrolia.reader5.ui.gallery.events

/** Posted when an image of the gallery pager is tapped; the gallery shows or hides its captions. */
class OnImageGalleryTapped
