/*
 * Adapts a list of items into ViewPager pages: each Media item becomes a zoomable image page and
 * anything else becomes an empty View. onPhotoTouch is installed as each image's touch listener.
 * It passes every event to the image's zoom attacher and locks pager swiping while zoomed. When
 * unzoomed, it drags the image vertically with the finger and fades the image and the blurred
 * background as the image leaves its resting y. On release it either finishes the activity or
 * animates back through resetPosition. The gesture state (down point, resting y, computed alpha)
 * lives in adapter fields shared by all pages. setItems must run before any page is built, because
 * it captures the context that createPageView dereferences.
 */
package ru.belrolia.radioSp21.obsolete.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter
import com.ResourceIds2
import com.ScreenUtils2
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.riadata.core.model.Media

class GalleryPagerAdapter(private var container: View, private val listener: GalleryViewPagerItemView.ImageClickListener?, private val pager: HackyViewPager?) : PagerAdapter() {

    companion object {

        /**
         * Handles zooming, pager swipe locking and drag-to-dismiss of a page image.
         */
        fun onPhotoTouch(view: GalleryViewPagerItemView, adapter: GalleryPagerAdapter, imageView: View, halfScreen: Double, v: View?, event: MotionEvent): Boolean {
            // At scale 1, with no fade computed yet, the parent may intercept touches, so the
            // pager can still swipe between pages.
            if (view.mainImageView?.attacher!!.scale == 1.0f && adapter.alpha == 0) {
                view.mainImageView?.attacher!!.isParentInterceptEnabled = true
            }
            // Pager swiping is locked while the image is zoomed, so panning is not taken as a page
            // change.
            adapter.pager?.setSwipeLocked(adapter.isZoomed(view))
            view.mainImageView?.attacher!!.onTouch(v, event)
            // Multi-touch (pinch) events reach the attacher above but skip all drag and dismiss
            // handling.
            if (event.pointerCount > 1) {
                return false
            }

            // Until a resting position is recorded, the first event captures it.
            // resetPosition clears the record.
            if (!adapter.baseYSet) {
                adapter.baseY = imageView.y
                adapter.baseYSet = true
            } else if (imageView.y != adapter.baseY) {
                // Alpha grows with the image's distance from centre. With halfScreen 1000, height
                // 1000 and y 300: 1000 - (-300 + 500) = 800, and 255 * 800 / 1000 = 204, so image
                // and background are set to 51.
                adapter.alpha = (255 * (halfScreen - (-Math.abs(imageView.y) + (imageView.height / 2)))).toInt() / halfScreen.toInt()
                if (adapter.alpha < 255)
                    if (view.mainImageView?.attacher!!.scale == 1f) {
                        if (255 - adapter.alpha >= 0) {
                            adapter.setBackgroundAlpha(view, 255 - adapter.alpha)
                        }
                    }
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps the image's offset from the finger, so during MOVE the image follows
                    // without jumping to the finger's raw y.
                    adapter.dragOffset = imageView.y - event.rawY
                    adapter.downX = event.x
                    adapter.downY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Compares the current finger position against the DOWN point of this
                    // gesture.
                    if (Math.abs(adapter.downX - event.x) < Math.abs(adapter.downY - event.y)) {
                        val y = event.rawY + adapter.dragOffset
                        if (view.mainImageView?.attacher!!.scale == 1f) {
                            imageView.y = y
                            view.mainImageView?.attacher!!.isParentInterceptEnabled = false
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    adapter.moveX = event.x
                    adapter.moveY = event.y
                    val diffY = adapter.moveY - adapter.downY
                    val diffX = adapter.moveX - adapter.downX

                    /* user drags mostly vertically */
                    if (Math.abs(diffX) > 0 && Math.abs(diffX) < Math.abs(diffY)) {
                        if (!adapter.isZoomed(view)) {
                            if (!adapter.dismissIfDragged(view)) {
                                adapter.resetPosition(view)
                            }
                            return false;
                        }
                    }

                    /** user does full zooming*/
                    if (adapter.isZoomed(view)) {

                    } else {
                        if (adapter.dismissIfDragged(view)) {
                            return false
                        } else {
                            adapter.resetPosition(view)
                        }
                    }
                }

                else -> {
                    // Every other action (for example CANCEL or pointer up/down) is treated like a
                    // release, but a mostly vertical drag returns without resetting.
                    adapter.moveX = event.x
                    adapter.moveY = event.y

                    /// a mostly vertical drag on an unzoomed image is not consumed
                    val diffY = adapter.moveY - adapter.downY
                    val diffX = adapter.moveX - adapter.downX
                    if (Math.abs(diffX) > 0 && Math.abs(diffX) < Math.abs(diffY)) {
                        if (!adapter.isZoomed(view))
                            return false;
                    }

                    if (!adapter.isZoomed(view)) {
                        if (adapter.dismissIfDragged(view)) {
                            return false
                        } else {
                            adapter.resetPosition(view)
                        }
                    }
                }
            }
            // Reaching here means the event is reported as consumed.
            return true
        }
    }

    /**
     * Image y minus the finger's raw y at ACTION_DOWN.
     */
    private var dragOffset: Float = 0f
    /**
     * Resting y of the image, recorded on the first event after a reset.
     */
    private var baseY: Float = 0f
    private var baseYSet = false
    /**
     * Last computed fade value; 0 until a drag moves the image, and a value above 70 triggers
     * dismissal.
     */
    private var alpha: Int = 0
    private var downX: Float = 0f
    private var moveX: Float = 0f
    private var downY: Float = 0f
    private var moveY: Float = 0f
    /**
     * Passed to bindMedia for every Media page built afterwards.
     */
    private var blurred = false
    private var context: Context? = null
    private val items = ArrayList<Any>()
    /**
     * Filled with each Media page view, keyed by position; clearCache empties it.
     */
    private val viewCache = HashMap<Int, GalleryViewPagerItemView>()
    /**
     * Half the screen height in pixels; the fade formula divides by it.
     */
    private val halfScreenHeight = ScreenUtils2.getScreenHeight(container.context) / 2.0
    private var touchEnabled = true

    /**
     * Page objects are the page views themselves.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
    override fun getCount(): Int = items.size
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)

    override fun getPageTitle(position: Int): CharSequence = ""
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createPageView(position)
        // The cast throws if the pager hands over a container that is not a ViewPager.
        container as ViewPager; container.addView(view)
        return view
    }

    /**
     * Creates new pager view.
     * @param position position
     */
    private fun createPageView(position: Int): View {
        val item = items[position]
        if (item is Media) {
            val view = GalleryViewPagerItemView(this.context!!)
            // With touch disabled, no zoom or drag handling is installed; the page is only made
            // focusable.
            if (touchEnabled) {
                attachTouchListener(view)
            } else {
                view.isFocusable = true
            }
            view.isClickable = true
            view.setOnClickListener { listener?.onImageClick() }

            view.bindMedia(item, blurred)

            viewCache[position] = view

            return view
        } else {
            return View(this.context!!)
        }

    }


    fun clearCache() {
        viewCache.clear()
    }

    /**
     * The page object is looked up in items by equality; a result of -1 equals
     * PagerAdapter.POSITION_UNCHANGED.
     */
    override fun getItemPosition(any: Any): Int {
        return items.indexOf(any)
    }

    /**
     * A null list leaves the items unchanged but still captures the container's context.
     */
    fun setItems(items: List<Any>?) {
        context = container.context
        items?.let {
            this.items.clear()
            this.items.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun getItems(): List<Any> = items

    fun getItem(position: Int) = items[position]

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setBlurred(blurred: Boolean) {
        this.blurred = blurred
    }

    /**
     * Sets up the photo view and restores full opacity, then routes the image's touches to
     * onPhotoTouch; a null view throws at the non-null assertion below.
     */
    fun attachTouchListener(imageView: GalleryViewPagerItemView?) {
        imageView?.setupPhotoView()
        setBackgroundAlpha(imageView, 255)

        //Halved height in order to detect middle
        val halfScreen = halfScreenHeight
        val mainImageView = imageView!!.mainImageView
        mainImageView!!.setOnTouchListener { v, event ->
            return@setOnTouchListener onPhotoTouch(imageView, this, mainImageView, halfScreen, v, event)
        }
    }

    /**
     * Any scale other than exactly 1 counts as zoomed.
     */
    fun isZoomed(gvp: GalleryViewPagerItemView): Boolean {
        return gvp.mainImageView?.attacher!!.scale != 1f
    }

    /**
     * Has no effect while zoomed. Otherwise it re-enables parent intercept, animates back to baseY
     * over 100 ms, clears the recorded resting y and restores full opacity.
     */
    fun resetPosition(galleryViewPagerItemView: GalleryViewPagerItemView) {
        val imageView = galleryViewPagerItemView.mainImageView
        val y = imageView!!.y
        if (!isZoomed(galleryViewPagerItemView)) {
            galleryViewPagerItemView.mainImageView?.attacher!!.isParentInterceptEnabled = true
            if (y != baseY) {
                galleryViewPagerItemView.mainImageView!!.animate().y(baseY).setDuration(100).start()
            }
            baseY = 0f
            baseYSet = false

            setBackgroundAlpha(galleryViewPagerItemView, 255)

        }
    }

    fun dismissIfDragged(galleryViewPagerItemView: GalleryViewPagerItemView): Boolean {
        // In the example above, an alpha of 204 passes this threshold and finishes the activity;
        // the cast throws if the view's context is not an AppCompatActivity.
        return if (alpha > 70) {
            galleryViewPagerItemView.animate().alpha(0f).setDuration(0)
            val activity = galleryViewPagerItemView.context as AppCompatActivity
            activity.finish()
            true
        } else {
            false
        }
    }

    /**
     * Applies one 0-255 value to both the blurred background drawable and the page image.
     */
    fun setBackgroundAlpha(galleryViewPagerItemView: GalleryViewPagerItemView?, alpha: Int) {
        getBlurredBackground().setAlpha(alpha)
        galleryViewPagerItemView?.mainImageView?.imageAlpha = alpha
    }

    /**
     * Looked up through the container each time, so every page fades the same background drawable.
     */
    fun getBlurredBackground(): Drawable {
        return container.findViewById<RelativeLayout>(ResourceIds2.blurredLayout).background
    }


}
