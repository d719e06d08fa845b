/*
 * Supplies pages for the article pager: a full article becomes an ArticleFragmentBest and any
 * other entry, such as an ad placeholder, becomes a PageFragment. setArticles keeps an untouched
 * copy of the incoming list and a working copy with placeholders spliced in, so pager positions
 * count those placeholders. Ads that addAds takes from BannerAdManager are registered there by
 * tag, and close releases those tags. setPrimaryItem passes the previous article fragment to
 * setupScrollProperly.
 */
package ru.belrolia.reader5.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.PageFragment

import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.StubNativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader5.fragment.ArticleFragmentBest
import ru.belrolia.reader5.util.setupScrollProperly

/**
 * Adapter for the ArticlePager showed on the Article screen.
 */
/**
 * Standard constructor.
 *
 * @param fm [FragmentManager] used by the adapter.
 */
class ArticlePagerAdapterBest(fm: FragmentManager) : FragmentStatePagerAdapter(
    fm
) {
    /**
     * list of articles.
     */
    private val mArticles = ArrayList<IArticle?>()

    /**
     * Fragment created the last time
     */
    var prevFragment: ArticleFragmentBest? = null

    /**
     * position of the primary fragment
     */
    var primaryItem: Int? = null
    /**
     * Holds the same items passed to setArticles, without placeholders.
     */
    private val mOriginalArticles = ArrayList<IArticle?>()
    /**
     * Tags under which addAds registered ads in BannerAdManager; close walks this list.
     */
    private val mAdsIds = ArrayList<Int>()

    /**
     * Gets the list of the original/unmodified articles from the last set via setArticles method.
     *
     * @return the list of the original/unmodified articles.
     */
    fun getOriginalArticles(): List<IArticle?> {
        return mOriginalArticles
    }

    /**
     * The loop runs while the list grows. Each insertion raises count so items pushed to the right
     * are still visited, and lastAdIndex measures the gap from the latest ad.
     */
    private fun addAds() {
        var count = mArticles.size
        var lastAdIndex = -1
        var i = 0
        while (i < count) {
            // A new gap is drawn on every step. Math.random() lies in [0, 1), so the value
            // truncates to a number from 5 to 11.
            val rand = (5 + Math.random() * 7).toInt()
            if (mArticles[i] is NativeAdsWrapper) {
                lastAdIndex = i
                i++
                continue
            }
            // The first ad goes in only after more than rand items with no ad before it. Later ads
            // go in once at least rand items separate them from the previous ad.
            if (lastAdIndex == -1 && i > rand) {
                var adWrapper = BannerAdManager.getInstance()
                    .getAd("YOUR_AD_UNIT_ID")

                if (adWrapper == null) {
                    adWrapper = BannerAdManager.getInstance().getAd(
                        "YOUR_AD_UNIT_ID"
                    )
                }
                // A too-tall ad is dropped, which leaves the slot free for the next step to try
                // again.
                if (adWrapper != null && isTooBig(adWrapper)) {
                    adWrapper = null
                }
                if (adWrapper != null) {
                    // The wrapper's hash code is the key in BannerAdManager. The pager item keeps
                    // only this key and intType, not the ad itself.
                    val tag = adWrapper.hashCode()
                    BannerAdManager.getInstance().putAdAt(tag, adWrapper)
                    val stubWrapper = StubNativeAdsWrapper(
                        tag, adWrapper.intType
                    )
                    mArticles.add(i, stubWrapper)
                    mAdsIds.add(tag)
                    val unitIt: String = BannerAdManager.unitId
                    "added an ad at:" + i + ", item: id" + adWrapper.id +
                            " hash:" + adWrapper.hashCode()
                    count++
                    lastAdIndex = i
                }
            } else if (lastAdIndex != -1 && i - lastAdIndex >= rand) {
                var adWrapper = BannerAdManager.getInstance()
                    .getAd("YOUR_AD_UNIT_ID")

                if (adWrapper == null) {
                    adWrapper = BannerAdManager.getInstance().getAd(
                        "YOUR_AD_UNIT_ID"
                    )
                }
                if (adWrapper != null && isTooBig(adWrapper)) {
                    adWrapper = null
                }
                if (adWrapper != null) {
                    val tag = adWrapper.hashCode()
                    BannerAdManager.getInstance().putAdAt(tag, adWrapper)
                    val stubWrapper = StubNativeAdsWrapper(
                        tag, adWrapper.intType
                    )
                    mArticles.add(i, stubWrapper)
                    mAdsIds.add(tag)
                    val unitIt: String = BannerAdManager.unitId
                    "added an ad at:" + i + ", item: id" + adWrapper.id +
                            " hash:" + adWrapper.hashCode()
                    count++
                    lastAdIndex = i
                }
            }
            i++
        }
    }

    /**
     * Inserts one placeholder after the first six items, then one more every five items after the
     * last placeholder. With ten articles, indices 0 to 5 pass and a placeholder goes in at 6,
     * making count 11. At 11 the gap is 11 - 6 = 5, so a second placeholder is appended, for 12
     * entries.
     */
    private fun addAdsForHtml() {
        val bodyItemMinPadding = 5

        var count = mArticles.size
        var lastAdIndex = -1
        var i = 0
        while (i < count) {
            if (mArticles[i] is NativeAdsWrapper) {
                lastAdIndex = i
                i++
                continue
            }
            if (lastAdIndex == -1 && i > bodyItemMinPadding) {
                // The first argument is the insertion position, not a BannerAdManager tag, so
                // nothing is added to mAdsIds for these entries.
                mArticles.add(i, StubNativeAdsWrapper(i, 240))
                count++
                lastAdIndex = i
            } else if (lastAdIndex != -1 && i - lastAdIndex >= bodyItemMinPadding) {
                mArticles.add(i, StubNativeAdsWrapper(i, 240))
                count++
                lastAdIndex = i
            }
            i++
        }
    }

    /**
     * An ad counts as too tall when the image height exceeds 1.2 times its width. For example,
     * 100×130 is rejected because 130 > 120, while 100×110 is kept. With no image both values are
     * 0, and 0 > 0 is false.
     */
    private fun isTooBig(adWrapper: NativeAdsWrapper): Boolean {
        val imageWidth: Int
        val imageHeight: Int
        imageWidth = if (adWrapper.nativeGenericAd?.adAssets != null &&
            adWrapper.nativeGenericAd?.adAssets?.image != null
        ) {
            adWrapper.nativeGenericAd?.adAssets?.image?.width!!
        } else {
            0
        }
        imageHeight = if (adWrapper.nativeGenericAd?.adAssets != null &&
            adWrapper.nativeGenericAd?.adAssets?.image != null
        ) {
            adWrapper.nativeGenericAd?.adAssets?.image?.height!!
        } else {
            0
        }
        return imageHeight > imageWidth * 1.2f
    }

    /**
     * Is called on close event.
     * Method releases the ads added by this adapter.
     */
    fun close() {
        // Only tags still present in the manager are removed. Clearing the list afterwards makes a
        // second call do nothing.
        for (id in mAdsIds) {
            if (BannerAdManager.getInstance().getAdAt(id) != null) {
                BannerAdManager.getInstance().removeAdAt(id)
            }
        }
        mAdsIds.clear()
    }

    /**
     * Method returns an article with Pager current item index.
     *
     * @param index [Integer] associated with an article. Article may be [NativeAdsWrapper]
     * @return the article at the index or null.
     */
    fun getArticleByIndex(index: Int): IArticle? {
        var article: IArticle? = null
        // An index at or beyond the size gives null. A negative index goes straight to the list
        // lookup.
        if (!mArticles.isEmpty() && mArticles.size > index) {
            article = mArticles[index]
        }
        return article
    }

    override fun getCount(): Int {
        return mArticles.size
    }

    /**
     * itemId is overwritten with each full article's id, and the loop stops at index only if that
     * slot holds one. For [A, ad, B], index 0 gives A and index 1 gives B, the last full article.
     * If there is no full article, the result is null.
     */
    fun getFirstArticleIdByIndex(index: Int): String? {
        var itemId: String? = null
        var i = 0
        val dataSize = mArticles.size
        while (i < dataSize) {
            if ((mArticles[i] is ArticleFull)) {
                val article =
                    (if ((mArticles[i] is ArticleFull)) (mArticles[i] as ArticleFull?) else null)
                if (article != null) {
                    itemId = article.id
                    if (index == i) break
                }
            }
            i++
        }
        return itemId
    }

    /**
     * Takes a published id of the article and searches it in the articles of the adapter.
     *
     * @param pId String Published id of article.
     * @return index of the article in the data if exists.
     * >= 0 otherwise -1
     */
    fun getIndexById(pId: String): Int {
        // The result is a pager position that includes placeholders, not an index into
        // getOriginalArticles. Matching ignores case, and entries that are not full articles
        // compare against null and never match.
        for (i in 0 until mArticles.size) {
            if (pId.equals(
                    (if ((mArticles[i] is ArticleFull)) (mArticles[i] as ArticleFull?) else null)
                        ?.id, ignoreCase = true
                )
            ) {
                return i
            }
        }
        return -1
    }

    override fun getItem(position: Int): Fragment {
        // Any entry that is not a full article, including null, gets a PageFragment.
        val article = mArticles[position]
        return if (article is ArticleFull) {
            ArticleFragmentBest.newInstance(article, position)
        } else {
            PageFragment.newInstance(position)
        }
    }

    /**
     * Sets the articles used by the adapter
     *
     * @param pArticles List containing articles.
     */
    fun setArticles(pArticles: List<IArticle?>?) {
        // Pages are rebuilt after a new list, so the next primary-item call must run again.
        primaryItem = null
        prevFragment = null
        mArticles.clear()
        if (pArticles != null) {
            mArticles.addAll(pArticles)
        }
        mOriginalArticles.clear()
        if (pArticles != null) {
            mOriginalArticles.addAll(pArticles)
            addAdsForHtml()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        // The work runs only when the position changes, because the pager calls this repeatedly
        // for the same page.
        if (primaryItem == null || primaryItem != position) {
            super.setPrimaryItem(container, position, fragment)
            if (fragment is Fragment) {
                setupScrollProperly(container, fragment, prevFragment)
                // Only article fragments are remembered, so after an ad page the next call still
                // receives the last article fragment.
                if (fragment is ArticleFragmentBest) {
                    prevFragment = fragment
                }
            }
            primaryItem = position
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes the pager rebuild all fragments on
        // notifyDataSetChanged instead of reusing ones at shifted positions.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }
}
