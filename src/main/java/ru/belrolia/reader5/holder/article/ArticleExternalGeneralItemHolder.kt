/*
 * Binds an external media item in an article body. The poster type picks an overlay button, and
 * one shared click listener on both the button and the preview receives the item URL. The code
 * then sets the preview's aspect ratio and loads the poster through Universal Image Loader. The
 * companion's sSizeImage, taken from 320dp, feeds the fallback ratio and the loading listener.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.BaseViewHolder2
import com.ContextCompatHelper
import com.DeviceUtils
import com.DrawableIds2
import com.ResourceIds2
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleExternalGeneralItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val mediaButton: FrameLayout = itemView.findViewById(ResourceIds2.item_external_general_body_button_view_frame_layout)
    private val image: ImageView = itemView.findViewById(ResourceIds2.item_external_general_body_preview_image_view)
    private val mListener: ArticleExternalGeneralItemOnClickListener

    private var mData: ExternalBaseBodyItem? = null

    init {
        mListener = ArticleExternalGeneralItemOnClickListener()
        mediaButton.isClickable = true
        mediaButton.setOnClickListener(mListener)
        image.setOnClickListener(mListener)
        // sSizeImage is shared by all instances and is computed only while it is still 0, so later
        // holders skip the conversion.
        if (sSizeImage == 0)
            sSizeImage = DeviceUtils.dpToPx(320)
    }

    fun onBind(pData: ExternalBaseBodyItem) {
        mData = pData
        // Type 2 shows the video button and type 1 the infographic button. For other types, a
        // poster URL hides the button with INVISIBLE, keeping its space. With no poster, the
        // infographic button is shown.
        if (mData!!.posterPointerType == 2) {
            mediaButton.visibility = View.VISIBLE
            mediaButton.background = ContextCompatHelper.getDrawable(ctx, DrawableIds2.ic_video_open_button)
        } else if (mData!!.posterPointerType == 1) {
            mediaButton.visibility = View.VISIBLE
            mediaButton.background = ContextCompatHelper.getDrawable(ctx, DrawableIds2.infographic_open_button)
        } else if (!TextUtils.isEmpty(mData!!.posterUrl)) {
            mediaButton.visibility = View.INVISIBLE
        } else {
            mediaButton.visibility = View.VISIBLE
            mediaButton.background = ContextCompatHelper.getDrawable(ctx, DrawableIds2.infographic_open_button)
        }

        // An empty URL is still passed, as null, so the listener gets a new value on every bind.
        if (!TextUtils.isEmpty(mData!!.url)) {
            mListener.setUrl(mData!!.url)
        } else {
            mListener.setUrl(null)
        }

        image.visibility = View.VISIBLE
        var width: Int
        var height: Int
        // Known poster dimensions give the ratio directly. For example, 640x360 gives about 1.78.
        if (mData!!.posterWidth != 0 && mData!!.posterHeight != 0) {
            val ratio = mData!!.posterWidth.toDouble() / mData!!.posterHeight
            width = mData!!.posterWidth
            height = mData!!.posterHeight
            (image as RoundedImageView).setRatio(ratio)
        } else {
            // Without dimensions, a 3:2 box built from sSizeImage is used. If sSizeImage is 800
            // px, the width is 1200, and getScaledDimension's result sets the ratio.
            height = sSizeImage
            width = (height / 2.0 * 3.0).toInt()
            val scaledDimension = DeviceUtils.getScaledDimension(width, height, height)
            val ratio = scaledDimension[0].toDouble() / scaledDimension[1]
            (image as RoundedImageView).setRatio(ratio)
        }

        // intType 140 picks the facebook rounded config. Every other type uses
        // configInjectImageRounded with false.
        val options: DisplayImageOptions = if (mData!!.intType == 140) {
            ImageLoaderHelper.getInstance().configFacebookImageRounded()
        } else {
            ImageLoaderHelper.getInstance().configInjectImageRounded(false)
        }

        // When image loading is off, or there is no poster URL, nothing is requested and the view
        // stays empty.
        ImageLoader.getInstance().cancelDisplayTask(image)
        // Together with the cancel above, clearing the drawable keeps a recycled holder from
        // showing the previous item's poster or having it arrive late.
        image.setImageDrawable(null)
        if (GlobalInjectionsKt.isLoadingImage()) {
            if (!TextUtils.isEmpty(mData!!.posterUrl)) {
                val loadingListener = ExternalImageLoadingListener(CornerType.Rounded, mData!!.posterUrl!!, sSizeImage, width, height)
                ImageLoader.getInstance()
                    .displayImage(mData!!.posterUrl, image, options, loadingListener)
            }
        }

        setupScheme()
    }

    override fun setupScheme() {

    }

    companion object {
        private val TAG = ArticleExternalGeneralItemHolder::class.java.simpleName

        private var sSizeImage = 0
    }
}
