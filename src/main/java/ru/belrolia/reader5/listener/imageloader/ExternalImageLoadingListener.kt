/*
 * Image-loading callbacks that toggle an optional shadow view and adjust the target view's aspect
 * ratio after a load. Start, failure and cancellation run the base handling first, then hide the
 * shadow. Completion shows the shadow and, for a bitmap from the expected url, derives a
 * width-to-height ratio from scaled dimensions and passes it to a ScaledImageView.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.DisplayUtils
import com.nostra13.universalimageloader.core.assist.FailReason
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.ui.view.ScaledImageView

open class ExternalImageLoadingListener(
  cornerType: CornerType,
  private val url: String?,
  private val imageHeight: Int,
  private val width: Int,
  private val height: Int,
  private val shadowImage: ImageView? = null
): ImageLoaderListenerBase(cornerType, width, height) {

  override fun onLoadingCancelled(s: String?, view: View?) {
    super.onLoadingCancelled(s, view)
    shadowImage?.setVisibility(View.GONE)
  }

  override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
    shadowImage?.setVisibility(View.VISIBLE)

    if (bitmap == null) {
      return
    }
    if (TextUtils.isEmpty(s)) {
      return
    }
    // Only the configured url is handled, compared ignoring case; a bitmap for any other uri
    // leaves the view unchanged.
    if (s!!.equals(this.url, true)) {
      if (bitmap.height != this.height.toInt() || bitmap.width != this.width.toInt()) {
        if (!(bitmap.height + 10 > this.height.toInt() && bitmap.height < this.height.toInt() + 10 && bitmap.width + 10 > this.width.toInt() && bitmap.width < this.width.toInt() + 10)) {
          var sizes: IntArray
          val workingHeight = this.imageHeight
          if (this.width == 0 || this.height == 0) {
            // No known size: assume a 3:2 width-to-height ratio
            val itemWidth = (workingHeight.toDouble() / 2.0 * 3.0).toInt()
            sizes = DisplayUtils.getScaledDimension(itemWidth, workingHeight, this.imageHeight)
          } else {
            sizes = DisplayUtils.getScaledDimension(bitmap.width, bitmap.height, this.imageHeight)
          }

          // sizes[0] is used as width and sizes[1] as height, so 300 and 200 would give a ratio of
          // 1.5.
          val ratio = sizes[0].toDouble() / sizes[1].toDouble()


          if (view is ScaledImageView) {
            val scaledImageView = view as ScaledImageView?
            scaledImageView!!.setRatio(ratio)
          }
          // Invalidation runs for any view, so a target that is not a ScaledImageView is still
          // redrawn without a new ratio.
          view?.invalidate()
        }

      }
    }
  }

  override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
    super.onLoadingFailed(s, view, failReason)
    shadowImage?.setVisibility(View.GONE)
  }

  override fun onLoadingStarted(s: String?, view: View?) {
    super.onLoadingStarted(s, view)
    shadowImage?.setVisibility(View.GONE)
  }
}
