/*
 * Displays a list of Yandex native ads in a RecyclerView, one card per ad. setData replaces the
 * whole list and refreshes it, and each card is inflated from item_news_adapter_ads and given its
 * ad through onBindAd.
 */
package ru.belrolia.reader5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yandex.mobile.ads.nativeads.NativeAd

import ru.ria.ria.R
import ru.belrolia.reader5.holder.news.AdsCardHolder

class AdsUnitPagerAdapter :
    RecyclerView.Adapter<AdsCardHolder>() {
    /**
     * Must be set through setData before the RecyclerView asks for getItemCount, otherwise reading
     * the uninitialized property throws.
     */
    private lateinit var nativeGenericAds: List<NativeAd>
    override fun getItemCount(): Int {
        return nativeGenericAds.size
    }

    fun setData(nativeGenericAds: List<NativeAd>) {
        this.nativeGenericAds = nativeGenericAds
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AdsCardHolder, position: Int) {
        nativeGenericAds[position]?.let {
            holder.onBindAd(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdsCardHolder {
        return AdsCardHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_news_adapter_ads,
                    parent,
                    false
                )
        )
    }


}
