/*
 * Shows the catalog screen's items in a RecyclerView. Each item's type picks a holder in
 * onCreateViewHolder, and onBindViewHolder binds an item only when its class matches the holder it
 * received. Screen width is measured once in the constructor, as the shorter side of the real
 * display size, and handed to the rubric, multimedia and radio holders for sizing. setCatalogItems
 * replaces the whole list, injects a popular-tags title and block, and refreshes every row. items
 * is a public list, so changes made to it directly are not announced to the RecyclerView.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.EmptyBodyHolder
import com.LayoutResources

import kotlin.math.abs

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.catalog.CatalogMultimediaItem
import ru.belrolia.reader5.data.catalog.CatalogPopularTagsItem
import ru.belrolia.reader5.data.catalog.CatalogRadioItem
import ru.belrolia.reader5.data.catalog.CatalogRubricItem
import ru.belrolia.reader5.data.catalog.CatalogTitleItem
import ru.belrolia.reader5.data.catalog.ICatalogItem
import ru.belrolia.reader5.holder.news.CatalogMultimediaHolder
import ru.belrolia.reader5.holder.news.CatalogPopularTagsHolder
import ru.belrolia.reader5.holder.news.CatalogRadioHolder
import ru.belrolia.reader5.holder.news.CatalogRubricHolder
import ru.belrolia.reader5.holder.news.CatalogTitleHolder

class CatalogAdapter(val context: Context, val feedOnClickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shorter side of the real display in pixels, so a 1080x2340 display gives 1080 in either
     * orientation; it stays 0 if measuring failed.
     */
    private var mScreenWidth: Int = 0
    /**
     * Index where setCatalogItems inserts the popular-tags title, with the tags block placed right
     * after it.
     */
    private var popularTagsPosition = 2

    val items = ArrayList<ICatalogItem>()

    init {
        try {
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display?.getRealSize(size)
            mScreenWidth = if (size.x < size.y) size.x else size.y
        } catch (ignore: Exception) {
            // screen width stays 0 when the context is not an Activity
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return if (items.size > position) {
            // The value becomes a Long before abs, so even Int.MIN_VALUE gives a positive id;
            // different items with equal hash codes share an id.
            abs(items[position].hashCode().toLong())
        } else {
            // Positions past the end fall back to the base adapter's id instead of throwing.
            super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The returned type must be one of the values onCreateViewHolder maps, or the row gets an
        // empty placeholder view.
        return items.get(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intemItem = items.get(position) as ICatalogItem
        // A holder of the wrong class for its item is left unbound, so a type that maps to a
        // different holder shows a blank row rather than crashing.
        when (intemItem) {
            is CatalogTitleItem -> {
                if (holder is CatalogTitleHolder) {
                    CatalogTitleHolder.setupLayoutParamsForItemTabletList(holder.titleView)
                    holder.onBind(intemItem)
                }
            }
            is CatalogPopularTagsItem -> {
                if (holder is CatalogPopularTagsHolder) {
                    CatalogPopularTagsHolder.setupLayoutParamsForItemTabletList(holder.mainLayout)
                    holder.onBind(intemItem)
                }
            }
            is CatalogRubricItem -> {
                if (holder is CatalogRubricHolder) {
                    CatalogRubricHolder.setupLayoutParamsForItemTabletList(holder.getMainLayout(), mScreenWidth)
                    holder.setScreenWidth(mScreenWidth)
                    holder.onBind(intemItem, feedOnClickListener)
                }
            }
            is CatalogMultimediaItem -> {
                if (holder is CatalogMultimediaHolder) {
                    CatalogMultimediaHolder.setupLayoutParamsForItemTabletList(holder.mainLayout, mScreenWidth)
                    holder.setScreenWidth(mScreenWidth)
                    holder.onBind(intemItem, feedOnClickListener)
                }
            }
            is CatalogRadioItem -> {
                if (holder is CatalogRadioHolder) {
                    CatalogRadioHolder.setupLayoutParamsForItemTabletList(holder.mainLayout, mScreenWidth)
                    holder.onBind(intemItem, feedOnClickListener)
                }
            }
        }
    }

    // view types as returned by ICatalogItem.type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> createMultimediaHolder(parent)
            1 -> createRubricHolder(parent)
            4 -> createTitleHolder(parent)
            3 -> createRadiosHolder(parent)
            7 -> createCatalogPopularTagsHolder(parent)
            else -> EmptyBodyHolder(
                View(
                    parent.context
                )
            )
        }
    }

    private fun createCatalogPopularTagsHolder(parent: ViewGroup) = CatalogPopularTagsHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResources.item_catalog_popular_tags, parent, false)
    )

    private fun createTitleHolder(parent: ViewGroup) = CatalogTitleHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResources.item_catalog_title, parent, false)
    )

    private fun createRadiosHolder(parent: ViewGroup) = CatalogRadioHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResources.item_catalog_radio, parent, false)
    )

    private fun createMultimediaHolder(parent: ViewGroup) = CatalogMultimediaHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResources.item_catalog_multimedia, parent, false)
    )

    private fun createRubricHolder(parent: ViewGroup) = CatalogRubricHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResources.item_catalog_rubric, parent, false)
    )

    fun setCatalogItems(catalogItems: List<ICatalogItem>) {

        // Clearing first makes this a full replacement; the caller's list is copied into items,
        // not kept.
        items.clear()
        items.addAll(catalogItems)

        // With fewer than popularTagsPosition (2) entries, the tags go at the end of the list; an
        // empty catalog stays empty, so the screen shows its retry view.
        if (items.isNotEmpty()) {
            // Example: with 5 items tagsPosition is 2; with 1 item it is 1, so the pair is
            // appended after that item.
            val tagsPosition = minOf(popularTagsPosition, items.size)
            // The title is inserted at the same index afterwards, pushing the tags block down by
            // one so the title sits above it: 5 items become 7, with the title at 2 and the tags
            // at 3.
            items.add(tagsPosition, CatalogPopularTagsItem("catalog-popular-tags", ""))

            ReaderApp.getInstance().resources.getString(R.string.popular_tags).also {
                items.add(tagsPosition, CatalogTitleItem("catalog-popular-tags", it))
            }
        }

        // Every row is rebound, since the insertions shift positions.
        notifyDataSetChanged()
    }
}
