package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager
import de.greenrobot.event.EventBus
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.ui.gallery.GalleryPagerAdapter
import ru.belrolia.reader5.ui.gallery.GalleryViewPagerItemView
import ru.belrolia.reader5.ui.gallery.events.OnSelectedGalleryImageChangedEvent
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment

class PhotobookView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private var galleryPagerAdapter: GalleryPagerAdapter? = null

    /**
     * Called from every constructor, so the adapter is non-null once construction returns.
     * Property initializers run before the constructor bodies, so imageClickListener already
     * exists when it is handed to the adapter here.
     */
    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(ru.ria.ria.R.layout.fragment_best_photo_book, this, true)
        (rootView.findViewById<View>(R.id.go_back) as ReaderImageView).visibility = View.GONE
        galleryPagerAdapter = GalleryPagerAdapter(this, imageClickListener, null)
        galleryPagerAdapter!!.attachZoomer = false

        findViewById<HackyViewPager>(R.id.galleryViewPager).offscreenPageLimit = 0
        findViewById<HackyViewPager>(R.id.galleryViewPager).adapter = galleryPagerAdapter
        // The event is posted before the caption is rewritten, so subscribers learn the new index
        // first.
        findViewById<HackyViewPager>(R.id.galleryViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(OnSelectedGalleryImageChangedEvent(position))
                val media = galleryPagerAdapter!!.getMedia(position)
                if (media is Media) {
                    setEncDescription(media as Media)
                    if (TextUtils.isEmpty(media.downloadUrl)) {
                    }
                } else {
                    setEncDescription(null)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    val imageClickListener = object : GalleryViewPagerItemView.ImageClickListener {
        override fun onClicked() {
            // The label is needed because a bare this would refer to the listener object. The
            // index is read from the pager at click time, not stored.
            val selectedItem = this@PhotobookView.selectedItem
            showImageViewerFragment(context, ArrayList(galleryPagerAdapter!!.getItems().filterIsInstance<Media>()), selectedItem)
        }
    }

    val selectedItem: Int
        get() = findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem

    /**
     * If position already equals the pager's current item, ViewPager fires no page-selected
     * callback, so the caption for that page is set explicitly below.
     */
    fun refreshAdapter(mediaList: ArrayList<Media?>, position: Int) {
        if (galleryPagerAdapter == null) return
        galleryPagerAdapter!!.IsPhotoBook = true
        galleryPagerAdapter!!.setItems(mediaList.filterNotNull())
        findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem = position
        // If the item at position is not a Media, the caption is left as it was.
        if (galleryPagerAdapter!!.getMedia(position) is Media) {
            setEncDescription(galleryPagerAdapter!!.getMedia(position) as Media)
        }
    }

    /**
     * Builds both caption parts from the adapter's current item list.
     */
    internal fun setEncDescription(media: Media?) {
        val descriptionBuilder = SpannableStringBuilder()
        if (media != null && !TextUtils.isEmpty(media.copyright)) {
            descriptionBuilder.append("\u00A9 ")
            descriptionBuilder.append(media.copyright)
        }
        (findViewById<View>(R.id.copyrightText) as RegTextView).text = descriptionBuilder

        // The position comes from indexOf on the adapter's items. With 5 items and media at index
        // 2, this gives "3 <from> 5". An item that is not in the list gives -1 + 1, so the counter
        // starts with 0.
        val imageCounterString = "${galleryPagerAdapter!!.getItems().indexOf(media) + 1} ${context.resources.getString(ru.ria.ria.R.string.from)} ${galleryPagerAdapter!!.getItems().size}"
        (findViewById<View>(R.id.imageCounter) as MediumTextView).text = imageCounterString
    }

    /** The picture shown when the gallery was last opened from this photobook (PhotobookClickListener keeps it). */
    var lastCurrentItemIndex: Int = 0

    /** The pager's adapter, whose items PhotobookClickListener hands to the gallery. */
    val adapter: GalleryPagerAdapter?
        get() = galleryPagerAdapter
}
