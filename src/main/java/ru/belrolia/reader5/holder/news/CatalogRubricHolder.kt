/*
 * Lays out a catalog rubric entry as fixed-width columns of clickable feed names, each row tagged
 * with its section and feed ids for the shared click listener. setScreenWidth must run before
 * onBind, because the column widths are computed from the stored width. Non-tablet devices get
 * three columns with the middle one shown, tablets get two with the middle one hidden. Feeds are
 * dealt into the columns round-robin.
 */
package ru.belrolia.reader5.holder.news

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.BaseViewHolder
import com.DeviceUtils

import ru.ria.ria.R
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.data.catalog.CatalogRubricItem
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.view.MediumTextView

class CatalogRubricHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val MARGIN_TABLET = 80

        /**
         * Gives the item the screen width minus 80 dp per side, 160 dp in total. It does nothing
         * when DeviceUtils.isTablet() is true.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, screenWidth: Int) {
            if (DeviceUtils.isTablet()) {
                return
            }
            val mScreenWidth = screenWidth - ScreenUtils.pxFromDp(
                pItemView.context, (MARGIN_TABLET * 2).toFloat()
            ).toInt()
            val params = pItemView.layoutParams
            params.width = mScreenWidth
            pItemView.layoutParams = params
        }
    }

    /**
     * Stays 0 until setScreenWidth is called. With 0, the column widths computed in onBind come
     * out negative.
     */
    private var mScreenWidth = 0
    private var mainLayout: RelativeLayout = itemView.findViewById(ru.belrolia.reader.R.id.rubric_item_layout)
    private val leftColumn: LinearLayout = itemView.findViewById(ru.belrolia.reader.R.id.rubric_item_left_column)
    private val middleColumn: LinearLayout = itemView.findViewById(ru.belrolia.reader.R.id.rubric_item_middle_column)
    private val rightColumn: LinearLayout = itemView.findViewById(ru.belrolia.reader.R.id.rubric_item_right_column)

    private var mPhoneMargin: Int = 18
    fun getMainLayout(): RelativeLayout {
        return mainLayout
    }

    fun setMainLayout(mainLayout: RelativeLayout) {
        this.mainLayout = mainLayout
    }

    fun setScreenWidth(mScreenWidth: Int) {
        this.mScreenWidth = mScreenWidth
    }

    fun onBind(pCatalogRubricItem: CatalogRubricItem, pFeedOnClickListener: View.OnClickListener) {
        leftColumn.removeAllViews()
        middleColumn.removeAllViews()
        rightColumn.removeAllViews()

        // The side margin, in dp, that is subtracted from the screen width. Tablets keep 18 dp
        // with two columns. Other devices use 18 * 2 + 80 = 116 dp with three columns.
        var divider = mPhoneMargin
        var columns = 2
        middleColumn.visibility = View.GONE

        if (!DeviceUtils.isTablet()) {
            divider = mPhoneMargin * 2 + 80
            columns = 3
            middleColumn.visibility = View.VISIBLE
        }

        // The margin is counted on both sides. For example, on a non-tablet, 232 dp converting to
        // 696 px and a width of 1080 px give (1080 - 696) / 3 = 128 px per column. The integer
        // division drops any remainder.
        val mColumnWidth = (mScreenWidth - ScreenUtils.pxFromDp(
            itemView.context, (divider * 2).toFloat()
        ).toInt()) / columns
        var params = leftColumn.layoutParams
        params.width = mColumnWidth
        leftColumn.layoutParams = params

        // The hidden middle column on tablets keeps whatever width it had before.
        if (!DeviceUtils.isTablet()) {
            params = middleColumn.layoutParams
            params.width = mColumnWidth
            middleColumn.layoutParams = params
        }

        params = rightColumn.layoutParams
        params.width = mColumnWidth
        rightColumn.layoutParams = params
        // Counts the feeds placed so far and picks the column for the next one.
        var i = 0

        if (pCatalogRubricItem.feeds != null && !pCatalogRubricItem.feeds.isEmpty()) {
            for (feedItem in pCatalogRubricItem.feeds) {
                val feedTextView = MediumTextView(
                    itemView.context
                )

                feedTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.font
                    )
                )
                feedTextView.setTag(
                    R.id.catalog_item_tag_section_id,
                    feedItem.sectionId
                )
                feedTextView.setTag(
                    R.id.catalog_item_tag_feed_id,
                    feedItem.feedId
                )
                feedTextView.text = feedItem.name

                feedTextView.gravity = Gravity.CENTER
                feedTextView.setSingleLine(true)
                feedTextView.ellipsize = TextUtils.TruncateAt.END

                if (DeviceUtils.isTablet()) {
                    feedTextView.applyScaledFont(
                        R.style.catalog_rubric_item_title
                    )
                } else {
                    feedTextView.applyScaledFont(
                        R.style.catalog_rubric_item_title_tablet
                    )
                }

                feedTextView.setOnClickListener(pFeedOnClickListener)

                val documentParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )

                val marginTopBottom = ScreenUtils.pxFromDp(
                    itemView.context,
                    10f
                ).toInt()
                val marginLeftRight = 0

                // On Nougat and later the 10 dp vertical spacing is set as margins. Older versions
                // get it as padding inside the view. The side spacing is zero in both cases.
                if (AppUtils.hasNougat()) {
                    documentParams.setMargins(
                        marginLeftRight,
                        marginTopBottom,
                        marginLeftRight,
                        marginTopBottom
                    )
                } else {
                    feedTextView.setPadding(
                        marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom
                    )
                }

                feedTextView.layoutParams = documentParams

                // Feeds are spread over the columns in turn
                if (DeviceUtils.isTablet()) {
                    // Even indices go to the left column and odd indices to the right, so five
                    // feeds split 3 and 2.
                    if (i % 2 == 0) {
                        leftColumn.addView(feedTextView)
                    } else {
                        rightColumn.addView(feedTextView)
                    }
                } else {
                    // Indices 0, 3, 6… go left, 1, 4… go to the middle, and 2, 5… go right. Five
                    // feeds therefore fill the columns as 2, 2 and 1.
                    when (i % 3) {
                        0 -> {
                            leftColumn.addView(feedTextView)
                        }
                        1 -> {
                            middleColumn.addView(feedTextView)
                        }
                        else -> {
                            rightColumn.addView(feedTextView)
                        }
                    }
                }

                i++
            }
        }
    }
}
