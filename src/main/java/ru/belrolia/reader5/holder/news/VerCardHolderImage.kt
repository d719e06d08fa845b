/*
 * Vertical card variant of VerCardHolder whose image is twice as tall as it is wide. It supplies
 * the vertical placeholder and derives the height from imageWidth. It loads the URL with
 * rounded-corner settings and a listener that also receives the shadow view, and it shows or hides
 * a no-image icon.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.ImageView

import com.DrawableIds2
import com.ResourceIds2
import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.ScaledImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.holder.article.CornerType

class VerCardHolderImage(itemView: View, viewType: Int) : VerCardHolder(itemView, viewType) {

    private var noImageView: ImageView? = itemView.findViewById(ResourceIds2.no_image_icon)

    override fun bgResId(): Int {
        return DrawableIds2.placeholder_vertical
    }

    override fun imageHeight(): Int{
        // Example: a width of 150 gives a height of 300, and setImageRatio then sets a ratio of
        // 0.5.
        return imageWidth() * 2
    }

    override fun setImage(image: ImageView, pUrl: String?) {
        image.visibility = View.VISIBLE

        // The URL goes through changeImageUrlIfLoading before both the listener and the loader see
        // it, so both use the same value.
        val url = changeImageUrlIfLoading(pUrl)

        val imageListener = ExternalImageLoadingListener(
            CornerType.Rounded,
            url,
            imageHeight(),
            imageWidth(),
            imageHeight(),
            imageViewShadow
        )

        ImageLoader.getInstance().displayImage(
            url,
            image, ImageLoaderHelper.getInstance().configInjectImageRoundedVert(false), imageListener
        )
    }


    /**
     * Both the image and bg must be ScaledImageView instances or the casts throw; both get the
     * same width-to-height ratio.
     */
    override fun setImageRatio(image: ImageView) {
        (image as ScaledImageView).setRatio(imageWidth().toDouble() / imageHeight())
        (bg as ScaledImageView).setRatio(imageWidth().toDouble() / imageHeight())
    }

    /**
     * A null icon hides the no-image view; if the layout has no such view, nothing happens in
     * either case.
     */
    override fun setNoImageIcon(noImageIcon: Int?) {
        if (null != noImageIcon) {
            if (null != noImageView) {
                noImageView!!.setImageResource(noImageIcon)
                noImageView!!.visibility = View.VISIBLE
            }
        } else {
            if (null != noImageView) {
                noImageView!!.visibility = View.GONE
            }
        }
    }

    override fun updateColors(position: Int) {

        // Only photo cards change the title color; otherwise the current color is kept.
        when {
            hasPhoto -> articleTitle.setTextColor(textWhiteColor)
        }

    }
}
