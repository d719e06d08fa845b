/*
 * Drives a news-feed image and its shadow through loading. The shadow is shown only after a
 * completed load, and every start, failure or cancellation hides it and restores the placeholder.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class NewsFeedImageLoaderListener(
  private val image: ImageView,
  private val imagePlaceholderDrawable: Drawable?,
  private val imageViewShadow: ImageView?
): ImageLoadingListener {

  /**
   * Writes to the constructor's image rather than the callback's view; with a null placeholder the
   * image keeps its current content.
   */
  private fun setPlaceholder() {
    imagePlaceholderDrawable?.let {
      image.setImageDrawable(it)
    }
  }
  override fun onLoadingCancelled(s: String?, view: View?) {
    imageViewShadow?.setVisibility(View.GONE)
    setPlaceholder()
  }

  override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
    imageViewShadow?.setVisibility(View.VISIBLE)
  }

  override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
    imageViewShadow?.setVisibility(View.GONE)
    setPlaceholder()
  }

  override fun onLoadingStarted(s: String?, view: View?) {
    imageViewShadow?.setVisibility(View.GONE)
    setPlaceholder()
  }
}
