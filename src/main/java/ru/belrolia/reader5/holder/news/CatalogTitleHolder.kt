/*
 * Binds a catalog section title row. onBind sets the text and reapplies the scaled title style on
 * every bind, and the companion helper moves the row in from the left edge before use.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.RelativeLayout
import com.BaseViewHolder
import com.DeviceUtils
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import ru.belrolia.reader5.data.catalog.CatalogTitleItem
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class CatalogTitleHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val MARGIN_TABLET = 90

        /**
         * Returns at once on tablets. Otherwise it sets a left margin of MARGIN_TABLET dp
         * converted to pixels, for example 90 dp at density 3 gives 270 px. The cast requires the
         * view to carry RelativeLayout.LayoutParams.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View) {
            if (DeviceUtils.isTablet())
                return

            // layout params для pItemView
            val itemViewLayoutParams = pItemView.layoutParams as RelativeLayout.LayoutParams

            // leftMargin для pItemView
            val leftPaddingForItemView = ScreenUtils2.dpToPx(pItemView.context, MARGIN_TABLET.toFloat()).toInt()

            itemViewLayoutParams.leftMargin = leftPaddingForItemView
            pItemView.layoutParams = itemViewLayoutParams
        }
    }

    val mainLayout: RelativeLayout
    val titleView: MediumTextView

    init {
        mainLayout = itemView.findViewById(ResourceIds2.catalog_title_item_layout)
        titleView = itemView.findViewById(ResourceIds2.catalog_title_item_view)
    }

    fun onBind(pCatalogTitleItem: CatalogTitleItem) {
        titleView.text = pCatalogTitleItem.title
        titleView.applyScaledFont(StyleResourceIds.catalog_title_item_title)
    }
}
