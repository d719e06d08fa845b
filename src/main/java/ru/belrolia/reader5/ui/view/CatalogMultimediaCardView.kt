/*
 * Shows one catalog multimedia card: a rounded image, a title and type icons, all found once in
 * init from the inflated layout. Callers fill it through the setters, and a reused card keeps what
 * the last call left. setImage loads the picture through the shared Universal Image Loader. It
 * keeps each URL's last load time in app preferences so that a cached copy older than
 * imageReloadThreshold seconds is evicted and fetched again.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.DependencyGraph
import com.DeviceUtils
import com.DrawableIds2
import com.ContextCompatHelper as DrawableLoader
import com.LayoutResources as LayoutIds
import com.ResourceIds2 as ResourceId
import com.StyleResourceIds
import com.putPreference
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.isLoadingImage

class CatalogMultimediaCardView : RelativeLayout {
    /**
     * Preferences store, keyed by image URL, that holds the epoch-seconds time of the last
     * successful load of that URL.
     */
    val prefs = DependencyGraph.get()
        .get<AppPrefsProvider>().prefs()
    /**
     * Age limit in seconds for a cached image, compared against whole seconds in setImage, so 1800
     * means 30 minutes.
     */
    val imageReloadThreshold = 1800
    var image: RoundedImageView? = null

    private var nameTextView: MediumTextView? = null

    private var bigTypeIconView: ImageView? = null
    private var smallTypeIconView: ImageView? = null
    /**
     * Shown from init until setImage replaces it, and it stays if image loading is off or no URL
     * is given.
     */
    private val imagePlaceholderDrawable = DrawableLoader.getDrawable(context, DrawableIds2.placeholder_blue_3_x_2)!!

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        // Plain tag for the whole card; setTagFeedId uses the keyed tag slot on the image instead,
        // so the two do not overwrite each other.
        tag = CatalogMultimediaCardView::class.java.simpleName
        LayoutInflater.from(context).inflate(LayoutIds.item_catalog_multimedia_card_view, this, true)
        image = findViewById(ResourceId.multimedia_item_image_view)
        image!!.setRoundedCorners(15)
        image!!.setImageDrawable(imagePlaceholderDrawable)
        bigTypeIconView = findViewById(ResourceId.multimedia_item_big_type)
        smallTypeIconView = findViewById(ResourceId.multimedia_item_small_type)
        nameTextView = findViewById(ResourceId.multimedia_item_text_view)
        if (DeviceUtils.isTablet()) {
            applyScaledFont(nameTextView, StyleResourceIds.catalog_multimedia_item_title)
        } else
            applyScaledFont(nameTextView, StyleResourceIds.catalog_multimedia_item_title_tablet)
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        // Only the image takes clicks, not the title or the icons.
        image!!.setOnClickListener(clickListener)
    }

    fun setImageRatio(ratio: Double) {
        (image as ScaledImageView).setRatio(ratio)
    }

    fun setName(name: String) {
        nameTextView!!.text = name
    }

    fun setTagFeedId(position: Int, id: String) {
        // View.setTag with a key requires the key to be an application resource id, or Android
        // throws IllegalArgumentException; position is passed as that key.
        image?.setTag(position, id)
    }

    fun setTypeIcon(typeCode: String?) {
        // A null or empty code returns before any icon is touched, so both icons keep whatever a
        // previous call set.
        if (typeCode == null || typeCode.isEmpty())
            return

        // Codes not listed clear the small icon. The big icon is hidden first and made visible
        // only for a quiz, poll or podcast, so a reused view does not keep an earlier one.
        bigTypeIconView!!.visibility = GONE
        when (typeCode) {
            "video" -> smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_video)
            "victorina" -> {
                bigTypeIconView!!.visibility = VISIBLE
                bigTypeIconView!!.setImageResource(DrawableIds2.test_icon)
                smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_test)
            }
            "photolents" -> smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_photo)
            "infografika" -> smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_info)
            "caricature" -> smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_cartoon)
            "polls" -> {
                bigTypeIconView!!.visibility = VISIBLE
                bigTypeIconView!!.setImageResource(DrawableIds2.poll_icon)
                smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_poll)
            }
            "podcasts" -> {
                bigTypeIconView!!.visibility = VISIBLE
                bigTypeIconView!!.setImageResource(DrawableIds2.audio_icon)
                smallTypeIconView!!.setImageResource(DrawableIds2.icon_article_type_audio)
            }
            else -> smallTypeIconView!!.setImageDrawable(null)
        }
    }

    fun setImage(url: String?) {

        // When image loading is switched off, or there is no URL, nothing is loaded and the
        // current drawable stays.
        if (!isLoadingImage() || url == null || url.isEmpty())
            return

        // Stored value is the last load time in seconds; stale images are evicted from the caches
        val oldTime = prefs.getString(url, "") as String
        if (oldTime.isNotEmpty()) {
            // The stored string must be a decimal number of seconds, as onLoadingComplete writes
            // it.
            val toLong = oldTime.toLong()
            val nowTime = System.currentTimeMillis() / 1000
            // For example, stored 1000 and now 2801 give an age of 1801, which is over 1800, so
            // both caches drop the URL and displayImage fetches it anew; an age of exactly 1800
            // keeps the cache.
            if (nowTime - toLong > imageReloadThreshold) {
                ImageLoader.getInstance().memoryCache.remove(url)
                ImageLoader.getInstance().diskCache.remove(url)
            }
        }

        // Only a successful load refreshes the timestamp; a failure leaves the old one, so the
        // next call may evict again.
        ImageLoader.getInstance().displayImage(url, image, ImageLoaderHelper.getInstance().configNewItemListArticleImage, object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                val newTime = System.currentTimeMillis() / 1000
                prefs.putPreference(url, newTime.toString())
            }

            override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {

            }
        })
    }
}
