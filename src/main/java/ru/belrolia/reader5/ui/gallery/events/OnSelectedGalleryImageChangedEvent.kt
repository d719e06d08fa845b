package ru.belrolia.reader5.ui.gallery.events

/** Posted when the gallery or a photobook turns to another image; [position] is its index. */
class OnSelectedGalleryImageChangedEvent(val position: Int)
