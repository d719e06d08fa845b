/*
 * Shows one similar-article or ad tile in an article body and reports its impressions and clicks
 * through RelapWrap. Construction sets up the views and a single click listener, which reads
 * whichever item is bound in mData when the click happens. onBind registers impressions, fills the
 * text, and then loads the image off the main thread. Loader callbacks touch the views on the main
 * thread, and only while the same item object is still bound.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.BaseViewHolder2
import com.ArticleAction
import com.ContextUtils
import androidx.appcompat.content.res.AppCompatResources
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.article.body.RelapAdsItem
import ru.belrolia.reader4.data.article.body.RelapArticleItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.IntentHelper
class RelapItemHolder(
    pItemView: View,
) : BaseViewHolder2(pItemView) {

    /**
     * Written by onBind and read by the click listener and loader callbacks, so the listener set
     * in init always acts on the latest bound item.
     */
    private var mData: BaseSimilarRelapItem? = null
    private val description: TextView = itemView.findViewById(R.id.itemBodyLinkedDescription)
    private val imageView: RoundedImageView = itemView.findViewById(R.id.item_body_relap_image_view)
    private val adsTextView: TextView = itemView.findViewById(R.id.itemBodyLinkedArticleTextTopStart)
    private val imageViewShadow: RoundedImageView = itemView.findViewById(R.id.imageViewShadow)

    /**
     * Resolved once per holder from the dark-mode flag at construction time, so a later theme
     * change does not update it; the non-null assertion throws if the resource is missing.
     */
    private val placeholder: Drawable = AppCompatResources.getDrawable(imageView.context,
        if (GlobalInjectionsKt.isDarkMode()) R.drawable.placeholder_blue_3_x_2_night else R.drawable.placeholder_blue_3_x_2
    )!!

    init {
        imageView.setImageDrawable(placeholder)
        adsTextView.text = adsTextView.context.resources.getText(R.string.ads_stub)
        // Both the image and its shadow get the same 1.5 ratio so their sizes stay in step.
        imageView.ratio = 1.5
        imageViewShadow.ratio = 1.5
        imageView.isClickable = true
        imageView.setOnClickListener {
            // Before the first onBind mData is null and taps are ignored.
            val mData = mData ?: return@setOnClickListener
            // Ads open in the browser, and the click and hit are registered only when
            // startBrowserIntent returns true.
            if (mData is RelapAdsItem) {
                if (IntentHelper.startBrowserIntent(itemView.context, mData.getSimilarArticle().similarUrl)) {
                    RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().parentUrl)
                    RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().parentUrl)
                }
            } else {
                // The cast below throws ClassCastException if this activity does not implement
                // ArticleAction.
                val mh = ContextUtils.getActivity(itemView.context)
                if (mData is RelapArticleItem) {
                    // An article tap needs both a non-empty id and URL; otherwise it does nothing
                    // and registers nothing.
                    if (!TextUtils.isEmpty(mData.getSimilarArticle().articleId) && !TextUtils.isEmpty(mData.getSimilarArticle().similarUrl)) {
                        RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().parentUrl)
                        RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().parentUrl)
                        // The similar article is wrapped as a LinkedArticleItem so the hosting
                        // activity can open it through ArticleAction.selected.
                        val linkedArticleItem = LinkedArticleItem()
                        linkedArticleItem.setId(mData.getSimilarArticle().articleId)
                        linkedArticleItem.setIssuer("rian")
                        linkedArticleItem.url = mData.getSimilarArticle().similarUrl
                        linkedArticleItem.setTitle(mData.getSimilarArticle().title)
                        (mh as ArticleAction).selected(linkedArticleItem)
                    }
                }
            }
        }
    }

    fun onBind(pData: BaseSimilarRelapItem) {
        pData.let {
            // Impressions are registered only when the new item differs by equals from the one
            // already bound, so rebinding an equal item does not count again. Registering a view
            // additionally requires isTheFirstOne.
            if (mData == null || mData != it) {
                if (it.isTheFirstOne) {
                    RelapWrap.registerView(it.getSimilarArticle(), it.getSimilarArticle().parentUrl)
                }
                RelapWrap.registerItemVisible(it.getSimilarArticle(), it.getSimilarArticle().parentUrl)
            }
        }

        mData = pData
        pData.isTheLastOne

        // An empty title clears the text but leaves visibility as an earlier bind set it.
        if (!TextUtils.isEmpty(pData.getSimilarArticle().title)) {
            description.visibility = View.VISIBLE
            description.text = pData.getSimilarArticle().title
        } else {
            description.text = ""
        }
        if (pData is RelapAdsItem) {
            adsTextView.visibility = View.VISIBLE
        } else {
            adsTextView.visibility = View.GONE
        }
        // Image and shadow get identical corner settings, so the shadow's outline matches the
        // image.
        val radius = ctx.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best)
        imageView.setRoundedCorners(15)
        imageView.setCornerRadius(radius)
        imageViewShadow.setRoundedCorners(15)
        imageViewShadow.setCornerRadius(radius)
        // The shadow is hidden on every bind and shown again only when an image load completes for
        // this item.
        imageViewShadow.visibility = View.GONE

        // Ads use the full-image loader config, while all other items use the article-image
        // config.
        var finalOptions: DisplayImageOptions = ImageLoaderHelper.getInstance().getConfigArticleImage()
        if (pData is RelapAdsItem) {
            finalOptions = ImageLoaderHelper.getInstance().getConfigFullImage()
        }

        // Fonts are reapplied on each bind, so scale changes take effect for recycled holders.
        setupScheme()

        // The coroutine loads this call's pData after a 100 ms delay, and its results are applied
        // only while pData is still the bound item.
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            // Ordinary articles skip the real image when image loading is turned off
            val url = if ((pData is RelapAdsItem) || GlobalInjectionsKt.isLoadingImage()) {
                pData.getSimilarArticle().imageUrl
            } else {
                "https://127.0.0.1"
            }
            ImageLoader.getInstance().loadImage(
                url,
                finalOptions,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The check uses reference identity, not equals, so a recycled holder
                            // rebound to an equal but different object also discards the result.
                            if (mData !== pData) return@launch
                            imageView.setImageDrawable(placeholder)
                        }
                    }

                    // On failure or cancellation nothing changes, so the placeholder stays and the
                    // shadow stays hidden.
                    override fun onLoadingFailed(imageUri: String?, view: View?, reason: FailReason?) {}

                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        CoroutineScope(Dispatchers.Main).launch {
                            if (mData !== pData) return@launch
                            imageView.setImageBitmap(loadedImage)
                            imageViewShadow.visibility = View.VISIBLE
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                }
            )
        }
    }

    /**
     * Called from onBind. It applies scaled text styles to the title and the ad label.
     */
    override fun setupScheme() {
        description.applyScaledFont(R.style.paragraph_18_m)
        adsTextView.applyScaledFont(R.style.ArticleSimpleTextView)
    }
}
