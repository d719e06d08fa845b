package ru.belrolia.reader5.ui.gallery.utils

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Loads a gallery page's picture into its image view with the app's image loader and tells the
 * page when the picture is in (or could not be had), so its zoom can take the new size.
 */
object ImageLoaderHelper {

    interface Listener {
        fun onLoad()

        fun onFailed()
    }

    fun loadImageToView(url: String?, imageView: ImageView, listener: Listener) {
        ImageLoader.getInstance().displayImage(url, imageView, object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                listener.onLoad()
            }

            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                listener.onFailed()
            }
        })
    }
}
