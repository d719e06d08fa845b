/*
 * Backs a gallery ViewPager whose pages are either zoomable media images or native ad views.
 * setItems fills itemList, which drives getCount and instantiateItem, and getView builds one page
 * view per item type. When attachZoomer is set, each media page gets a touch listener that lets an
 * unzoomed image be dragged vertically, fading the blurred background and the image by how far it
 * moved; releasing past a threshold finishes the hosting activity, and otherwise the image snaps
 * back. The drag state (yStartPos, alpha, touch coordinates) is held in adapter fields shared by
 * all pages. close() empties the view cache and removes the ads this adapter registered with
 * BannerAdManager.
 */
package ru.belrolia.reader5.ui.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter
import ru.belrolia.reader.R
import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.StubNativeAdsWrapper
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import kotlin.math.abs

class GalleryPagerAdapter(internal var container: View, private val imageClickListener: GalleryViewPagerItemView.ImageClickListener?,
                          private val hackyViewPager: HackyViewPager?) : PagerAdapter() {

    /**
     * Set only in setItems, so setItems must run before any page is instantiated, because getView
     * dereferences it with !!.
     */
    private var mContext: Context? = null

    internal val TAG = GalleryPagerAdapter::class.java.simpleName
    var IsPhotoBook: Boolean = false
    /**
     * Holds Media and StubNativeAdsWrapper entries, and an entry's index is its pager position.
     */
    private val itemList = ArrayList<Any>()
    /**
     * Keyed by pager position. Only media pages are stored here.
     */
    private val viewList = HashMap<Int, View>()

    /**
     * Offset between the image's y and the finger's raw y at ACTION_DOWN, so a dragged image keeps
     * the point where it was grabbed under the finger.
     */
    private var yCoOrdinate = 0f

    private var x1= 0f
    private var x2= 0f
    private var y1= 0f
    private var y2= 0f

    private val screenCenterY = (ScreenUtils.scrHPx().toDouble() / 2)

    /**
     * Fade amount from the vertical drag, where 0 means not dragged. closeActivity compares it
     * with its close threshold.
     */
    private var alpha: Int = 0
    var attachZoomer = true

    /**
     * The image's resting y, captured on the first touch. A value of 0 means "not yet captured",
     * and resetPos sets it back to 0.
     */
    private var yStartPos = 0f

    /**
     * Hash-code keys of inserted ads, kept so close() can remove them from BannerAdManager.
     */
    private val mAdsIds = ArrayList<Int>()

    private fun addAds() {
        var lastAdIndex = -1
        var size = itemList.size
        var i = 0
        while (i < size) {

            // The gap is drawn again on every iteration. 7 * random() lies in [0, 7) and truncates
            // to 0..6, so the gap is 5..11.
            val adEveryXArticle = 5 + (7 * Math.random()).toInt()

            if (itemList[i] !is NativeAdsWrapper) {

                // The first ad needs no earlier ad and i strictly above the gap. For example, with
                // gap 6 the first ad goes in at i = 7 at the earliest.
                if (lastAdIndex == -1 && i > adEveryXArticle) {
                    var tempAd = BannerAdManager.getInstance().getAd("AD_UNIT_ID")

                    if (tempAd == null) {
                        tempAd = BannerAdManager.getInstance().getAd("AD_UNIT_ID")
                    }
                    if (tempAd != null && isTooBig(tempAd)) {
                        tempAd = null
                    }

                    // When no ad is suitable the item is skipped, and the next index tries again
                    // with a fresh gap.
                    if (tempAd == null) {
                        ++i
                        continue
                    }

                    val adId = tempAd.hashCode()

                    BannerAdManager.getInstance().putAdAt(adId, tempAd)

                    // Inserting at i shifts the current item to i + 1, where the loop's ++i lands
                    // next, so that item is still visited.
                    itemList.add(i, StubNativeAdsWrapper(adId, tempAd!!.intType))

                    mAdsIds.add(adId)

                    val s = BannerAdManager.unitId

                    "added an ad at:" + i + ", item: id" + tempAd!!.id + " hash:" + tempAd!!.hashCode()

                    lastAdIndex = i
                    // Grows the loop bound so that items pushed right by the insertion are still
                    // reached.
                    size++
                } else if (lastAdIndex != -1 && i - lastAdIndex >= adEveryXArticle) {

                    var tempAd = BannerAdManager.getInstance().getAd("AD_UNIT_ID")

                    if (tempAd == null) {
                        tempAd = BannerAdManager.getInstance().getAd("AD_UNIT_ID")
                    }
                    if (tempAd != null && isTooBig(tempAd)) {
                        tempAd = null
                    }

                    if (tempAd == null) {
                        ++i
                        continue
                    }
                    val adId = tempAd.hashCode()

                    BannerAdManager.getInstance().putAdAt(adId, tempAd)

                    itemList.add(i, StubNativeAdsWrapper(adId, tempAd!!.intType))


                    mAdsIds.add(adId)

                    val s = BannerAdManager.unitId

                    "added an ad at:" + i + ", item: id" + tempAd!!.id + " hash:" + tempAd!!.hashCode()

                    lastAdIndex = i
                    size++

                }
            } else {
                // An ad already in the list becomes the anchor for spacing later ads.
                lastAdIndex = i
            }
            ++i
        }
    }

    /**
     * Rejects ads whose image is more than 1.2 times taller than wide. For example, 100×130 gives
     * 130 > 120, so the ad is rejected. Without an image both sides are 0, and the ad is kept.
     */
    private fun isTooBig(tempAd: NativeAdsWrapper): Boolean {
        val Hratio = 1.2f

        val imageWidth: Int
        val imageHeight: Int
        if (tempAd?.nativeGenericAd!!.adAssets.image != null) {
            imageWidth = tempAd?.nativeGenericAd!!.adAssets.image?.width ?: 0
            imageHeight = tempAd?.nativeGenericAd!!.adAssets.image?.height ?: 0
        } else {
            imageWidth = 0
            imageHeight = 0
        }

        return imageHeight > imageWidth * Hratio
    }

    /**
     * A null list leaves the current items untouched. Otherwise the list is replaced, which also
     * drops any inserted ads.
     */
    fun setItems(items: List<Media>?) {
        mContext = container.context
        if (items != null) {
            itemList.clear()
            itemList.addAll(items)
            notifyDataSetChanged()
        }
    }

    fun getItems(): List<*> {
        return itemList
    }

    fun getViews(): HashMap<Int, View> {
        return viewList
    }

    override fun getCount(): Int {
        return itemList.size
    }

    fun getMedia(position: Int): Any {
        return itemList[position]
    }

    fun getItemIndex(currentItem: Media) = itemList.indexOf(currentItem)

    /**
     * The pager passes the page views returned by instantiateItem, which are looked up in itemList
     * by equality. A result of -1 is what PagerAdapter treats as POSITION_UNCHANGED.
     */
    override fun getItemPosition(`object`: Any): Int {
        return itemList.indexOf(`object`)
    }


    /**
     * The returned view is both the page and its key object, and isViewFromObject matches the two
     * by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(position)!!
        (container as ViewPager).addView(view)
        return view
    }

    /**
     * Any item that is not Media is cast to StubNativeAdsWrapper and shown as an ad page.
     */
    private fun getView(position: Int): View? {
        val item = itemList[position]
        val view: RelativeLayout
        if (item is Media) {
            view = GalleryViewPagerItemView(mContext!!)

            if (attachZoomer) {
                initPageViewItemWithAttacher(view)
            } else {
                view.isFocusable = true

            }
            view.setClickable(true)
            view.setOnClickListener { imageClickListener?.onClicked() }
            view.initWithMedia(item, IsPhotoBook)
            viewList[position] = view
        } else {
            view = GalleryViewPagerItemAd(mContext)
            (view as GalleryViewPagerItemAd).initWithAd(item as StubNativeAdsWrapper)

        }


        return view
    }


    /**
     * Gives the page pinch-zoom through its attacher, plus the vertical drag that fades and closes
     * the gallery.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPageViewItemWithAttacher(itemView: GalleryViewPagerItemView?) {
        // Attach a PhotoViewAttacher, which takes care of all of the zooming
        // functionality.
        itemView?.initAttacher()
        setupTransparency(itemView, 255)

        val centerYValue = this.screenCenterY
        val photoView = itemView?.mainImageView!!
        photoView?.setOnTouchListener { v, event ->
            if (itemView.mAttacher!!.scale == 1f && alpha == 0) itemView.mAttacher!!.setZoomable(true)

            // Locks pager swiping while zoomed, so that panning a zoomed image does not change the
            // page.
            hackyViewPager?.setSwipeLocked(isScaled(itemView))

            itemView.mAttacher!!.onTouch(v, event)

            // Multi-touch gestures are left to the attacher, and the drag logic is skipped.
            if (event.pointerCount > 1) {
                return@setOnTouchListener false
            }
            if (yStartPos == 0f) {
                yStartPos = photoView.y
            } else if (photoView.y != yStartPos) {
                val currentPicY = abs(photoView.y)
                // Example: screen height 2000 gives screenCenterY 1000. With image height 2000 and
                // y = 300, positionY = -300 + 1000 = 700, difference = 300, and alpha = 76500 /
                // 1000 = 76, so the opacity becomes 179. Taking abs makes upward and downward
                // drags fade alike.
                val positionY = -currentPicY.toDouble() + photoView.height/2
                val difference = screenCenterY - positionY
                val newAlpha = difference * 255
                alpha = newAlpha.toInt() / centerYValue.toInt()

                "alpha $alpha"
                if (yStartPos != 0f && alpha < 255 && itemView.mAttacher!!.scale == 1f) {
                    val newAlphaDes = 255 - alpha
                    if (newAlphaDes >= 0) {
                        setupTransparency(itemView, 255 - alpha)
                    }
                }
            }

            "getActionMasked ${event.action}"
            when (event.actionMasked) {

                MotionEvent.ACTION_DOWN -> {
                    yCoOrdinate = photoView.y - event.rawY
                    x1 = event.x
                    y1 = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val xMove = abs(x1 - event.x);
                    val yMove = abs(y1 - event.y);
                    val value = yCoOrdinate + event.rawY
                        // A mostly vertical move drags the unzoomed image and turns zoom off, so
                        // the attacher does not also pan it.
                        if (xMove < yMove) {
                            if (itemView.mAttacher!!.scale == 1f) {
                                photoView.y = value
                                itemView.mAttacher!!.setZoomable(false)
                            }
                        }
                }
                MotionEvent.ACTION_UP -> {

                    x2 = event.x
                    y2 = event.y
                    val yMove = y2-y1
                    val xMove = x2-x1
                    // A release with some horizontal movement, but more vertical movement, closes
                    // past the threshold or else snaps the unzoomed image back.
                    if(Math.abs(xMove)> 0f && abs(xMove)<abs(yMove) && !isScaled(itemView)) {
                        if (closeActivity(itemView)) return@setOnTouchListener false
                        resetPos(itemView)
                        return@setOnTouchListener false
                    }

                    //If we`re intended to close it
                    if (!isScaled(itemView)) {
                        if (closeActivity(itemView)) return@setOnTouchListener false
                        resetPos(itemView)
                    }
                }
                else -> {
                    x2 = event.x
                    y2 = event.y
                    val yMove = y2-y1
                    val xMove = x2-x1
                    if(Math.abs(xMove)> 0f && abs(xMove)<abs(yMove) && !isScaled(itemView)) {
                        return@setOnTouchListener false
                    }

                    //If we`re intended to close it
                    if (!isScaled(itemView)) {
                        if (closeActivity(itemView)) return@setOnTouchListener false
                        resetPos(itemView)
                    }
                }
            }
            // Consuming the event keeps the rest of the gesture coming to this listener.
            true

        }
    }

    /**
     * Does nothing while zoomed. Otherwise it animates the image back over 100 ms, clears
     * yStartPos so the next touch captures it again, and restores full opacity.
     */
    private fun resetPos(itemView: GalleryViewPagerItemView) {
        val y = itemView.mainImageView!!.y
        if (!isScaled(itemView)) {
            itemView.mAttacher!!.setZoomable(true)
            if (y != yStartPos) {
                itemView.mainImageView!!.animate().y(yStartPos).setDuration(100).start()
            }
            yStartPos = 0f
            setupTransparency(itemView, 255)
        }
    }

    private fun background(): Drawable {
        return container.findViewById<RelativeLayout>(R.id.blurredLayout).background
    }

    private fun isScaled(itemView: GalleryViewPagerItemView): Boolean {
        return itemView.mAttacher!!.scale != 1.0f
    }

    /**
     * Example: the drag above gives alpha 76 > 70, so the hosting activity finishes. The view's
     * context must be an AppCompatActivity.
     */
    private fun closeActivity(itemView: GalleryViewPagerItemView): Boolean {
        if (alpha > 70) {
            itemView.animate().alpha(0f).setDuration(0)
            val activity = (itemView.context)
            (activity as AppCompatActivity).finish()
            return true
        }
        return false
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status bar height dimension and returns 0 if the resource is
        // absent.
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Applies the same 0–255 value both to the blurred container background and to the image.
     */
    private fun setupTransparency(itemView: GalleryViewPagerItemView?, alpha: Int) {
        background().alpha = alpha
        val mainImageVIew = itemView?.mainImageView
        mainImageVIew?.imageAlpha = alpha
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return "";
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Only ads that the manager still holds are removed. The id list is then cleared, so a second
     * call does nothing.
     */
    fun close() {
        viewList.clear()
        for (adId in mAdsIds) {
            if (adId != null) {
                val tmpBanner = BannerAdManager.getInstance().getAdAt(adId)
                if (tmpBanner != null)
                    BannerAdManager.getInstance().removeAdAt(adId)
            }
        }
        mAdsIds.clear()
    }

    companion object {

        internal val MIN_DISTANCE = 1
    }
}
