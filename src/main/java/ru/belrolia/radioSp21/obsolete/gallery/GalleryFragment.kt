/*
 * Shows a swipeable full-screen gallery of Media items passed in the host activity's intent, with
 * a description panel, an "N of M" counter, a back button and a colour gradient taken from each
 * poster. onViewCreated binds the views, fills GalleryPagerAdapter from the intent and restores
 * the UI-visibility flag. Each page change then refreshes the gradient and the text. EventBus is
 * registered in onCreateView and unregistered in onDestroyView, so that between those two calls
 * taps on an image toggle the overlay and save results show a toast. isUiShowing is the one flag
 * shared by the tap handler, the visibility toggle and state saving.
 */
package ru.belrolia.radioSp21.obsolete.gallery

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.ActivityUtils2
import com.BaseBestFragment
import com.LayoutResources
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import de.greenrobot.event.EventBus

import java.util.Locale

import ru.belrolia.reader.R
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.events.OnSelectedGalleryImageChangedEvent
import ru.belrolia.reader5.ui.gallery.events.ShowResultSaveGallery
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class GalleryFragment : BaseBestFragment() {

    private var toolbar: View? = null
    private var gradientDown: ImageView? = null
    private var description: TextView? = null
    private var goBackButton: ImageView? = null

    private var pagerAdapter: GalleryPagerAdapter? = null

    private var galleryPager: HackyViewPager? = null
    private var blurredLayout: View? = null
    private var imageCounter: TextView? = null
    /**
     * True while the overlay views are shown; setUiVisible keeps it in step and
     * onSaveInstanceState persists it.
     */
    private var isUiShowing = false
    private var showUiOnStart = true

    /**
     * Intent extra keys the host activity must use to pass the media list (a Serializable
     * ArrayList<Media>) and the start index.
     */
    private val MEDIA_LIST_KEY = "mDatas"
    private val POSITION_KEY = "position"
    private val REQUEST_CODE = 3456

    /**
     * Needs both the adapter and the pager to exist, so it is only valid from onViewCreated until
     * the view is destroyed.
     */
    private fun getCurrentMedia(): Any? {
        return pagerAdapter!!.getItem(galleryPager!!.getCurrentItem())
    }

    /**
     * Registration happens before the view exists, so event handlers that touch views rely on
     * delivery arriving only after onViewCreated.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // registering for event
        EventBus.getDefault().register(this)

        return inflater.inflate(LayoutResources.fragment_best_photo_gallery, container, false)
    }

    /**
     * Unregistering here, paired with the register in onCreateView, stops events reaching a
     * fragment whose views are gone; the adapter is assumed to have been created in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        pagerAdapter!!.clearCache()
    }

    /**
     * Passing the current "showing" flag as the "hidden" argument turns each tap into a toggle:
     * showing → hide, hidden → show.
     */
    fun onEventMainThread(event: OnImageGalleryTapped) {
        setUiVisible(isUiShowing)
    }

    override fun onResume() {
        super.onResume()

        updateDescription()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onViewCreated, so the overlay survives rotation in the state it was in.
        outState.putBoolean("isUiShowing", isUiShowing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(ResourceIds2.gallery_toolbar)

        gradientDown = view.findViewById(ResourceIds2.gradientDown)

        imageCounter = view.findViewById(ResourceIds2.imageCounter)
        blurredLayout = view.findViewById(ResourceIds2.blurredLayout)

        description = view.findViewById(ResourceIds2.imageGalleryBestDescription)
        goBackButton = view.findViewById(ResourceIds2.go_back)
        goBackButton?.visibility = getGoBackVisibility()

        galleryPager = view.findViewById(ResourceIds2.galleryViewPager)

        // The description can grow to half the screen height and then scrolls internally through
        // the movement method set below.
        val maxHeight = ScreenUtils2.getScreenHeight(requireActivity()) / 2 // half of the screen height
        description!!.maxHeight = maxHeight

        description!!.movementMethod = ScrollingMovementMethod()

        goBackButton!!.setOnClickListener { finishActivity(ActivityUtils2.findActivity(it.context) as Activity) }

        // The adapter starts without items; setMediaListAndPosition fills it later from the
        // intent.
        pagerAdapter = GalleryPagerAdapter(view, null, galleryPager!!)

        galleryPager!!.offscreenPageLimit = 0
        galleryPager!!.adapter = pagerAdapter

        // On every page change the listener broadcasts the new index, swaps the background
        // gradient and refreshes the text. Non-Media pages keep the previous gradient and get an
        // empty description.
        galleryPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(OnSelectedGalleryImageChangedEvent(position))
                val item = pagerAdapter!!.getItem(position)
                if (item is Media) {
                    val bg: GradientDrawable? = createGradient(item)
                    bg?.let {
                        blurredLayout!!.background = it
                    }
                    updateDescription()
                    return
                }
                description?.text = ""
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        val activity = requireActivity()

        // Position defaults to 0; if the list extra is missing, the pager stays empty and no
        // description or gradient is set.
        val position = activity.intent.getIntExtra(POSITION_KEY, 0)
        val array = activity.intent.getSerializableExtra(MEDIA_LIST_KEY) as ArrayList<Media>?

        array?.let {
            setMediaListAndPosition(it, position)
            if (getCurrentMedia() is Media) {
                val bg: GradientDrawable? = createGradient(getCurrentMedia() as Media)
                bg?.let {
                    blurredLayout!!.background = it
                }
            }
        }

        // On recreation the saved flag is re-applied through setUiVisible(!flag), so true shows
        // the overlay and false hides it. A fresh start leaves all views visible and the flag
        // true.
        if (savedInstanceState != null) {
            isUiShowing = savedInstanceState.getBoolean("isUiShowing")
            setUiVisible(!isUiShowing)
        } else {
            isUiShowing = true
        }
    }

    /**
     * On API 35 and newer the back button is removed in landscape; below that, or in portrait, it
     * is always visible.
     */
    private fun getGoBackVisibility(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            View.GONE
        } else View.VISIBLE
    }

    /**
     * Adds 20% of saturation to value, then scales value by 0.8. For example, S=0.5, V=0.6 gives
     * 0.7 and then 0.56; even S=V=1 ends at 0.96, so the result stays in range.
     */
    private fun darkenColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] += hsv[1] * 0.2f
        hsv[2] -= hsv[2] * 0.2f
        return Color.HSVToColor(hsv)
    }

    /**
     * Returns null when the poster has no usable colour, and callers then keep the current
     * background.
     */
    private fun createGradient(media: Media): GradientDrawable? {
        val color: Int? = getPosterColor(media)

        return if (color != null) {
            val colors = intArrayOf(color, darkenColor(color))
            val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            gradient
        } else {
            null
        }
    }

    /**
     * Items must be set before the index, because the pager can only move to a page the adapter
     * already has.
     */
    private fun setMediaListAndPosition(listForGallery: ArrayList<Media>, position: Int) {
        pagerAdapter!!.setItems(listForGallery)
        galleryPager!!.currentItem = position

        updateDescription()
    }

    private fun updateDescription() {
        if (getCurrentMedia() is Media) {
            val media = getCurrentMedia() as Media
            val descriptionToShow = SpannableStringBuilder()

            if (!TextUtils.isEmpty(media.description)) {
                descriptionToShow.append(media.description)
            } else if (!TextUtils.isEmpty(media.title)) {
                descriptionToShow.append(media.title)
            }

            if (!TextUtils.isEmpty(media.copyright)) {
                descriptionToShow.append('\n').append("© ").append(media.copyright)
            }

            description?.text = descriptionToShow.toString()
            description?.applyScaledFont(StyleResourceIds.body)

            val items = pagerAdapter!!.getItems()
            // The index comes from indexOf, i.e. equals(), so of two equal items both show the
            // first one's number. The third of five items reads "3 <quiz_result_of> 5".
            imageCounter?.text = "${(items.indexOf(media)) + 1} ${getString(R.string.quiz_result_of)} ${items.size}"
        }
    }

    /**
     * The argument means "hide"; false shows every overlay view and restores the back button to
     * its API/orientation-dependent visibility.
     */
    private fun setUiVisible(
        hidden: Boolean
    ) {
        if (!hidden) {
            isUiShowing = true

            goBackButton?.visibility = getGoBackVisibility()
            description!!.visibility = View.VISIBLE
            gradientDown?.visibility = View.VISIBLE
            imageCounter?.visibility = View.VISIBLE
            toolbar?.visibility = View.VISIBLE

        } else {
            isUiShowing = false

            description?.visibility = View.GONE
            gradientDown?.visibility = View.GONE
            imageCounter?.visibility = View.GONE
            goBackButton?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }
    }

    /**
     * Builds "#AARRGGBB" by prefixing an opaque "ff" alpha unless the string already starts with
     * ff in any case. "336699" becomes "#ff336699". The length check accepts only 6 or 8
     * characters after prefixing, and a parse error leaves the result null.
     */
    private fun getPosterColor(media: Media): Int? {
        var color: Int ?  = null

        if (!TextUtils.isEmpty(media.mPosterAverageColor)) {
            var colorName = media.mPosterAverageColor!!
            if (!colorName.lowercase(Locale.getDefault()).startsWith("ff")) {
                colorName = "ff$colorName"
            }
            if (colorName.length == 6 || colorName.length == 8) {
                try {
                    color = Color.parseColor("#$colorName")
                } catch (e: Exception) {
                }
            }
        }

        return color
    }


    /**
     * States 1, 2 and 3 map to the success, no-internet and failure strings; any other state shows
     * a toast with empty text.
     */
    fun onEventMainThread(event: ShowResultSaveGallery) {
        var toastMessage = ""
        when (event.state) {
            1 -> toastMessage = resources.getString(R.string.photo_gallery_succes)
            2 -> toastMessage = resources.getString(R.string.photo_gallery_no_inet)
            3 -> toastMessage = resources.getString(R.string.photo_gallery_fail)
        }
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Throws ClassCastException if the activity is not an AppCompatActivity; otherwise
         * finishes it and always reports true.
         */
        fun finishActivity(activity: Activity): Boolean {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.finish()
            return true
        }
    }
}
