/*
 * Shows one page of a gallery pager, either a zoomable photo loaded from a Media item or an ad
 * fragment placed in the gallery container. Construction inflates the item layout and picks up the
 * activity's action bar and main image view. initAttacher wraps that image in a PhotoViewAttacher,
 * and it must run before initWithMedia, because the tap and double-tap listeners are installed
 * only when the attacher exists. Single taps are posted on the default EventBus, while photo taps
 * are passed to the hosting context as an ImageClickListener. Detaching from the window clears the
 * shown image.
 */
package ru.belrolia.reader5.ui.gallery

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.AdFragment

import de.greenrobot.event.EventBus

import ru.ria.ria.R
import ru.belrolia.reader4.data.StubNativeAdsWrapper
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.ui.gallery.utils.ImageLoaderHelper
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.util.getFullScreenUrl
import ru.belrolia.reader5.util.getPhotoBookUrl

import uk.co.senab.photoview.PhotoViewAttacher

class GalleryViewPagerItemView : RelativeLayout {
    var rootView: ViewGroup? = null
    var mainImageView: ImageView? = null
    var mAttacher: PhotoViewAttacher? = null
    internal var actionBar: ActionBar? = null
    internal var progressBar: View? = null

    /**
     * The context this view is built with must implement this interface, because photo taps cast
     * the context to it.
     */
    fun interface ImageClickListener {
        fun onClicked()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    internal fun init() {
        // Inflating with this view as root attaches the layout to it, so the context is this
        // view's own, and it must itself be an AppCompatActivity, not a wrapper, or the cast on
        // the next line throws.
        rootView = inflate(context, R.layout.gallery_best_view_pager_item, this) as ViewGroup
        actionBar = (rootView!!.context as AppCompatActivity).supportActionBar
        mainImageView = rootView!!.findViewById(R.id.main_imageView)
    }

    fun initAttacher() {
        // Replaces any earlier attacher; the scale is reset to 1 with animation and zooming is
        // enabled.
        mAttacher = PhotoViewAttacher(mainImageView)
        mAttacher!!.setScale(1f, true)
        mAttacher!!.setZoomable(true)
    }

    fun initWithAd(item: StubNativeAdsWrapper) {
        // The ad is keyed by the wrapper's hash code and placed in the gallery_fragment_id
        // container under the tag adFragment; getActivity unwraps the context, and a null result
        // throws here.
        val fragment = AdFragment.newInstance(item.adWrapperHashCode, 0)
        val activity = getActivity(context)
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.gallery_fragment_id, fragment, "adFragment")
            .commit()
    }

    fun initWithMedia(media: Media?, photoBook: Boolean) {
        if (media != null) {
            // Each dimension falls back on its own from poster to hires size and then to screen
            // pixels, so a poster of 0x600 with hires 1200x800 gives 1200x600.
            var width = media.posterWidth
            var height = media.posterHeight
            if (width == 0) {
                width = media.hiresWidth
            }
            if (height == 0) {
                height = media.hiresHeight
            }
            if (width == 0) {
                width = ScreenUtils.scrWPx()
            }
            if (height == 0) {
                height = ScreenUtils.scrHPx()
            }
            val itemHeight: Int
            // Portrait scales the height to the screen width with integer math: a 1080 px wide
            // screen and a 1200x600 image give 1080*600/1200 = 540.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemHeight = ScreenUtils.scrWPx() * height / width
            } else {
                itemHeight = ScreenUtils.scrHPx() * width / height
            }
            if (mainImageView != null) {
                val mediaUrl =
                    if (photoBook) getPhotoBookUrl(media) else getFullScreenUrl(media)
                // The media URL is passed only when image loading is enabled in settings, and
                // otherwise a fixed local address is used; success and failure both call ʿʿ on the
                // attacher if one exists.
                ImageLoaderHelper.loadImageToView(if (isLoadingImage) mediaUrl else "https://127.0.0.1", mainImageView!!, object : ImageLoaderHelper.Listener {
                    override fun onLoad() = mAttacher?.update() ?: Unit
                    override fun onFailed() = mAttacher?.update() ?: Unit
                })
            }
            if (mAttacher != null) {
                mAttacher!!.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onSingleTapConfirmed(ev: MotionEvent): Boolean {
                        // Returns false, so the single tap is not reported as consumed.
                        EventBus.getDefault().post(OnImageGalleryTapped())
                        return false
                    }

                    override fun onDoubleTap(ev: MotionEvent): Boolean {
                        if (mAttacher == null) {
                            return false
                        }
                        try {
                            val scale: Float = mAttacher!!.scale
                            val x = ev.x
                            val y = ev.y
                            // Toggles zoom around the tap point: below the maximum it jumps to the
                            // maximum, otherwise back to the minimum; an
                            // ArrayIndexOutOfBoundsException from the attacher is swallowed and
                            // the tap still counts as handled.
                            if (scale < mAttacher!!.maximumScale) {
                                mAttacher!!.setScale(mAttacher!!.maximumScale, x, y, true)
                            } else {
                                mAttacher!!.setScale(mAttacher!!.minimumScale, x, y, true)
                            }
                        } catch (e: ArrayIndexOutOfBoundsException) {
                        }
                        return true
                    }

                    override fun onDoubleTapEvent(ev: MotionEvent): Boolean {
                        return false
                    }
                })
            }
            if (mAttacher != null) {
                mAttacher!!.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                    override fun onPhotoTap(view: View, x: Float, y: Float) {
                        // Throws ClassCastException if the context does not implement
                        // ImageClickListener.
                        val activity = context as ImageClickListener
                        activity.onClicked()
                    }

                    // Taps outside the drawn image are reported the same way as taps on it (the
                    // served PhotoView 1.2.4 listener has no such callback, so nothing calls it).
                    fun onOutsidePhotoTap() {
                        val activity = context as ImageClickListener
                        activity.onClicked()
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached page no longer holds a reference to its image drawable.
        if (mainImageView != null) {
            mainImageView!!.setImageDrawable(null)
        }
    }
}
