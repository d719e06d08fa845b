/*
 * Pages through a fixed set of external media as images in a ViewPager, copying the given list
 * once at construction. Each page is inflated in instantiateItem, styled by device type and by the
 * Twitter or Instagram flag, loaded through the shared ImageLoader, and added to the container.
 * The page view itself is the key that isViewFromObject and destroyItem use. The flags and click
 * listener are read only when a page is created, so they must be set before the pager instantiates
 * pages.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.DeviceUtils
import com.DimenRes
import com.LayoutResources
import androidx.viewpager.widget.PagerAdapter
import com.ResourceIds2
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.reader5.holder.article.CornerType

class ExternalMediaPagerAdapter(context: Context, pData: ArrayList<ExternalMedia>) : PagerAdapter() {

    private var mListener: View.OnClickListener? = null
    private var mData = ArrayList<ExternalMedia>()
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var mIsTwitterPager = false
    private var mIsInstagramPager = false

    /**
     * Applies only to pages created after this call.
     */
    fun setListener(listener: View.OnClickListener?) {
        mListener = listener
    }

    init {
        mData.addAll(pData)
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(LayoutResources.item_external_media, view, false)
        val image = imageLayout.findViewById<RoundedImageView>(ResourceIds2.item_external_media_enclosure_scaled_image_view)

        if (!DeviceUtils.isTablet()) {
            val params = image.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = DeviceUtils.dpToPx(6)
            params.rightMargin = params.leftMargin
            image.layoutParams = params
        }
        image.setRatio(1.5)
        if (mIsTwitterPager) {
            image.setRoundedCorners(12)
            image.setCornerRadius(imageLayout.resources.getDimensionPixelSize(DimenRes.corner_radius_img_best))
        } else if (mIsInstagramPager) {
            image.setRoundedCorners(0)
        }

        val item = mData[position]
        // When this returns false, the image is never requested and the page stays without a
        // picture.
        val isLoadingImage = isLoadingImage()

        // media types 20 and 60 are shown by their poster image
        val picUrl = if (mData.isNotEmpty()) {
            if (item.type == 20 || item.type == 60) {
                item.posterUrl
            } else {
                item.sourceUrl
            }
        } else
            null

        // Size comes from the first item for every page; height greater than width picks the
        // portrait image config below.
        val height = mData[0].height.toInt()
        val width = mData[0].width.toInt()

        val imageVideoLoadingListener: ExternalImageLoadingListener? = if (!mIsTwitterPager)
            ExternalImageLoadingListener(CornerType.Rounded, picUrl, height, 1, 1)
        else null

        if (isLoadingImage) {
            ImageLoader.getInstance().displayImage(picUrl,
                image,
                ImageLoaderHelper.getInstance().getConfigInjectImage(height > width),
                imageVideoLoadingListener)
        }

        // Index 0 puts each new page first in the container's child order.
        view.addView(imageLayout, 0)
        imageLayout.isClickable = true
        mListener?.let {
            imageLayout.setOnClickListener(it)
        }

        return imageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageWidth(position: Int): Float {
        // On phones each page takes half the width, so two pages show at once.
        return if (DeviceUtils.isTablet()) 1.0f else 0.5f
    }

    fun setTwitterPager() {
        mIsTwitterPager = true
    }

    fun setInstagramPager() {
        mIsInstagramPager = true
    }

    /**
     * No state is saved or restored, so pages are rebuilt from mData after recreation.
     */
    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null
    }

    // -2: item position is never kept, pages are always recreated
    override fun getItemPosition(`object`: Any): Int {
        return -2
    }
}
