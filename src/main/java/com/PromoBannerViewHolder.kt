/*
 * Shows a promo banner for one feed in a list: bind looks up the feed from the handshake data,
 * then fills the title, background image and click handlers. Tapping the banner opens the feed
 * URL, if it has one, and posts a delayed SelectedNewsTab event. Tapping close saves a per-feed
 * flag and notifies the click listener. The companion picks which promo feed to show and builds
 * the flag key.
 */
package com

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Locale
import java.util.Random
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.data.hs.Background
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.util.FontManager

class PromoBannerViewHolder(
    itemView: View,
    private var clickListener: View.OnClickListener?
) :
    BaseViewHolder(itemView) {

    private val backgroundImage: ImageView
    private val titleView: TextView
    private val closeButton: ImageView

    init {
        backgroundImage = itemView.findViewById(R.id.promo_banner_image)
        titleView = itemView.findViewById(R.id.promo_banner_title)
        closeButton = itemView.findViewById(R.id.promo_banner_close_btn)
    }

    fun setupScheme() {
        backgroundImage.setBackgroundColor(
            ThemeColors.getLoadingBgColor(itemView.context, mTheme)
        )
    }

    fun bind(promoBannerFeedItem: PromoArticle) {
        setupScheme()
        bindFeed(promoBannerFeedItem.promoFeedId)
    }

    fun bind(promoBannerFeedItem: FeedPromoItem) {
        setupScheme()
        bindFeed(promoBannerFeedItem.getPromoFeedId())
    }

    /**
     * Saves the flag before notifying the listener, so the listener can read the committed value
     * through getCloseClickedKey.
     */
    private fun markClosed(feedId: String) {
        ApiEngineHelper.getInstance().putBooleanValue(getCloseClickedKey(feedId), true)
        ApiEngineHelper.getInstance().commitBooleanDutyValues()
        if (clickListener != null) {
            clickListener!!.onClick(itemView)
        }
    }

    /**
     * The URL is optional, but the tab selection is posted after 100 ms in every case.
     */
    private fun openFeed(feedId: String, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val context = itemView.context
            ExternalLinkOpener.openUrl(context, url!!)
        }
        val delay = 100L
        SelectedNewsTab(feedId).postDelayed(delay)
    }

    /**
     * If no feed matches the id, the title, listeners and image keep whatever they held before.
     */
    private fun bindFeed(feedId: String) {
        val feed = HandshakeManager.getFeedById(feedId)
        if (feed != null) {
            titleView.setText(feed.getTitle().uppercase(Locale.getDefault()))
            titleView.setTypeface(FontManager.getInstance().getExtraBold())
            itemView.setOnClickListener { openFeed(feed.getId(), feed.getUrl()) }
            closeButton.setOnClickListener { markClosed(feed.getId()) }
            ImageLoader.getInstance().cancelDisplayTask(backgroundImage)
            backgroundImage.setImageDrawable(null)
            // The background image loads only when style, menu, background and a non-empty image
            // are all present.
            if (feed.getStyle() != null && feed.getStyle().menu != null) {
                val b: Background? = feed.getStyle().menu
                if (b != null && !TextUtils.isEmpty(b.image)) {
                    ImageLoader.getInstance()
                        .displayImage(b.image, backgroundImage)
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 1

        /**
         * Shared by every holder, so the no-repeat rule holds across the whole list.
         */
        private var lastShownIndex = -1

        /**
         * For example, feed id "abc" gives the key "PROMO_FEED_BANNER_CLOSE_CLICKEDabc".
         */
        fun getCloseClickedKey(feedId: String): String {
            return "PROMO_FEED_BANNER_CLOSE_CLICKED$feedId"
        }

        @JvmStatic
        @ApiMethod
        val promoFeed: Feed?
            get() {
                // Returns null when there are no promo feeds. With three feeds and lastShownIndex
                // 1, a draw of 1 is redrawn until it gives 0 or 2. With one feed, lastShownIndex
                // is left unchanged.
                val rnd = Random()
                val promoFeeds: List<Feed> = HandshakeManager.getPromoFeeds()
                var index = 0
                if (promoFeeds.isNotEmpty()) {
                    index = rnd.nextInt(promoFeeds.size)
                    if (promoFeeds.size > 1) {
                        // avoid showing the same feed twice in a row
                        while (index == lastShownIndex) {
                            index = rnd.nextInt(promoFeeds.size)
                        }
                        lastShownIndex = index
                    }
                    return promoFeeds[index]
                }
                return null
            }
    }
}
