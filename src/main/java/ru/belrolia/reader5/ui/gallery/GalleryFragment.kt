/*
 * Shows a swipeable, full-screen gallery of media items taken from the host activity's intent,
 * with a toolbar, a counter, and a bottom sheet holding each item's caption. On every page change
 * the fragment recolors the backdrop with a gradient built from the item's average poster color,
 * then rebuilds the caption and counter. When the caption sheet is fully expanded, the backdrop is
 * blurred and touches are split between the sheet and its inner scroll view; collapsing the sheet
 * removes the blur. EventBus delivers taps that toggle the overlay chrome and the results of image
 * saving; registration is bound to the view's lifetime, from onCreateView to onDestroyView.
 */
package ru.belrolia.reader5.ui.gallery

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.BaseFragment
import com.MethodAnnotation
import com.nostra13.universalimageloader.core.ImageLoader
import de.greenrobot.event.EventBus
import java.util.Locale
import jp.wasabeef.blurry.Blurry
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.events.OnSelectedGalleryImageChangedEvent
import ru.belrolia.reader5.ui.gallery.events.ShowResultSaveGallery
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.ui.view.BottomSheetLayout
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegTextView

class GalleryFragment : BaseFragment() {
    /**
     * Created in onViewCreated and used with !! everywhere else, so no method that reaches it may
     * run before the view exists.
     */
    private var galleryPagerAdapter: GalleryPagerAdapter? = null
    /**
     * Tracks whether the blur overlay is on, so each sheet transition applies or deletes the blur
     * only once.
     */
    var isBlurred: Boolean = false
    /**
     * Whether the overlay chrome (back button, toolbar, counter, sheet) is visible; it is saved
     * across recreation.
     */
    private var isUiShowing = false
    /**
     * Reset after layout in setEncDescription: the sheet can be dragged only when the caption runs
     * past three lines.
     */
    var bottomSheetEnabled: Boolean = true
    private val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3456
    val ARG_MEDIA_DATA: String = "mDatas"
    val ARG_POS: String = "position"

    private fun currentMedia(): Any? {
        // Returns Any? because the adapter's items may not be Media, so every caller checks the
        // type first.
        return galleryPagerAdapter!!.getMedia(requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem)
    }

    /**
     * Gives null when the item has no average color, and the caller then keeps the current
     * background; otherwise a horizontal gradient from that color to a darker shade.
     */
    private fun getBackground(media: Media?): GradientDrawable? {
        val color: Int? = topColor(media!!)
        if (color == null) {
            return null
        }
        val colors = intArrayOf(color, hsvToApply(color))
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    }

    /**
     * Adds a fifth of the saturation to the brightness and then takes a fifth off the result. For
     * example, S=0.5 and V=0.8 give V=0.9 and then 0.72, so saturated colors fade less at their
     * dark end.
     */
    private fun hsvToApply(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] += hsv[1] * 0.20f
        hsv[2] -= hsv[2] * 0.20f
        return Color.HSVToColor(hsv)
    }

    /**
     * Items must be set before the page is chosen so the index is in range; the caption is then
     * refreshed for that page.
     */
    private fun refreshAdapter(mediaData: ArrayList<Media>?, position: Int) {
        galleryPagerAdapter!!.setItems(mediaData)
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem = position
        setEncDescription()
    }

    /**
     * The flag is inverted: false shows the chrome and true hides it. The tap handler passes
     * isUiShowing, so each tap flips the current state.
     */
    private fun toggleUiVisibility(hidden: Boolean) {
        if (!hidden) {
            isUiShowing = true
            requireView().findViewById<ReaderImageView?>(R.id.go_back)?.visibility = View.VISIBLE
            // The shadow and dragging come back only when the caption is long enough to need the
            // sheet.
            if (bottomSheetEnabled) {
                requireView().findViewById<ImageView?>(R.id.foregroundShadow)?.visibility = View.VISIBLE
                requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout).setIsEnabled(true)
            } else {
                requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout).setIsEnabled(false)
            }
            requireView().findViewById<ImageView?>(R.id.gradientDown)?.visibility = View.VISIBLE
            requireView().findViewById<RegTextView?>(R.id.imageCounter)?.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout?>(R.id.gallery_toolbar)?.visibility = View.VISIBLE
            requireView().findViewById<BottomSheetLayout?>(R.id.descriptionBottomSheetLayout)?.visibility = View.VISIBLE
        } else {
            isUiShowing = false
            requireView().findViewById<ReaderImageView?>(R.id.go_back)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.foregroundShadow)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.gradientDown)?.visibility = View.GONE
            requireView().findViewById<BottomSheetLayout?>(R.id.descriptionBottomSheetLayout)?.visibility = View.GONE
            requireView().findViewById<RegTextView?>(R.id.imageCounter)?.visibility = View.GONE
            requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout).visibility = View.GONE
            requireView().findViewById<RelativeLayout?>(R.id.gallery_toolbar)?.visibility = View.GONE
        }
    }

    /**
     * Color strings lacking a leading "ff" get one, so "336699" is parsed as "#ff336699", a fully
     * opaque color. An empty or null string gives null.
     */
    private fun topColor(mediaItem: Media): Int? {
        var color: Int? = null
        if (!TextUtils.isEmpty(mediaItem.mPosterAverageColor)) {
            var hex = mediaItem.mPosterAverageColor!!
            if (!hex.lowercase(Locale.getDefault()).startsWith("ff")) {
                hex = "ff$hex"
            }
            color = Color.parseColor("#$hex")
        }
        return color
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the system
     * request with this fragment's request code and returns false, so the caller must try again
     * later. The cast requires the fragment to be attached to an Activity.
     */
    fun isPermissionGrantedAndRequestStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The tap event is delivered on the main thread, so the views can be changed directly.
     */
    fun onEventMainThread(event: OnImageGalleryTapped) {
        toggleUiVisibility(isUiShowing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
            .setOnProgressListener { progress ->

                if (progress == 0.0f) {
                    // On collapse the blur is removed and the back button and shadow return. The
                    // shadow comes back only if the sheet is enabled.
                    if (isBlurred) {
                        isBlurred = false
                        view.findViewById<ImageView>(R.id.foregroundShadow).visibility =
                            if (bottomSheetEnabled) View.VISIBLE else View.GONE
                        view.findViewById<ReaderImageView>(R.id.go_back).visibility = View.VISIBLE
                        Blurry.delete(view.findViewById<RelativeLayout?>(R.id.blurredLayout))
                    }
                    requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                        .doesConsumeTouch = true
                    // The caption's scroll is reset to the top so it starts there the next time
                    // the sheet opens.
                    requireView().findViewById<NestedScrollView?>(R.id.NestedScroll)?.scrollY = 0
                } else if (progress == 1.0f) {
                    // On full expansion the backdrop is blurred with radius 8 behind the text, and
                    // the controls that would sit over it are hidden.
                    if (!isBlurred) {
                        view.findViewById<ReaderImageView>(R.id.go_back).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.foregroundShadow).visibility = View.GONE
                        isBlurred = true
                        Blurry.with(context)
                            .radius(8)
                            .onto(view.findViewById<RelativeLayout?>(R.id.blurredLayout))
                    }
                    // Let the sheet take touches only while the description fits on screen
                    requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                        .doesConsumeTouch =
                        (requireView().findViewById<RegTextView>(R.id.imageGalleryBestDescription).measuredHeight + resources.getDimensionPixelSize(
                            ru.ria.ria.R.dimen.bottom_sheet_nested_scroll_padding_bottom) < ScreenUtils.scrHPx())
                    // While the sheet owns touches, the scroll view hands each event to the
                    // sheet's intercept logic and returns its answer. Otherwise the scroll view
                    // handles the drag itself, and when the finger lifts the sheet is told to
                    // settle with animateScrollEnd.
                    requireView().findViewById<NestedScrollView?>(R.id.NestedScroll)
                        ?.setOnTouchListener { _, event ->
                            if (requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout).doesConsumeTouch) {
                                requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                                    .onInterceptTouchEvent(event)
                            } else if (event.action == MotionEvent.ACTION_UP) {
                                requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                                    .animateScrollEnd()
                                false
                            } else {
                                false
                            }
                        }
                    // At scroll position 0 the sheet takes touches back, so a downward drag
                    // collapses it. Once the text is scrolled while fully expanded, the scroll
                    // view keeps the gestures.
                    requireView().findViewById<NestedScrollView?>(R.id.NestedScroll)
                        ?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, yPosition, _, _ ->
                            if (yPosition == 0) {
                                requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                                    .doesConsumeTouch = true
                            } else {
                                if (requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                                        .getProgress() == 1.0f
                                ) {
                                    requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                                        .doesConsumeTouch = false
                                }
                            }
                        })
                } else {
                    // While the sheet is mid-drag, the text stays at its top and the sheet keeps
                    // control of the gesture.
                    requireView().findViewById<NestedScrollView?>(R.id.NestedScroll)?.scrollY = 0
                    requireView().findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                        .doesConsumeTouch = true
                }

            }
        requireView().findViewById<ReaderImageView>(R.id.go_back).setOnClickListener {
            // Leaving the gallery finishes the host activity; see popGalleryFragment.
            popGalleryFragment(getActivity(it.context) as Activity)
        }

        galleryPagerAdapter = GalleryPagerAdapter(view, null,
            requireView().findViewById<HackyViewPager>(R.id.galleryViewPager)
        )
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).offscreenPageLimit = 0
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).adapter = galleryPagerAdapter

        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Each selection is broadcast with its index before the backdrop and caption are
                // updated for the new item.
                override fun onPageSelected(position: Int) {
                    EventBus.getDefault().post(OnSelectedGalleryImageChangedEvent(position))

                    val mediaItem = galleryPagerAdapter!!.getMedia(position)
                    if (mediaItem is Media) {
                        val background = getBackground(mediaItem)
                        if (background != null) {
                            view.findViewById<RelativeLayout>(R.id.blurredLayout).background = background
                        }
                        setEncDescription()
                    } else {
                        // Pages that are not Media have no caption, so the previous text is
                        // cleared instead of left in place.
                        val descriptionView = requireView().findViewById<RegTextView?>(R.id.imageGalleryBestDescription)
                        descriptionView?.text = ""
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

        val activity = requireActivity()
        // Position and list come from the host activity's intent under the keys in ARG_POS and
        // ARG_MEDIA_DATA. The position defaults to 0, and with no list the pager stays empty.
        var mImagePos = activity.intent.getIntExtra(ARG_POS, 0)
        val mediaData = activity.intent.getSerializableExtra(ARG_MEDIA_DATA) as ArrayList<Media>?
        if (mediaData != null) {
            refreshAdapter(mediaData, mImagePos)
            // The first page's backdrop is set here because onPageSelected does not fire for the
            // initial item.
            if (currentMedia() is Media) {
                val background = getBackground(currentMedia() as Media?)
                if (background != null) {
                    view.findViewById<RelativeLayout>(R.id.blurredLayout).background = background
                }
            }
        }
        // A saved state restores the chrome as it was, using the inverted flag of
        // toggleUiVisibility. A fresh start shows the chrome.
        if (savedInstanceState != null) {
            isUiShowing = savedInstanceState.getBoolean("isUiShowing")
            toggleUiVisibility(!isUiShowing)
        } else {
            isUiShowing = true
            view.findViewById<ImageView>(R.id.foregroundShadow).visibility =
                if (bottomSheetEnabled) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so events only reach the fragment
        // while its view exists.
        EventBus.getDefault().register(this)
        return inflater.inflate(ru.ria.ria.R.layout.fragment_best_photo_gallery, container, false)
    }

    @MethodAnnotation
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The adapter is closed together with the view that created it.
        galleryPagerAdapter!!.close()
    }

    /**
     * Only items with a non-empty download URL are fetched. The memory cache is cleared first so
     * the image is loaded again rather than served from memory, and GalleryImageLoadingListener
     * receives the result.
     */
    internal fun saveImage(media: Media?) {
        val url: String? = if ((media != null && !TextUtils.isEmpty(media.downloadUrl)))
            media.downloadUrl
        else null
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().memoryCache.clear()
            ImageLoader.getInstance()
                .loadImage(url, GalleryImageLoadingListener())
        }
    }

    internal fun setEncDescription() {
        if (currentMedia() is Media) {
            val currentItem = currentMedia() as Media
            val desc = SpannableStringBuilder()
            if (!TextUtils.isEmpty(currentItem.description)) {
                desc.append(currentItem.description)
            } else if (!TextUtils.isEmpty(currentItem.title)) {
                desc.append(currentItem.title)
            }
            if (!TextUtils.isEmpty(currentItem.copyright)) {
                desc.append('\n')
                desc.append("© ")
                desc.append(currentItem.copyright)
            }

            requireView().findViewById<RegTextView?>(R.id.imageGalleryBestDescription)?.text = desc.toString()
            requireView().findViewById<android.view.View>(R.id.imageGalleryBestDescription).applyScaledFont(ru.ria.ria.R.style.paragraph_1_r)
            // Line count is only known after layout, so the sheet state is updated later
            requireView().findViewById<RegTextView?>(R.id.imageGalleryBestDescription)?.postDelayed({
                val root = view ?: return@postDelayed
                val descriptionView = root.findViewById<RegTextView?>(R.id.imageGalleryBestDescription)
                if (descriptionView != null) {
                    // The sheet and the shadow depend on the rendered line count. A caption of
                    // three lines or fewer disables the sheet, and the shadow is shown only while
                    // the chrome is also visible.
                    bottomSheetEnabled = descriptionView.lineCount > 3
                    root.findViewById<BottomSheetLayout>(R.id.descriptionBottomSheetLayout)
                        .setIsEnabled(bottomSheetEnabled)
                    root.findViewById<ImageView>(R.id.foregroundShadow).visibility =
                        if (bottomSheetEnabled && isUiShowing) View.VISIBLE else View.GONE
                }
            }, 100)

            // The counter is 1-based: the fourth of ten items reads "4", the "from" string, then
            // "10".
            val items = galleryPagerAdapter!!.getItems()
            requireView().findViewById<RegTextView>(R.id.imageCounter).text =
                "${items.indexOf(currentItem) + 1} ${getString(ru.ria.ria.R.string.from)} ${items.size}"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isUiShowing", isUiShowing)
    }

    /**
     * The caption and counter are rebuilt on each resume, which needs the adapter from
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        setEncDescription()
    }

    fun onEventMainThread(event: ShowResultSaveGallery) {
        var text = ""
        // States 1, 2 and 3 map to success, no connection and failure. Any other state shows a
        // toast with empty text.
        when (event.getState()) {
            3 -> text = resources.getString(ru.ria.ria.R.string.photo_gallery_fail)
            2 -> text = resources.getString(ru.ria.ria.R.string.photo_gallery_no_inet)
            1 -> text = resources.getString(ru.ria.ria.R.string.photo_gallery_succes)
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Closing the gallery means finishing the whole activity, which must be an
         * AppCompatActivity. It always returns true.
         */
        fun popGalleryFragment(activity: Activity): Boolean {
            (activity as AppCompatActivity).finish()
            return true
        }
    }
}
