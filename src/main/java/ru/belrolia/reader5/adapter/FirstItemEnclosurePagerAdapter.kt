/*
 * Builds the pages of a pager from a list of Media items. Each page is either a layout bound
 * through MediaViewHolder or a rounded image that ImageLoader loads asynchronously. The media list
 * and the body items (mFullData) are only replaced together by setMedia, which then calls
 * notifyDataSetChanged. Because getItemPosition reports every page as changed, the pager rebuilds
 * all pages through instantiateItem. While quiz is non-null, tapping an image page opens the quiz
 * rather than the gallery.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.content.res.Resources
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ContextUtils
import com.ActivityUtils2
import com.ColorResources
import com.ContextCompatHelper
import com.DeviceUtils
import com.DimenRes
import com.LayoutResources
import com.MediaViewHolder
import com.ResourceIds2
import com.ScreenUtilsKt
import com.nostra13.universalimageloader.core.ImageLoader
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.reader5.holder.article.CornerType

/**
 * list may be null, in which case the pager starts with no pages. context is used only to create
 * the inflater and to read the display rotation.
 */
class FirstItemEnclosurePagerAdapter(context: Context, list: ArrayList<Media>?) : PagerAdapter() {
    private val inflater: LayoutInflater
    private val mDatas: ArrayList<Media> = ArrayList()
    private val mFullData = ArrayList<IBodyItem>()
    /**
     * imageWidth and imageHeight are shared by all pages and change over time. instantiateItem
     * overwrites them for any media with a non-empty id, so a later page without an id reuses the
     * last values written.
     */
    private var imageWidth: Int
    private var imageHeight: Int


    internal var quiz: Quiz? = null

    init {
        inflater = LayoutInflater.from(context)
        imageWidth = DeviceUtils.dpToPx(320)
        // When getRotation returns 2 the height is width * 9 / 16, otherwise the image is square.
        // For example, a width of 960 px gives a height of 540.
        imageHeight = if (DeviceUtils.getRotation(ContextUtils.getDisplay(context)) == 2) imageWidth * 9 / 16 else imageWidth
        list?.let(mDatas::addAll)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated on data change
        return -2
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val media = mDatas[position]
        // These media types, and any media with isUseHires, skip the image path. The bound holder
        // view is both added to the container and returned as the page key, which is what the
        // identity check in isViewFromObject expects.
        if (media.type == 50 || media.type == 20 || media.isUseHires) {
            val itemLayout = inflater.inflate(LayoutResources.item_first_media, view, false)
            val holder = MediaViewHolder(itemLayout)
            holder.onBind(media, mFullData)
            val imageView = holder.itemView
            view.addView(imageView, 0)
            return imageView
        }
        val imageLayout = inflater.inflate(LayoutResources.first_item_page_image, view, false)
        val imageView: RoundedImageView = imageLayout.findViewById(ResourceIds2.item_first_news_enclosure_image_view)
        imageView.setRoundedCorners(3)
        imageView.setCornerRadius(imageView.resources
            .getDimensionPixelSize(DimenRes.corner_radius_img_best))
        // If a Resources.NotFoundException is thrown anywhere in this block, no image load is
        // started and the view only gets the secondary background colour.
        try {
            var imageUrl: String?
            if (!TextUtils.isEmpty(media.id)) {
                imageView.setRatio(1.5)
                imageWidth = DeviceUtils.dpToPx(320)
                // Dividing an Int by a Double gives a Double, which is then truncated. For
                // example, a width of 960 gives a height of 640 and 1000 gives 666.
                imageHeight = (imageWidth / 1.5).toInt()
                imageUrl = ApiEngineHelper.getInstance().getImageUrl(imageView.context,
                    media.issuer,
                    media.id!!, imageHeight, imageWidth, 10, media.etag)
            } else {
                imageUrl = null
            }
            val options = ImageLoaderHelper.getInstance().getConfigInjectImage(false)
            // When image loading is turned off, the URL is replaced and the fail drawable is set
            // right away. displayImage is still called with that URL.
            if (!isLoadingImage()) {
                imageUrl = "https://127.0.0.1"
                imageView.setImageDrawable(options.getImageOnFail(imageView.resources))
            }
            val loadingListener = ExternalImageLoadingListener(
                CornerType.TopRounded, imageUrl,
                imageHeight, imageWidth, imageHeight
            )
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options,
                loadingListener)
        } catch (e: Resources.NotFoundException) {
            imageView.setBackgroundColor(ContextCompatHelper.getColor(imageView.context,
                ColorResources.bg_secondary))
        }

        // The view is inserted at index 0 of the container, the same position used for
        // MediaViewHolder pages.
        view.addView(imageLayout, 0)
        imageLayout.setClickable(true)

        // Each page's image gets a name built from its position, such as 0_image or 1_image.
        ViewCompat.setTransitionName(imageView, position.toString() + "_image")
        // Checks run in order: a set quiz always wins, then type 10 opens the gallery with this
        // page's media and mFullData. All other types do nothing on tap.
        imageLayout.setOnClickListener { view2 ->
            val quiz = quiz
            if (quiz != null) {
                ScreenUtilsKt.openQuizActivity(quiz, null)
            } else if (media.type == 10) {
                val media = mDatas[position]
                ActivityUtils2.openGalleryForMedia(imageView, media, mFullData)
            } else if ((media.type == 50 || media.type == 60)
                && !TextUtils.isEmpty(media.sourceUrl)
            ) {
            } else {
            }
        }

        return imageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * No state is saved or restored, so after restoration pages are rebuilt purely from mDatas.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * The contents are copied into the adapter's own lists, so later add or remove calls on the
     * caller's lists do not change the pages.
     */
    fun setMedia(pData: ArrayList<Media>, pFullData: ArrayList<IBodyItem>) {
        mDatas.clear()
        mDatas.addAll(pData)
        mFullData.clear()
        mFullData.addAll(pFullData)
        notifyDataSetChanged()
    }

    fun setMedia(pData: Quiz, pFullData: ArrayList<IBodyItem>) {
        this.quiz = pData
        val list=ArrayList<Media>()
        // If the quiz has no cover, quiz is still stored but the pages and mFullData are left as
        // they were.
        pData.cover?.let {
            list.add(it)
            setMedia(list, pFullData)
        }
    }
}
