/*
 * Binds the footer row that loads the next page of a feed and switches between "load more" text
 * and a progress indicator. onBind stores the NextPageItem and attaches the click listener while
 * no load is running. The first bind also posts an automatic click. The click marks the item as in
 * progress, shows the progress indicator and starts the page load on a background thread.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.TextView
import com.BaseViewHolder
import ru.ria.ria.R
import ru.belrolia.reader4.FeedLoader
import ru.belrolia.reader4.data.article.NextPageItem

class BestNewsItemFooterHolder(itemView: View, private val typeOfHiding: Int = View.GONE) :
        BaseViewHolder(itemView) {

    private val progressBar: View = itemView.findViewById(R.id.loadingProgressView)

    init {
        progressBar.visibility = View.GONE
    }

    private val loadMoreText: TextView = itemView.findViewById(R.id.item_news_footer_loading_text_view)

    /**
     * A click works only after onBind has set data. It removes itself from the view so repeated
     * taps cannot start a second load while this one runs.
     */
    private val listener = View.OnClickListener { view ->
        data?.let {
            it.isInProgress = true

            view.setOnClickListener(null)
            // isInProgress was just set to true, so this passes false and shows the progress
            // indicator.
            visibleProgress(!(data?.isInProgress!!))
            System.currentTimeMillis()

            object : Thread() {
                override fun run() {
                    super.run()
                    FeedLoader.getInstance()
                            .loadNextPage(it.complexId, it.queryValue)
                }
            }.start()
        }

    }

    var data: NextPageItem? = null

    /**
     * When show is true, the text is visible and the progress view is hidden with typeOfHiding,
     * which defaults to GONE. When show is false, it is the other way round.
     */
    private fun visibleProgress(show: Boolean) {
        if (show) {
            progressBar.visibility = typeOfHiding
            loadMoreText.visibility = View.VISIBLE
        } else {
            loadMoreText.visibility = typeOfHiding
            progressBar.visibility = View.VISIBLE
        }
    }

    private var isNeedTryLoading = true

    fun onBind(pData: NextPageItem, position: Int) {
        visibleProgress(!pData.isInProgress)

        if (!pData.isInProgress) {
            itemView.setOnClickListener(listener)

            // Only the first bind of this holder instance triggers an automatic load. After that,
            // loading needs a user click.
            if (isNeedTryLoading) {
                isNeedTryLoading = false
                // The click is posted rather than called directly, so it runs after data = pData
                // below has completed.
                itemView.post(object : Runnable {
                    override fun run() {
                        try {
                            itemView.callOnClick()
                        } catch (e: Exception) {

                        }

                    }
                })
            }
        } else {
            itemView.setOnClickListener(null)
        }

        data = pData
    }

}
