/*
 * Binds a recommendations title row and decides whether recommendations for its article need
 * fetching. A filled item only shows the "read also" title; otherwise a cached entry that is not
 * deprecated is passed to ThreadRecommendationIncome, and a background request starts only when
 * neither case applies. isRequestSent stops repeat requests across binds of the same article, and
 * resetRequestFlag lets the owner allow a new request.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.BaseViewHolder2
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.RelapTitleItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.relap.ThreadRecommendationIncome
import ru.belrolia.reader4.relap.model.RecommendationCallback
import ru.belrolia.reader4.relap.model.RecommendationResponse
import ru.belrolia.reader5.relap.listener.RecommendationRequestListenerImpl
import ru.belrolia.riadata.settings.utils.getStringById

class ArticleRelapTitleItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private var isRequestSent: Boolean = false

    private val title: TextView = itemView.findViewById(R.id.item_body_block_title_text_view)

    private val mRecommendationRequestListener: RecommendationRequestListenerImpl = RecommendationRequestListenerImpl(TAG, this)

    private var mData: RelapTitleItem? = null

    companion object
    {
        private val TAG: String = ArticleRelapTitleItemHolder::class.java.simpleName;
    }

    fun onBind(pData: RelapTitleItem): Unit {
        if (TextUtils.isEmpty(pData.articleId) || TextUtils.isEmpty(pData.url)) {
            return
        }

        // A new holder or a different article id, compared ignoring case, clears the flag so the
        // new article can be requested; rebinding the same article keeps the flag.
        if (this.mData == null || !pData.articleId.equals(this.mData!!.articleId, ignoreCase = true)) {
            isRequestSent = false
        }
        this.mData = pData
        // The title stays empty unless the item is already filled.
        title.text = ""

        if (mData!!.isFilled) {
            isRequestSent = true

            title.text = getStringById(itemView.context, R.string.read_also)
        } else {
            val relapCacheItem = RelapWrap.getRelapCacheItem(mData!!.articleId!!)
            // A cached entry that is still current is replayed instead of starting a request.
            if (relapCacheItem != null && !relapCacheItem.isDeprecated) {
                ThreadRecommendationIncome.send(relapCacheItem)

                isRequestSent = true
            } else {
                isRequestSent = false
            }
        }
        if (!isRequestSent) {
            isRequestSent = true

            Thread {
                // The thread uses the item passed to this bind, so a rebind before it runs does not
                // change which item is requested.
                mRecommendationRequestListener.url = pData.url!!

                val recommendationCallback = RecommendationCallback<RecommendationResponse>(pData)
                RelapWrap.getRecomendationsAsynch(pData.url, recommendationCallback)
            }.start()
        }

        setupScheme()
    }

    fun resetRequestFlag() {
        isRequestSent = false
    }

    override fun setupScheme(): Unit {

        GlobalInjectionsKt.applyScaledFont(title, R.style.BestAppArticleContentContainerStyle)
    }

}
