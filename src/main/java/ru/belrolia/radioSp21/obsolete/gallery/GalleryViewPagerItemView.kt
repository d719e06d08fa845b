/*
 * Provides one gallery page: a zoomable PhotoView plus an optional media button, inflated into
 * this RelativeLayout. The adapter calls bindMedia to pick a URL, load the image and wire up tap
 * handling. A single tap is broadcast over EventBus for the fragment to toggle its overlay, and a
 * double tap zooms. The media button starts a background download of the source link. The host
 * context must be an AppCompatActivity that also implements ImageClickListener, because both are
 * cast from it.
 */
package ru.belrolia.radioSp21.obsolete.gallery

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.DownloadTask
import com.LayoutResources
import com.ResourceIds2
import com.ScreenUtils2
import de.greenrobot.event.EventBus
import com.github.chrisbanes.photoview.OnPhotoTapListener

import com.github.chrisbanes.photoview.PhotoView

import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.utils.ImageLoaderHelper
import ru.belrolia.reader5.util.getFullScreenUrl
import ru.belrolia.reader5.util.getPhotoBookUrl
import ru.belrolia.riadata.core.model.Media

class GalleryViewPagerItemView : RelativeLayout {
    var rootView: ViewGroup? = null
    var mainImageView: PhotoView? = null
    private var mediaButtonView: ImageView? = null
    /**
     * Read from the host activity during inflation; never used within this class.
     */
    internal var actionBar: ActionBar? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews()
    }

    /**
     * Dropping the drawable when the page leaves the window releases the bitmap of pages the pager
     * has discarded.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainImageView?.setImageDrawable(null)
    }

    fun initViews() {
        rootView = inflate(context, LayoutResources.gallery_best_view_pager_item, this)
                as ViewGroup

        // Casting the context means this view can only be built inside an AppCompatActivity; any
        // other context throws during construction.
        actionBar = (rootView?.context as AppCompatActivity).supportActionBar

        mainImageView = rootView?.findViewById(ResourceIds2.main_imageView)
        mediaButtonView = rootView?.findViewById(ResourceIds2.media_button_view_image)
    }

    /**
     * Resets a reused page to fit-centre at scale 1 with an animation, so zoom from an earlier
     * item does not carry over.
     */
    fun setupPhotoView() {
        mainImageView?.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setScale(1f, true)
            isZoomable = true
        }
    }

    fun bindMedia(media: Media?, getMaxRes: Boolean) {
        // The button is shown only for media types 20 and 60; a null media hides it.
        mediaButtonView?.visibility = if (media?.type == 20 || media?.type == 60) VISIBLE else GONE

        // The listener is set even for null media; it can only fire while the button is visible,
        // which requires non-null media.
        mediaButtonView?.setOnClickListener {
            onMediaButtonClick(media!!)
        }

        // Dimensions fall back from poster size to hi-res size to screen size. For example, a
        // poster width of 0 with a hi-res width of 1200 uses 1200.
        media?.let {
            var imgWidth = it.posterWidth
            var imgHeight = it.posterHeight
            if (imgWidth == 0) {
                imgWidth = it.hiresWidth
            }
            if (imgHeight == 0) {
                imgHeight = it.hiresHeight
            }
            if (imgWidth == 0) {
                imgWidth = ScreenUtils2.getScreenWidth(context)
            }
            if (imgHeight == 0) {
                imgHeight = ScreenUtils2.getScreenHeight(context)
            }

            val realImageHeight: Int =
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) imgHeight * ScreenUtils2.getScreenWidth(
                    context
                ) / imgWidth
                else imgWidth * ScreenUtils2.getScreenHeight(
                    context
                ) / imgHeight

            // Both callbacks refresh the PhotoView attacher so its zoom bounds match the newly
            // loaded drawable, or match the failure state.
            mainImageView?.let { imageView ->
                ImageLoaderHelper.loadImageToView(
                    if (getMaxRes) getFullScreenUrl(it)
                    else getPhotoBookUrl(it) , imageView,
                    object : ImageLoaderHelper.Listener {
                        override fun onLoad() {
                            mainImageView?.attacher?.update()
                        }

                        override fun onFailed() {
                            mainImageView?.attacher?.update()
                        }
                    })
            }

            mainImageView?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                // Returning false leaves the event unconsumed. In max-resolution mode the root's
                // click listener also fires.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    EventBus.getDefault().post(OnImageGalleryTapped())
                    if (getMaxRes) {
                        rootView?.callOnClick()
                    }
                    return false
                }

                override fun onDoubleTap(ev: MotionEvent): Boolean {
                    mainImageView?.let {
                        // Zooms in to maximum scale around the tap point unless already there, in
                        // which case it returns to minimum. An ArrayIndexOutOfBoundsException from
                        // the zoom call is ignored.
                        try {
                            val x = ev.x
                            val y = ev.y
                            if (it.getScale() < it.maximumScale) {
                                it.setScale(
                                    mainImageView!!.maximumScale,
                                    x, y, true
                                )
                            } else {
                                it.setScale(
                                    mainImageView!!.minimumScale,
                                    x, y, true
                                )
                            }
                        } catch (e: ArrayIndexOutOfBoundsException) {
                        }
                    }
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })

            // A tap on the image itself is forwarded to the host, which must implement
            // ImageClickListener or the cast throws.
            mainImageView?.setOnPhotoTapListener(object : OnPhotoTapListener {
                override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                    (context as ImageClickListener).onImageClick()
                }
            })
        }
    }

    // start new thread for downloading
    private fun onMediaButtonClick(media: Media) {
        // An empty source link ends the click with no download and no feedback.
        val sourceLink: String = media.sourceUrl
        if (TextUtils.isEmpty(sourceLink)) {
            // error cancel download
            return
        }
        val downloadThread = Thread(DownloadTask(sourceLink))
        downloadThread.start()
    }

    interface ImageClickListener {
        fun onImageClick()
    }
}
