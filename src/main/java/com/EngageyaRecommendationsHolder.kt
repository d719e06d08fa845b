/*
 * Shows a vertical list of recommendations inside an article and reports their impressions. On the
 * first bind it stores the body item and starts a request task with the item's ids and article
 * URL. The result comes back as an EventBus event, which fills the adapter and keeps the view
 * pixel URL. The holder registers on the bus when constructed, so close must be called to
 * unregister it. trackImpressions then fires the view pixel and one impression URL per listed
 * recommendation through background fetch tasks.
 */
package com

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.EngageyaRecommendation
import ru.belrolia.reader4.data.article.body.EngageyaBodyItem
import ru.belrolia.reader4.event.article.EngageyaRecommendationsResult

class EngageyaRecommendationsHolder(itemView: View) : BaseViewHolder2(itemView), CloseableHolder {

    private val recyclerView: RecyclerView
    private val adapter: EngageyaAdapter
    /**
     * Set only once, by the first bind. While it is non-null, no further recommendations request
     * is made.
     */
    private var bodyItem: EngageyaBodyItem? = null
    /**
     * Kept from the last successful result. It stays null until then, and trackImpressions skips
     * the view pixel while it is null.
     */
    private var viewPixelUrl: String? = null

    companion object EngageyaHolderCompanion {
        @SuppressWarnings("unused")
        private val TAG = EngageyaRecommendationsHolder::class.java.simpleName
    }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recyclerView = itemView.findViewById<View>(R.id.article_engageya_list) as RecyclerView
        adapter = EngageyaAdapter(itemView.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        setupScheme()
    }

    override fun close() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Every registered holder receives each result, because nothing ties an event to this holder's
     * own request. Failed results are ignored, so the list keeps whatever it showed before.
     */
    fun onEventMainThread(event: EngageyaRecommendationsResult) {
        if (event.isSuccessful) {
            viewPixelUrl = event?.viewPxl
            adapter.setData(event.recs)
            adapter.notifyDataSetChanged()
        }
    }

    override fun setupScheme() {
        mTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(ctx, mTheme))
        adapter.setTheme(mTheme)
    }

    /**
     * Later binds, even with a different item, neither replace the stored item nor request again.
     * They only reapply the theme.
     */
    fun bind(pData: EngageyaBodyItem) {
        if (bodyItem == null) {
            this.bodyItem = pData
            Runnable {
                requestRecommendations(this) }.run()
        }
        setupScheme()
    }

    private fun requestRecommendations(holder: EngageyaRecommendationsHolder) {
        // Called only after bind has set bodyItem, so the non-null assertions hold here.
        val wid = holder.bodyItem!!.wid
        val pubid = holder.bodyItem!!.pubid
        val webid = holder.bodyItem!!.webid
        val articleUrl = holder.bodyItem!!.articleUrl
        val fetchRecommendationsTask = EngageyaRequestTask(wid, pubid, webid, articleUrl)
        fetchRecommendationsTask.executeOnThreadCustomExecutor("")
    }

    // Fires only the first impression URL that carries the pixel marker.
    fun trackImpression(rec: EngageyaRecommendation) {
        if (rec.impressionUrls != null && rec.impressionUrls.isNotEmpty()) {
            rec.impressionUrls.forEach {
                if (it.contains("ENG_PIXEL_TRACK_RIMP")) {
                    // The marker is stripped from the URL before the fetch, so the request goes to
                    // the URL without it.
                    val url = it.replace("ENG_PIXEL_TRACK_RIMP", "")
                    val xexe = UserAgentFetchTask(url)
                    xexe.executeOnThreadCustomExecutor("")
                    return
                }
            }
        }
    }

    fun trackImpressions()
    {
        viewPixelUrl?.let {
            // Prepends the https: scheme, so the stored value is joined directly after the colon.
            val xexe = UserAgentFetchTask("https:$viewPixelUrl")
            xexe.executeOnThreadCustomExecutor("")
        }

        // Null items from the adapter are skipped. Each remaining recommendation fires at most one
        // impression URL.
        for (i in 0 until adapter.itemCount)
        {
            adapter.getItem(i)?.let {
                trackImpression(it)
            }
        }
    }
}
