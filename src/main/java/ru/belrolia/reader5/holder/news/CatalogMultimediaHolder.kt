/*
 * Lays out a catalog of multimedia feeds as two columns of cards that share the width left after
 * the side margins. Each call to onBind clears both columns and rebuilds them from the item's
 * feeds, placing them alternately left and right. When the number of feeds is odd, the last one
 * goes into a separate wide card. setScreenWidth must be called before onBind, because the column
 * widths are worked out from that stored value.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.BaseViewHolder
import com.DeviceUtils
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.data.catalog.CatalogMultimediaItem
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.view.CatalogMultimediaCardView

open class CatalogMultimediaHolder(itemView: View) : BaseViewHolder(itemView) {

    var mainLayout: RelativeLayout
    private val leftColumn: LinearLayout
    private val rightColumn: LinearLayout
    /**
     * Stays 0 until setScreenWidth is called. onBind subtracts the margins from this value, so it
     * must be set first.
     */
    private var screenWidth = 0
    private var mPhoneMargin = 14
    private var lastImageLayout: CatalogMultimediaCardView

    init {
        mainLayout = itemView.findViewById(R.id.multimedia_item_layout)
        leftColumn = itemView.findViewById(R.id.multimedia_item_left_column)
        rightColumn = itemView.findViewById(R.id.multimedia_item_right_column)
        lastImageLayout = itemView.findViewById(R.id.multimedia_last_image_view)
    }

    fun onBind(pCatalogMultimediaItem: CatalogMultimediaItem, pFeedOnClickListener: View.OnClickListener
    ) {
        // The holder is reused for other items, so cards added by an earlier bind are removed
        // before the columns are rebuilt.
        leftColumn.removeAllViews()
        rightColumn.removeAllViews()
        lastImageLayout.visibility = View.GONE
        // This variable first holds the width of one column in pixels. Later it is reused for the
        // 5dp spacing of each card.
        var rowCount: Int
        var leftMargin = mPhoneMargin
        // On a phone the side margin becomes 14 + 92 = 106dp. For example, on a 1080px-wide screen
        // at density 2, the two margins take 424px, leaving (1080 - 424) / 2 = 328px per column.
        if (!DeviceUtils.isTablet()) {
            leftMargin += 92
        }
        // Each column takes half of the screen width left after both side margins
        rowCount = (screenWidth - ScreenUtils.pxFromDp(itemView.context, (leftMargin * 2).toFloat()).toInt()) / 2
        val paramsLeft = leftColumn.layoutParams
        paramsLeft.width = rowCount
        leftColumn.layoutParams = paramsLeft
        val paramsRight = rightColumn.layoutParams
        paramsRight.width = rowCount
        rightColumn.layoutParams = paramsRight
        if (pCatalogMultimediaItem.feeds != null && pCatalogMultimediaItem.feeds.size > 0) {
            val isEven = pCatalogMultimediaItem.feeds.size % 2 == 0
            for (i in pCatalogMultimediaItem.feeds.indices) {
                val feedItem = pCatalogMultimediaItem.feeds[i]
                // With an odd count, the last feed gets the wide card at ratio 2.7. For example,
                // with 5 feeds, indices 0 and 2 go left, 1 and 3 go right, and 4 uses
                // lastImageLayout.
                if (!isEven && i == pCatalogMultimediaItem.feeds.size - 1) {
                    lastImageLayout.visibility = View.VISIBLE
                    lastImageLayout.setClickListener(pFeedOnClickListener)
                    lastImageLayout.setImageRatio(2.7)
                    lastImageLayout.setTagFeedId(ru.ria.ria.R.id.catalog_item_tag_feed_id, feedItem.feedId)
                    lastImageLayout.setTypeIcon(feedItem.feedId)
                    lastImageLayout.setName(feedItem.name)
                    // Feeds with the ids "victorina" and "polls" get no background image, only
                    // their type icon and name.
                    if (feedItem.feedId != "victorina" && feedItem.feedId != "polls") {
                        lastImageLayout.setImage(feedItem.backgroundUrl)
                    }
                } else {
                    val feedLayout = CatalogMultimediaCardView(itemView.context)
                    feedLayout.setTag(ru.ria.ria.R.id.catalog_item_tag_section_id, feedItem.sectionId)
                    feedLayout.setTagFeedId(ru.ria.ria.R.id.catalog_item_tag_feed_id, feedItem.feedId)
                    feedLayout.setClickListener(pFeedOnClickListener)
                    feedLayout.setImageRatio(1.5)
                    feedLayout.setTypeIcon(feedItem.feedId)
                    feedLayout.setName(feedItem.name)
                    if (feedItem.feedId != "victorina" && feedItem.feedId != "polls") {
                        feedLayout.setImage(feedItem.backgroundUrl)
                    }
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    rowCount = ScreenUtils.pxFromDp(itemView.context, 5f).toInt()
                    // Starting with Nougat, the 5dp spacing above and below each card is set as a
                    // layout margin. On older versions it is set as padding inside the card.
                    if (AppUtils.hasNougat()) {
                        params.setMargins(0, rowCount, 0, rowCount)
                    } else {
                        feedLayout.setPadding(0, rowCount, 0, rowCount)
                    }
                    feedLayout.layoutParams = params
                    // Even indices go to the left column and odd indices to the right, so the two
                    // columns alternate row by row.
                    if (i % 2 == 0) {
                        leftColumn.addView(feedLayout)
                    } else {
                        rightColumn.addView(feedLayout)
                    }
                }
            }
        }
    }

    open fun setScreenWidth(pScreenWidth: Int) {
        screenWidth = pScreenWidth
    }

    companion object {

        const val MARGIN_TABLET = 90

        /**
         * When DeviceUtils reports a non-tablet device, the item view is narrowed to the screen
         * width minus 180dp. On tablets its layout params are left unchanged.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            if (!DeviceUtils.isTablet()) {
                val marginPx = ScreenUtils.pxFromDp(pItemView.context, 180f).toInt()
                val width = pScreenWidth - marginPx
                val params = pItemView.layoutParams
                params.width = width
                pItemView.layoutParams = params
            }
        }
    }
}
