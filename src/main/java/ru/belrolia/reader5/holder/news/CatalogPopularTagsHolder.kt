/*
 * Binds a catalog row of popular tags. onBind remembers the item, cancels any earlier fetch and
 * starts a coroutine that loads tags on the IO dispatcher, then passes them to the TagsFeedView on
 * the main thread, or hides that view when nothing comes back. An attach-state listener ties the
 * fetch to the window: detaching cancels the running job, and reattaching rebinds the remembered
 * item only if that job ended cancelled.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.DeviceUtils
import ru.belrolia.reader5.data.search.PopularTagsRetriever
import com.ResourceIds2
import com.ScreenUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader5.data.catalog.CatalogPopularTagsItem
import ru.belrolia.reader5.ui.view.TagsFeedView

class CatalogPopularTagsHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val MARGIN_TABLET = 100

        /**
         * Returns at once on tablets. Otherwise it converts MARGIN_TABLET from dp to pixels and
         * sets it as both the left and right margin. The cast requires the view to already carry
         * RecyclerView.LayoutParams.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View) {
            if (DeviceUtils.isTablet())
                return // для таблетов не требуется уменьшение ширины айтема

            // layout params для itemView
            val itemViewParams = pItemView.layoutParams as RecyclerView.LayoutParams
            itemViewParams.leftMargin = ScreenUtils2.dpToPx(pItemView.context, MARGIN_TABLET.toFloat()).toInt()
            itemViewParams.rightMargin = ScreenUtils2.dpToPx(pItemView.context, MARGIN_TABLET.toFloat()).toInt()

            pItemView.layoutParams = itemViewParams

        }
    }

    var mainLayout: RelativeLayout
    private var popularTagsView: TagsFeedView
    private val popularTagsRetriever: PopularTagsRetriever
    private var tagsJob: Job? = null
    private var boundItem: CatalogPopularTagsItem? = null

    init {
        mainLayout = itemView.findViewById<RelativeLayout>(ResourceIds2.catalog_popular_tags_item_layout)

        popularTagsView = itemView.findViewById<TagsFeedView>(ResourceIds2.popularTagsView)

        popularTagsRetriever = PopularTagsRetriever()

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val item = boundItem
                // A job that finished normally reports isCancelled as false, even after the detach
                // cancel, so a completed load is not repeated. Only a fetch cut short by detaching
                // is restarted.
                if (item != null && tagsJob?.isCancelled == true) onBind(item)
            }

            override fun onViewDetachedFromWindow(v: View) {
                tagsJob?.cancel()
            }
        })
    }

    fun onBind(pCatalogPopularTagsItem: CatalogPopularTagsItem) {
        boundItem = pCatalogPopularTagsItem
        // Cancelling first keeps a slower earlier request from writing into the view after a
        // rebind.
        tagsJob?.cancel()
        tagsJob = CoroutineScope(Dispatchers.Main).launch {
            var pupularTagsResponseDto : TagsBodyItem?
            pupularTagsResponseDto = withContext(Dispatchers.IO){
                popularTagsRetriever.getTags()
            }
            pupularTagsResponseDto?.let {
                popularTagsView.onBind(it)
            } ?: run {
                popularTagsView.visibility = View.GONE
            }
        }
    }
}
