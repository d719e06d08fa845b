/*
 * Binds one media entry into an article row. It picks a caption, formats an audio or video
 * duration, chooses a button icon by media type, sets the image aspect ratio, and loads the image
 * only when loading is on or a disk-cache file already exists. The BodyItem and EpisodeBodyItem
 * overloads both lead into the Media overload. For type 20 media, a collector on
 * LatestVideoOpenStateSource shows or hides a progress indicator over the button, reading
 * boundMedia on each emission. The image base size sSizeImage lives in the companion, so every
 * holder shares it.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.BaseViewHolder2
import com.ContextCompatHelper
import com.ContextUtils
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import com.LatestVideoOpenStateSource
import com.ResourceIds2
import com.StyleResourceIds
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.coroutines.launch

import java.io.File
import java.util.ArrayList

import ru.belrolia.fullscreenplayer.LatestVideoOpenUiState
import ru.belrolia.radioSp21.views.setViewVisible
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.reader4.data.article.body.getMedia
import ru.belrolia.reader5.listener.MediaButtonOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.core.model.Media

class ArticleMediaItemHolder(itemView: View, source: String?, private val isPhotoArticle: Boolean = false) : BaseViewHolder2(itemView) {
    /**
     * Checked before launching the state collector and set to true only once the launched
     * coroutine starts running.
     */
    private var isObserverLaunched = false
    /**
     * Cached play icon; mPlayButtonIsVideo records whether it holds the video or the podcast
     * variant, so it is reloaded only when that changes.
     */
    private var mPlayButtonDrawable: Drawable? = null
    private var mPointerButtonDrawable: Drawable? = null
    private var mPlayButtonIsVideo = false
    /**
     * Last media bound here, or null after an empty bind. The collector reads it because this
     * holder may have been rebound since the collector started.
     */
    private var boundMedia: Media? = null
    private var imageViewShadow: RoundedImageView? = itemView.findViewById(ResourceIds2.imageViewShadow)
    private val roundedImage: RoundedImageView = itemView.findViewById(ResourceIds2.media_image_view)
    private val mediaButton: ImageView = itemView.findViewById(ResourceIds2.media_button_view_image)
    private val mediaButtonFrame: FrameLayout = itemView.findViewById(ResourceIds2.media_button_view_frame_layout)
    private val mListener = MediaButtonOnClickListener()
    private val audioVideoInfoContainer: View = itemView.findViewById(ResourceIds2.audioVideoInfoContainer)
    private var copyrightText: TextView? = itemView.findViewById(ResourceIds2.copyrightText)
    private val description: TextView = itemView.findViewById(ResourceIds2.media_description_text_view)
    private val audioVideoLength: TextView = itemView.findViewById(ResourceIds2.audioVideoLength)
    private var progressView: CircularProgressIndicator? = itemView.findViewById(ResourceIds2.media_button_progress_view)

    init {
        mediaButtonFrame.isClickable = true
        mediaButtonFrame.setOnClickListener(mListener)
        roundedImage.isClickable = true
        roundedImage.setOnClickListener(mListener)
        // Computed once and shared by all holders, because the companion field keeps it after the
        // first holder is built.
        if (sSizeImage == 0) {
            sSizeImage = DeviceUtils.getScaledSize(320)
        }
        imageViewShadow?.cornerRadius = ReaderApp.getInstance().resources.getDimensionPixelSize(DimenRes.corner_radius_img_best)
    }

    /**
     * Does nothing when there is no progress view, leaving the button's visibility as it is.
     */
    private fun hideProgress() {
        progressView?.apply {
            visibility = View.GONE
            hide()
            mediaButton.visibility = View.VISIBLE
        }
    }

    /**
     * True only for type 20 media on a layout that has a progress indicator.
     */
    private fun isProgressAllowed(media: Media?): Boolean {
        if (progressView == null) return false

        media ?: return false

        return media.type == 20
    }

    private fun setButtonDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mediaButton.background = drawable
            mediaButton.visibility = View.VISIBLE
        } else {
            mediaButton.visibility = View.GONE
        }
    }

    /**
     * Types 20, 30 and 35 get a play icon: video for 20 and podcast for 30 and 35. Hires media or
     * type 50 gets the open icon, and anything else has no button. For example, binding type 30
     * after type 20 reloads the drawable, because the cached video flag (true) no longer matches.
     */
    private fun setupMediaButton(media: Media?) {
        if (media == null) {
            mediaButton.background = null
            mediaButton.visibility = View.GONE
            return
        }

        if (media.type == 20
            || media.type == 30
            || media.type == 35
        ) {
            // The drawable is cached and reloaded when the media switches between video and audio.
            if (mPlayButtonDrawable == null || mPlayButtonIsVideo != (media.type == 20)) {
                mPlayButtonIsVideo = media.type == 20
                mPlayButtonDrawable = if (media.type == 20) {
                    ContextCompatHelper.getDrawable(ctx, DrawableIds2.article_type_video_white)
                } else {
                    ContextCompatHelper.getDrawable(ctx, DrawableIds2.ic_podcast_play)
                }
            }
            setButtonDrawable(mPlayButtonDrawable)
        } else if (media.isUseHires || media.type == 50) {
            if (mPointerButtonDrawable == null)
                mPointerButtonDrawable = ContextCompatHelper
                    .getDrawable(ctx, DrawableIds2.infographic_open_button)
            setButtonDrawable(mPointerButtonDrawable)
        } else {
            mediaButton.background = null
            mediaButton.visibility = View.GONE
        }
    }

    private fun showProgress() {
        progressView?.apply {
            visibility = View.VISIBLE
            show()
            mediaButton.visibility = View.GONE
        }
    }

    /**
     * setupScheme runs only on the media path; the empty path only clears views.
     */
    fun onBind(pData: BodyItem, fullData: ArrayList<IBodyItem>) {
        // Only the first media item is shown; a list that is null, empty or starts with null hides
        // the button and clears the other views.
        if (!pData.medias.isNullOrEmpty() && pData.medias!![0] != null) {
            onBind(pData.medias!![0]!!, fullData)
            setupScheme()
            return
        }
        setupMediaButton(null)
        boundMedia = null
        setCopyrightText(null)
        description.visibility = View.GONE
        audioVideoInfoContainer.visibility = View.GONE
        // Cancels any pending load so a late image from a previous bind cannot land in this
        // recycled view.
        ImageLoader.getInstance().cancelDisplayTask(roundedImage)
        roundedImage.setImageDrawable(null)
    }

    internal fun setCopyrightText(media: Media?) {
        val sb = SpannableStringBuilder()
        if (media != null && !TextUtils.isEmpty(media.copyright)) {
            sb.append("© ")
            sb.append(media.copyright)
        }

        copyrightText?.text = sb
    }

    override fun setupScheme() {
        copyrightText?.applyScaledFont(StyleResourceIds.paragraph_4)
        audioVideoLength.applyScaledFont(StyleResourceIds.MoreDetailBtnStyle)
        description.applyScaledFont(StyleResourceIds.body)
    }

    /**
     * Delegates to the Media overload with the media that getMedia returns.
     */
    fun onBind(pData: EpisodeBodyItem, fullData: ArrayList<IBodyItem>) {
        val media = pData.getMedia()
        onBind(media, fullData)
    }

    /**
     * hideProgress runs first so an indicator left over from a previous binding does not remain
     * visible.
     */
    fun onBind(pData: Media, fullData: ArrayList<IBodyItem>) {
        hideProgress()
        boundMedia = pData

        mListener.onBind(roundedImage, pData, fullData)

        setCopyrightText(pData)
        // Photo articles prefer description over title; other articles prefer title over
        // description. If both are empty, the caption is hidden.
        var text: String? = null
        if (isPhotoArticle) {
            if (!TextUtils.isEmpty(pData.description)) {
                text = pData.description
            } else if (!TextUtils.isEmpty(pData.title)) {
                text = pData.title
            }
        } else if (!TextUtils.isEmpty(pData.title)) {
            text = pData.title
        } else if (!TextUtils.isEmpty(pData.description)) {
            text = pData.description
        }
        if (text == null) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = text
        }

        if (!isObserverLaunched && isProgressAllowed(pData)) {
            val activity = ContextUtils.getActivity(itemView.context)
            if (activity != null) {
                // The coroutine runs in the activity's scope, not in the holder's scope.
                // repeatOnLifecycle restarts collection each time the activity reaches STARTED and
                // cancels it when the activity drops below that state.
                activity.lifecycleScope.launch {
                    isObserverLaunched = true
                    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        LatestVideoOpenStateSource.instance.flow.collect {
                            when (it) {
                                // Checks boundMedia, not pData, so a holder rebound to non-video
                                // media ignores PROCESSING.
                                LatestVideoOpenUiState.PROCESSING -> if (isProgressAllowed(boundMedia)) showProgress()

                                LatestVideoOpenUiState.DONE -> hideProgress()
                            }
                        }
                    }
                }
            }
        }

        var width: Int
        var height: Int
        val noImageWidth: Boolean

        // Only types 20, 30 and 35 show the info container; it is hidden for other types.
        if (pData.type == 20 || pData.type == 30 || pData.type == 35) {
            audioVideoInfoContainer.setViewVisible(true)
            // Example: a duration of 125 gives 2 minutes and 5 seconds, shown as "2:05"; 45 gives
            // "0:45"; a value below 1 second gives 0:0, and the length is hidden. Fractions are
            // dropped by toInt.
            var seconds = pData.duration.toInt()
            val minutes: Int
            if (pData.duration >= 60) {
                minutes = (pData.duration / 60).toInt()
                seconds = (pData.duration % 60).toInt()
            } else {
                minutes = 0
            }
            if (minutes == 0 && seconds == 0) {
                audioVideoLength.visibility = View.GONE
                audioVideoLength.text = ""
            } else {
                audioVideoLength.visibility = View.VISIBLE
                audioVideoLength.text = if (seconds < 10) "$minutes:0$seconds" else "$minutes:$seconds"
            }
        } else {
            audioVideoInfoContainer.visibility = View.GONE
        }
        setupMediaButton(pData)

        // Valid values
        if (pData.hiresWidth != 0 && pData.hiresHeight != 0) {
            width = pData.hiresWidth
            height = pData.hiresHeight
            noImageWidth = false
        } else if (pData.posterWidth != 0 && pData.posterHeight != 0) {
            width = pData.posterWidth
            height = pData.posterHeight
            noImageWidth = false
        } else {
            // default values if it is absent
            height = sSizeImage
            // The fallback is a 3:2 landscape size built from sSizeImage. For example, a height of
            // 480 gives a width of 720.
            width = (height / 2.0 * 3.0).toInt()
            noImageWidth = true
        }
        val scaledSizes = DeviceUtils.getScaledDimension(width, height, sSizeImage)

        // The ratio is the first scaled value divided by the second, and it is applied to both the
        // image and its shadow so they stay the same shape.
        val ratio = (scaledSizes[0].toDouble() / scaledSizes[1].toDouble())
        roundedImage.ratio = ratio
        imageViewShadow?.ratio = ratio
        var source = pData.posterUrl
        // A URL is built only when posterUrl is empty and an id exists; otherwise source stays as
        // posterUrl, which may be null. The argument is 10 when fallback dimensions were used and
        // 0 otherwise.
        if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(pData.id)) {
            source = ApiEngineHelper.getInstance().getImageUrl(
                ctx,
                pData.issuer,
                pData.id!!,
                scaledSizes[1],
                scaledSizes[0],
                if (noImageWidth) 10 else 0,
                pData.etag
            )
        }

        val isLoading = GlobalInjectionsKt.isLoadingImage()
        var cacheFile: File? = null
        // When loading is off, the disk cache is still checked so images cached earlier can be
        // shown.
        if (!isLoading && source != null) cacheFile = ImageLoader.getInstance().diskCache[source]

        var isCacheExists = false
        if (cacheFile != null && cacheFile.exists()) {
            isCacheExists = true
        }

        roundedImage.setRoundedCorners(15)
        // The shadow copies the image's corner setting so their outlines match.
        imageViewShadow?.setRoundedCorners(roundedImage.roundedCorners)

        // Nothing is displayed when loading is off and no cached file exists; the view is then
        // cleared.
        if (source != null && (isLoading || isCacheExists)) {
            // The listener gets the scaled sizes and the shadow view as well as the source.
            val listener = ExternalImageLoadingListener(
                CornerType.Rounded,
                source,
                sSizeImage,
                scaledSizes[0],
                scaledSizes[1],
                imageViewShadow
            )
            ImageLoader.getInstance().displayImage(
                source,
                roundedImage,
                ImageLoaderHelper.getInstance().getConfigInjectImage(height > width),
                listener
            )
        } else {
            ImageLoader.getInstance().cancelDisplayTask(roundedImage)
            roundedImage.setImageDrawable(null)
        }
    }

    companion object {
        /**
         * Zero means not yet computed; the first holder's init sets it.
         */
        private var sSizeImage = 0
    }
}
