/*
 * Shows the article headline together with its cover image as the first body item. The cover is
 * wrapped in a one-item media list and passed, with the full body list, to a
 * FirstItemEnclosurePagerAdapter. The adapter is then asked to build page 0 inside the frame
 * layout, with no ViewPager in between. Title styling is reapplied on each bind.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.BaseViewHolder2
import java.util.ArrayList
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.adapter.FirstItemEnclosurePagerAdapter
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleTitleImageItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val title: TextView = itemView.findViewById(R.id.item_article_image_title_value_text_view)
    private val frameLayout: FrameLayout =
        itemView.findViewById(R.id.item_article_image_title_frame_layout)
    private var adapter: FirstItemEnclosurePagerAdapter? = null

    init {
        // One adapter is created per holder and reused across binds; each bind replaces its media.
        adapter = FirstItemEnclosurePagerAdapter(itemView.context, null)
        title.setTextIsSelectable(true)
    }

    fun changeSelectedMediaPos(pos: Int) {}

    fun onBind(pData: HeadlineBodyItem, mFullData: ArrayList<IBodyItem>) {
        title.text = pData.title

        // Without a cover the adapter is not touched, so the frame keeps what an earlier bind put
        // there.
        val cover = pData.cover
        if (cover != null) {
            val mediaList = ArrayList<Media>()
            mediaList.add(cover)

            adapter!!.setMedia(mediaList, mFullData)
            // Building page 0 directly into frameLayout puts the single cover page into the card.
            adapter!!.instantiateItem(frameLayout, 0)
        }

        setupTypefaceSize()
        setupScheme()
    }

    @Override
    override fun setupScheme() {
        title.applyScaledFont(R.style.ArticleTitleTextView)
    }

    private fun setupTypefaceSize() {

    }

}
