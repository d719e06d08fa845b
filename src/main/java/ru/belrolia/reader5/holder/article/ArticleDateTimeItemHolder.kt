/*
 * Shows an article's publication date and time, but only for body items of type 320 that carry a
 * positive timestamp; in every other case the whole date/time group is hidden.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView

import com.BaseViewHolder2

import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.DateTimeHelper

class ArticleDateTimeItemHolder(itemView: View) : BaseViewHolder2(itemView) {
  private val datePublishedAt: TextView =
    itemView.findViewById(R.id.item_date_time_published_date_text_view)
  private val timePublishedAt: TextView =
    itemView.findViewById(R.id.item_date_time_published_time_text_view)
  private val groupTimePublishedAt: View =
    itemView.findViewById(R.id.item_date_time_time_published_group_view)

  fun onBind(pData: DateTimeBodyItem) {
    // The stored time is scaled by 1000 before formatting, so 1700000000 becomes 1700000000000; a
    // zero timestamp stays zero and hides the group.
    val postDate = pData.unixTime * 1000
    if (pData.intType == 320 && postDate > 0) {
      groupTimePublishedAt.visibility = View.VISIBLE
      val dateHelper = DateTimeHelper.getInstance()
      timePublishedAt.text = dateHelper.getNewsItemFormatTime(postDate)
      datePublishedAt.text = dateHelper.getNewsItemFormatDate(postDate)
    } else {
      groupTimePublishedAt.visibility = View.GONE
    }

    setupScheme()
    setupTypefaceSize()
  }

  override fun setupScheme() {
    // Both texts share one scaled style, reapplied on every bind.
    timePublishedAt.applyScaledFont(R.style.ArticleTitleTimeTextView)
    datePublishedAt.applyScaledFont(R.style.ArticleTitleTimeTextView)
  }

  private fun setupTypefaceSize() {}

}
