/*
 * Binds one linked-article item into a list row built from Android views. onBind fills in the
 * date, the title and the cover, then calls setupScheme to apply the scaled fonts. The cover is
 * loaded through the shared Universal Image Loader instance, or replaced by a placeholder when the
 * item has none. The click listener is attached once in init and reads the item that onBind last
 * stored in mData. onBind must therefore have run before the image is tapped.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.Analytics
import com.AnalyticsEvent
import com.BaseViewHolder2
import com.DimenRes
import com.DrawableIds2
import com.ResourceIds2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.activity.runArticleActivity
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.getRelatedUrl
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import java.text.SimpleDateFormat
import java.util.Locale

class RelatedItemHolder(pItemView: View) :
    BaseViewHolder2(pItemView) {

    /**
     * This view is hidden on every bind and handed to the image loader listener together with the
     * main image.
     */
    private val imageViewShadow: RoundedImageView =
        itemView.findViewById(ResourceIds2.imageViewShadow)
    private val dateTextView: TextView = itemView.findViewById(ResourceIds2.itemBodyLinkedArticleTextTopStart)
    private val description: TextView = itemView.findViewById(ResourceIds2.itemBodyLinkedDescription)
    private val imageView: RoundedImageView = itemView.findViewById(ResourceIds2.relatedImageView)
    /**
     * Written by onBind and read by the click listener, so a recycled holder always opens the
     * article it currently shows.
     */
    private var mData: LinkedArticleItem? = null

    /**
     * Day, spelled-out month and 24-hour time in the Russian locale. No time zone is set, so the
     * device's default zone is used.
     */
    private val dateFormat = SimpleDateFormat("d MMMM HH:mm", Locale("ru", "RU"))

    fun onBind(pData: LinkedArticleItem) {
        pData.let {
            // publishedAt is in seconds: for example, 1,700,000,000 becomes 1,700,000,000,000 ms
            // before formatting. A value of 0 counts as "no date" and hides the view.
            if (it.publishedAt != 0L) {
                dateTextView.text = dateFormat.format(it.publishedAt * 1000)
                dateTextView.visibility = View.VISIBLE
            } else {
                dateTextView.visibility = View.GONE
            }

            mData = pData

            // An empty title hides the description and clears its text.
            if (!TextUtils.isEmpty(pData.linkedArticleTitle)) {
                description.visibility = View.VISIBLE
                description.text = mData!!.linkedArticleTitle
            } else {
                description.visibility = View.GONE
                description.text = null
            }

            // One pixel radius, read from the dimension resource, is given to both views so that
            // their corners line up.
            val radius = ctx.resources.getDimensionPixelSize(DimenRes.corner_radius_img_best)

            imageView.setRoundedCorners(15)
            imageView.setCornerRadius(radius)
            imageViewShadow.setRoundedCorners(15)
            imageViewShadow.setCornerRadius(radius)
            imageViewShadow.visibility = View.GONE

            // Both views get the same 4.0 / 3.0 ratio so the shadow stays the same size as the
            // image.
            imageView.setRatio(4.0 / 3.0)
            imageViewShadow.setRatio(4.0 / 3.0)

            val imageLoader = ImageLoader.getInstance()
            val options = ImageLoaderHelper.getInstance().getConfigInjectImage()
            // With no cover no load is started; any pending load is cancelled and the
            // placeholder is shown.
            mData!!.cover?.let { cover ->
                imageLoader.displayImage(
                    getRelatedUrl(cover), imageView, options,
                    NewsFeedImageLoaderListener(
                        imageView,
                        ContextCompat.getDrawable(imageView.context, DrawableIds2.placeholder_blue_3_x_2)!!,
                        imageViewShadow
                    )
                )
            }
            // This is checked separately from the let above; it covers holders reused from an item
            // that did have a cover.
            if (mData!!.cover == null) {
                imageLoader.cancelDisplayTask(imageView)
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, DrawableIds2.placeholder_blue_3_x_2))
            }

            // Fonts are reapplied on every bind, so a change in text scale shows up on the next
            // bind.
            setupScheme()
        }
    }

    override fun setupScheme() {
        description.applyScaledFont(StyleResourceIds.header_2)
        dateTextView.applyScaledFont(StyleResourceIds.ArticleSimpleTextView)
    }

    init {

        // The listener is on the image only, not on the whole row.
        imageView.isClickable = true
        imageView.setOnClickListener {
            val contextView: Context = pItemView.context
            val data = mData!!

            // The key names are what the article screen reads. PublishedAt is passed as the
            // seconds value in string form, not as a formatted date.
            val bundle = Bundle()
            bundle.apply {
                putString("ArticleId", data.linkedArticleId)
                putString("Url", data.url)
                putString("PublishedAt", data.publishedAt.toString())
                putString("Issuer", data.linkedArticleIssuer)
                putString("Title", data.linkedArticleTitle)
                putBoolean("isArticleLoaded", true)
                // The analytics event is logged when the image is tapped, under the
                // "ArticleScreen" name, with the linked article id as its ArticleInjectOpened
                // parameter.
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", AnalyticsEvent.AnalyticsEventBuilder().withParam("ArticleInjectOpened", data.linkedArticleId!!).build())
                putBoolean("is_one_article", true)
            }
            // The item view's context is used to start the article screen.
            runArticleActivity(contextView, bundle)
        }
    }
}
