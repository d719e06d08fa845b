/*
 * Shows a native ad unit as a carousel of several ads in a ViewPager2 inside a news list. onBind
 * fills the wrapper's ad unit from BannerAdManager if it is missing, hands the unit's ads to
 * AdsUnitPagerAdapter and caches the wrapper by position. As with the single-ad card,
 * setForListMode sets isInList and must run before onBind for the fetch to happen on tablets.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.BaseViewHolder
import com.DisplayUtils
import ru.belrolia.reader.R
import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader5.adapter.AdsUnitPagerAdapter
import ru.belrolia.reader5.decorator.CarouselTransformer
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.util.NewsAdapterAdsCache

class AdsUnitPagerHolder(itemView: View) : BaseViewHolder(itemView) {
    private lateinit var viewPager: ViewPager2
    private val viewPagerAdapter = AdsUnitPagerAdapter()
    private var isInList = false

    init {
        viewPager = itemView.findViewById(R.id.native_ads_pager)
    }

    /**
     * On a tablet outside list mode, nothing is fetched, shown or cached.
     */
    fun onBind(adsWrapper: NativeAdsWrapper, position: Int) {
        if (isInList || !DisplayUtils.isTablet()) {
            if (adsWrapper.nativeAdUnit == null) {
                BannerAdManager.getInstance().getAd(adsWrapper.id)?.let {
                    adsWrapper.nativeAdUnit = it.nativeAdUnit
                    adsWrapper.timestamp = it.timestamp
                }
            }
            // The pager is set up only when an ad unit exists; without one, the pager and the
            // cache are left unchanged.
            adsWrapper.nativeAdUnit?.let {
                viewPagerAdapter.setData(adsWrapper.nativeAdUnit!!.nativeAds)
                viewPager.adapter = viewPagerAdapter
                // Keeps up to three pages on each side of the current page alive, so the carousel
                // transformer has neighbouring pages to draw.
                viewPager.offscreenPageLimit = 3

                val transformer = CarouselTransformer()
                viewPager.setPageTransformer(transformer)
                NewsAdapterAdsCache.addAdsData(position, adsWrapper)
            }
        }
    }

    /**
     * Same row sizing as the single-ad card: screen width converted by pxFromDp and a tablet or
     * phone height resource.
     */
    fun setForListMode(ctx: Context) {
        isInList = true
        val width = ScreenUtils.scrW(ctx)
        val height =
            if (DisplayUtils.isTablet()) {
                ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.small_ads_card_height)
            } else {
                ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.small_ads_list_height)
            }
        val params = RecyclerView.LayoutParams(ScreenUtils.pxFromDp(ctx, width.toFloat()).toInt(), height)
        itemView.layoutParams = params
    }

    /**
     * On non-tablets with a positive width, the pager width becomes listWidth minus 200dp.
     */
    fun setupLayoutParamsForItemTabletList(listWidth: Int) {
        if (!DisplayUtils.isTablet() && listWidth > 0) {
            val paddingsSum = listWidth - DisplayUtils.dpToPx(200)
            lateinit var params: ViewGroup.LayoutParams
            params = viewPager.layoutParams
            params.width = paddingsSum
            viewPager.layoutParams = params
        }
    }
}
