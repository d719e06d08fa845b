/*
 * Binds the footer card at the end of a horizontal article block and decides what a tap on it
 * opens. A tap on a "comments" block asks MainActivity to show the chats screen. Any other block
 * type becomes a tag selection built from the block's "lists" and "issuer" query arguments. Each
 * path logs a Feed analytics event only when the context supports that action. On each bind the
 * card image gets a placeholder and a ratio, and the footer gets a bottom margin, both chosen by
 * the current font size.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import com.Analytics
import com.AnalyticsEvent
import com.BaseViewHolder
import com.ContextCompatHelper
import com.DeviceUtils
import com.DrawableIds2
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import com.TagSelectionListener
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.NewsHorizontalBlockFooterItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader5.activity.MainActivity
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.riadata.settings.consts.RiaFontSize
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.getRiaFontSize

open class ListOfArticlesHorzBlockFooterHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        private const val MARGIN_TABLET = 80

        /**
         * Runs only on non-tablet devices despite its name, and only for a positive width. The
         * item becomes bestWidth minus 2 × 80 dp; for example, 1080 px at a density of 2 gives
         * 1080 − 320 = 760 px.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, bestWidth: Int) {
            if (!DeviceUtils.isTablet()) {   //Set width for LinearLayoutManager
                if (bestWidth > 0) {
                    val width = bestWidth - ScreenUtils2.dpToPx(pItemView.context, (2 * MARGIN_TABLET).toFloat()).toInt()
                    val lp = pItemView.layoutParams
                    lp.width = width
                    pItemView.layoutParams = lp
                }
            }
        }
    }

    var image: RoundedImageView? =
        itemView.findViewById(ResourceIds2.horz_block_footer_item_image_view) as RoundedImageView?
    private val imagePlaceholderDrawable: Drawable =
        ContextCompatHelper.getDrawable(itemView.context, DrawableIds2.placeholder_blue_3_x_2)!!
    private var footerLayout: RelativeLayout =
        itemView.findViewById(ResourceIds2.horz_block_footer_item_layout)
    private var dateTextView: MediumTextView =
        itemView.findViewById(ResourceIds2.horz_block_footer_item_date_view)

    init {
        image?.setRoundedCorners(3)
    }

    private fun openChatRooms() {

        // Nothing happens, and nothing is logged, when the holder's context is not a MainActivity.
        if (itemView.context is MainActivity) {
            (itemView.context as MainActivity).showChats()

            Analytics.getInstance().logEvent(
                ReaderApp.getInstance(),
                "Feed",
                AnalyticsEvent.Builder()
                    .withParam("DrumAction", "ChatScreen")
                    .build(),
            )
        }
    }

    private fun openFeed(feedItem: NewsHorizontalBlockFooterItem) {
        if (itemView.context !is TagSelectionListener) {
            return
        }

        var lists: String? = null
        var issuer: String? = null

        // Names and values are read as parallel lists by index; if a name repeats, its last value
        // wins.
        val q = feedItem.block.dataUrlQueryArgs
        val values = q?.values?.toList()
        val names = q?.names?.toList()
        names?.forEachIndexed { index, name ->
            when (name) {
                "lists" -> lists = values?.get(index)
                "issuer" -> issuer = values?.get(index)
            }
        }

        // For example, names [lists, issuer] with values ["a", "b"] select TagItem("b", "a",
        // title, null). A missing or empty value does nothing and logs nothing.
        if (lists?.isNotEmpty() == true && issuer?.isNotEmpty() == true) {
            val tagListener = itemView.context as TagSelectionListener
            val tag = TagItem(
                issuer!!,
                lists!!,
                feedItem.block.title ?: "",
                null,
            )
            tagListener.selectTag(tag)

            Analytics.getInstance().logEvent(
                ReaderApp.getInstance(),
                "Feed",
                AnalyticsEvent.Builder()
                    .withParam("DrumAction", lists)
                    .build(),
            )
        }
    }

    fun onBind(
        feedItem: NewsHorizontalBlockFooterItem,
        blockType: String,
    ) {
        // Replaced on every bind, so a recycled holder always acts on its latest item and block
        // type.
        itemView.setOnClickListener {
            if (blockType == "comments") {
                openChatRooms()
            } else {
                openFeed(feedItem)
            }
        }

        val textSize = getRiaFontSize()

        // XL and XXL use a tablet- or phone-specific ratio, and every other size uses 0.75.
        val imageRatio = when (textSize) {
            RiaFontSize.XL, RiaFontSize.XXL -> if (DeviceUtils.isTablet()) 1.217 else 0.74
            else -> 0.75
        }

        image?.setRatio(imageRatio)
        // Only the placeholder is set here; nothing in this holder loads another image.
        image?.setImageDrawable(imagePlaceholderDrawable)

        val footerLayoutParams = footerLayout.layoutParams as RelativeLayout.LayoutParams
        // A negative bottom margin whose size shrinks as the font grows: -17 dp by default, -10 dp
        // for XXL and -8 dp for XL.
        val dp = when (getRiaFontSize()) {
            RiaFontSize.XL -> ScreenUtils2.dpToPx(footerLayout.context, -8f)
            RiaFontSize.XXL -> ScreenUtils2.dpToPx(footerLayout.context, -10f)
            else -> ScreenUtils2.dpToPx(footerLayout.context, -17f)
        }
        footerLayoutParams.bottomMargin = dp.toInt()
        footerLayout.layoutParams = footerLayoutParams

        dateTextView.applyScaledFont(StyleResourceIds.list_of_articles_multimedia_item_date)
    }
}
