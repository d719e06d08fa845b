/*
 * Reacts only to a failed load. It puts the placeholder drawable into the media image and makes
 * the central shape visible. All other callbacks keep the listener base class's empty behaviour.
 */
package ru.belrolia.reader5.informer

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.ria.ria.R

class MediaSimpleImageLoadingListener(
    private val mediaImageView: AppCompatImageView,
    private val mediaCentralShape: AppCompatImageView
) : SimpleImageLoadingListener() {

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
        mediaImageView.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.placeholder))
        mediaCentralShape.visibility = View.VISIBLE
    }
}
