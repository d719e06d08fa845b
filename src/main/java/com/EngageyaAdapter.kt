/*
 * Keeps a list of recommendations and one theme value shared by all rows. setData replaces the
 * list, setTheme stores the theme and redraws every row, and each bind hands the holder the theme
 * before its recommendation.
 */
package com

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.EngageyaRecommendation
import ru.belrolia.reader4.holder.article.EngageyaItemHolder
import ru.ria.ria.R

/**
 * The rows of the Engageya recommendation block under an article: one EngageyaItemHolder a
 * recommendation, drawn in the reading theme the block passes on.
 */
class EngageyaAdapter(private val context: Context) : RecyclerView.Adapter<EngageyaItemHolder>() {

    private val items = ArrayList<EngageyaRecommendation>()
    private var theme = 0

    /**
     * The list is replaced without a notify call, so rows change only on a later notify such as
     * setTheme's. Null leaves the list empty.
     */
    fun setData(recommendations: List<EngageyaRecommendation>?) {
        items.clear()
        recommendations?.let { items.addAll(it) }
    }

    fun setTheme(theme: Int) {
        this.theme = theme
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. position 3 of a three-item list.
     */
    fun getItem(position: Int): EngageyaRecommendation? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EngageyaItemHolder =
        EngageyaItemHolder(LayoutInflater.from(context).inflate(R.layout.item_engageya, parent, false))

    override fun onBindViewHolder(holder: EngageyaItemHolder, position: Int) {
        holder.setTheme(theme)
        holder.bindRecommendation(items[position], position)
    }
}
