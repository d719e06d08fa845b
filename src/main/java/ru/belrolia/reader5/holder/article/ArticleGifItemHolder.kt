/*
 * Shows the first media of an article body item as a list row: a scaled poster preview, an
 * optional caption and a play button over it. Tapping the button downloads the GIF in the
 * background with GifLoadTask, and the callbacks pass the result on only if the holder still shows
 * the item that was tapped. onLoaded makes a GifDrawable from the downloaded file, gives it to the
 * visibility checker listener, attaches it paused and then starts it through changePlayingState.
 * After that, taps switch between play and pause. onBind recycles the previous drawable and resets
 * this state for each new item.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.BaseViewHolder2
import com.DeviceUtils
import com.LoadCallback
import com.GifLoadTask
import com.ResourceIds2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import ru.belrolia.radioSp21.views.isVisible
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.ui.view.VisibilityCheckerView
import ru.belrolia.reader5.listener.GifOnClickListener
import ru.belrolia.reader5.listener.GifViewVisibilityListener
import ru.belrolia.reader5.listener.imageloader.ImageLoaderListenerBase
import ru.belrolia.reader5.ui.view.ScaledImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
/**
 * Объект для отображения на экране статьи гифки
 */

class ArticleGifItemHolder(itemView: View) : BaseViewHolder2(itemView), LoadCallback {

    private val mediaButton: FrameLayout = itemView.findViewById(ResourceIds2.item_body_gif_button_view_frame_layout)
    private var mData: BodyItem? = null
    private val mVisibilityChecker: VisibilityCheckerView = itemView.findViewById(ResourceIds2.item_body_gif_visibility_checker)
    /**
     * Null until the GIF for the current item has been loaded; while it is non-null, a button tap
     * toggles playback instead of starting a download.
     */
    private var gifFromPath: GifDrawable? = null
    private val image: ImageView = itemView.findViewById(ResourceIds2.item_body_gif_preview_image_view)
    private val gifView: GifImageView? = itemView.findViewById(ResourceIds2.item_body_gif_gif_view)
    private val description: TextView = itemView.findViewById(ResourceIds2.item_body_gif__description_text_view)
    private val mOnGifClickListener: View.OnClickListener

    init {
        mediaButton.isClickable = true
        mOnGifClickListener = GifOnClickListener(this)
        mediaButton.setOnClickListener {
            // Taps are ignored when no item is bound or when its first media has no source URL.
            if (mData == null
                || mData!!.medias.isNullOrEmpty()
                || TextUtils.isEmpty(mData!!.medias!![0].sourceUrl)
            )
                return@setOnClickListener

            if (gifFromPath != null) {
                changePlayingState()
            } else {
                // The item seen at tap time is kept and compared by identity with mData in both
                // callbacks, so a download that finishes after the holder was rebound or cleared
                // is dropped.
                val requested = mData
                GifLoadTask(
                    ReaderApp.getInstance2(),
                    object : LoadCallback {
                        override fun onLoaded(path: String) { if (requested === mData) this@ArticleGifItemHolder.onLoaded(path) }
                        override fun onFailed(error: String) { if (requested === mData) this@ArticleGifItemHolder.onFailed(error) }
                    },
                    requested!!.medias!![0].sourceUrl
                )
                    .executeOnThreadCustomExecutor(
                        GifLoadTask::class.java.simpleName, null
                    )
            }
        }

        // sSizeImage lives in the companion and is shared by all holders; the first holder created
        // sets it to 320 dp in pixels, and it is the base size for scaling.
        if (sSizeImage == 0) {
            sSizeImage = DeviceUtils.dpToPx(320)
        }
    }

    fun changePlayingState() {
        if (gifFromPath != null && gifView != null) {
            // Playing: pause, remove the GIF click listener and show the button. Paused: hide the
            // button (INVISIBLE keeps its layout space), start the GIF, attach the listener and
            // remove the preview from layout.
            if (gifFromPath!!.isPlaying) {
                gifFromPath!!.pause()
                gifView.setOnClickListener(null)
                mediaButton.visibility = View.VISIBLE
            } else {
                mediaButton.visibility = View.INVISIBLE
                gifFromPath!!.start()
                gifView.setOnClickListener(mOnGifClickListener)
                image.visibility = View.GONE
            }
        }
    }

    fun onBind(pData: BodyItem) {
        val medias = pData.medias
        // The previous item's GIF is detached and its frame buffers freed.
        gifFromPath?.recycle()
        gifView?.setImageDrawable(null)
        // Without media, mData is cleared so taps do nothing, the button and preview stay visible
        // and the caption is hidden.
        if (medias.isNullOrEmpty() || medias[0] == null) {
            mData = null
            gifFromPath = null
            mediaButton.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            description.visibility = View.GONE
            return
        }
        // Cleared so that the next tap downloads this item's GIF instead of toggling the recycled
        // drawable.
        gifFromPath = null
        mediaButton.visibility = View.VISIBLE
        mData = pData
        image.visibility = View.VISIBLE
        val wScale: Int
        val hScale: Int
        var ratio = 0
        var mediaItem = medias[0]

        if (TextUtils.isEmpty(mediaItem.title))
            description.visibility = View.GONE
        else {
            description.visibility = View.VISIBLE
            description.text = mediaItem.title
        }

        // Hires size is used first, then poster size; a pair counts only when both values are
        // non-zero.
        if (mediaItem.hiresWidth != 0 && mediaItem.hiresHeight != 0) {
            val w = mediaItem.hiresWidth
            val h = mediaItem.hiresHeight
            wScale = w
            hScale = h
        } else if (mediaItem.posterWidth != 0 && mediaItem.posterHeight != 0) {
            val w = mediaItem.posterWidth
            val h = mediaItem.posterHeight
            wScale = w
            hScale = h
        } else {
            // размеры неизвестны: берём пропорции 3:2 от базового размера
            hScale = sSizeImage
            // For example, if sSizeImage is 640 px, then hScale is 640 and wScale is 640 / 2.0 * 3
            // = 960.
            wScale = (hScale / 2.0 * 3).toInt()
            ratio = 10
        }

        val scaledDimension = DeviceUtils.getScaledDimension(wScale, hScale, sSizeImage)
        // The first element of the scaled size divided by the second, for example 960 / 640 = 1.5,
        // sets the preview's aspect ratio before the image arrives.
        val w = scaledDimension[0].toDouble() / scaledDimension[1].toDouble()

        (image as ScaledImageView).setRatio(w)

        // The poster URL is used first. If it is missing but the media has an id, a URL is built
        // from the scaled size. With neither, no preview is loaded.
        var imageUrl = mediaItem.posterUrl
        if (imageUrl.isNullOrEmpty() && !mediaItem.id.isNullOrEmpty()) {
            imageUrl = ApiEngineHelper.getInstance().getImageUrl(
                ctx, mediaItem.issuer, mediaItem.id!!,
                scaledDimension[1], scaledDimension[0], ratio, mediaItem.etag
            )
        }

        imageUrl?.let {
            // The caption's visibility picks both the rounding config and the corner type:
            // TopRounded when the caption is shown, Rounded when it is not.
            ImageLoader.getInstance().displayImage(
                it, image,
                ImageLoaderHelper.getInstance().configInjectImageRounded(description.isVisible()),
                ImageLoaderListenerBase(
                    if (description.isVisible())
                        ru.belrolia.reader5.holder.article.CornerType.TopRounded
                    else
                        ru.belrolia.reader5.holder.article.CornerType.Rounded,
                    Integer.valueOf(scaledDimension[0]), Integer.valueOf(scaledDimension[1])
                )
            )
        }

        setupScheme()
    }

    /**
     * A failed download changes nothing: gifFromPath stays null and the button stays visible, so
     * another tap starts a new download.
     */
    override fun onFailed(pRequestedUrl: String) {}

    /**
     * If the file cannot be decoded, gifFromPath stays null and the method returns. Otherwise the
     * drawable is paused before it is attached, so changePlayingState takes its start branch,
     * which hides the button and the preview.
     */
    override fun onLoaded(pPathName: String) {
        try {
            gifFromPath = GifDrawable(pPathName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (gifFromPath == null)
            return
        mVisibilityChecker.setOnViewVisibilityListener(GifViewVisibilityListener(this, gifFromPath))
        gifFromPath!!.pause()
        gifView!!.setImageDrawable(gifFromPath)
        changePlayingState()
    }

    override fun setupScheme() {
        description.applyScaledFont(StyleResourceIds.body)
    }

    fun showPreview() {
        image.visibility = View.VISIBLE
    }

    companion object {
        private val TAG = ArticleGifItemHolder::class.java.simpleName
        private var sSizeImage: Int = 0
    }
}
