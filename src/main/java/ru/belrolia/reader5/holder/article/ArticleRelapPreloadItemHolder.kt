/*
 * Starts one background request for recommendations the first time a holder is bound, using the
 * URL of the item's title entry, and builds the callback from that same entry; later binds of the
 * same holder send nothing because the flag is never cleared.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import com.BaseViewHolder2
import ru.belrolia.reader4.data.article.body.RelapPreloadingItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.relap.model.RecommendationCallback
import ru.belrolia.reader4.relap.model.RecommendationResponse

class ArticleRelapPreloadItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private var isRequestSent: Boolean = false

    companion object
    {
        private val TAG: String = ArticleRelapPreloadItemHolder::class.java.simpleName;
    }

    fun onBind(pData: RelapPreloadingItem): Unit {
        if (!isRequestSent) {
            isRequestSent = true

            Thread(Runnable {
                val recommendationCallback = RecommendationCallback<RecommendationResponse>(pData.relapTitleItem)
                RelapWrap.getRecomendationsAsynch(pData.relapTitleItem.url, recommendationCallback)
            }).start()
        }
    }

    override fun setupScheme(): Unit {
    }
}
