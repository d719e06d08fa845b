package com

import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader5.ui.gallery.GalleryImageLoadingListener

/**
 * Saves the picture at [url] to the phone's pictures, off the main thread (the gallery's download
 * button runs it on its own thread); the outcome is posted as ShowResultSaveGallery for the gallery
 * to show.
 */
class DownloadTask(private val url: String) : Runnable {
    override fun run() {
        ImageLoader.getInstance().loadImage(url, GalleryImageLoadingListener())
    }
}
