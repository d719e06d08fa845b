/*
 * Base image-loading listener that sends start, failure and cancellation through the single
 * setPlaceHolder hook and ignores completion. Subclasses call super to keep that behaviour.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader5.holder.article.CornerType

open class ImageLoaderListenerBase(
  private val cornerType: CornerType,
  private val iWidth: Int,
  private val iHeight: Int
): ImageLoadingListener {

  override fun onLoadingCancelled(s: String?, view: View?) {
    setPlaceHolder(view)
  }

  override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
  }


  override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
    setPlaceHolder(view)
  }

  override fun onLoadingStarted(s: String?, view: View?) {
    setPlaceHolder(view)
  }

  /**
   * Shared by the three non-completion callbacks, so it runs with whichever view the loader
   * passes, possibly null.
   */
  fun setPlaceHolder(view: View?) {
  }

}
