/*
 * Shows a horizontally scrolling block of articles in which each element of `data` becomes a card,
 * a footer, a stub placeholder or an empty view, depending on its runtime class. `getItemViewType`
 * maps the item's class to a type code, and `onCreateViewHolder` inflates the matching layout.
 * Every created view receives the same size from `getItemLayoutParams`, which depends on the
 * font-size setting and on whether the device is a phone. `onBindViewHolder` then casts the item
 * to the class its holder expects, and card taps are logged to analytics before being passed to
 * `onClickListener`.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Analytics
import com.AnalyticsEvent
import com.DeviceUtils
import com.EmptyBodyHolder
import com.LayoutResources
import com.ScreenUtils2
import java.util.Locale
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockFooterItem
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.HorStubHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockCardHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockFooterHolder
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.settings.consts.RiaFontSize
import ru.belrolia.riadata.settings.di.modules.getRiaFontSize

/**
 * `blockType` is passed unchanged to the card and footer holders on every bind.
 */
class ListOfArticlesHorzBlockAdapter(
    context: Context,
    private val blockType: String,
    private val data: List<IArticle>,
    private val onClickListener: ArticleClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any item class not listed in `getItemViewType` gets `TYPE_UNKNOWN`, which leads to an empty
     * holder.
     */
    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_ITEM = 10
        const val TYPE_STUB_HOR_ITEM = 20
        const val TYPE_FOOTER = 30
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * On a phone with a 1080 px screen, normal fonts give 540 x 810 px and XL/XXL fonts give a
     * square of 810 x 810 px. On other devices these screen fractions are replaced by fixed sizes:
     * 200 x 300 dp, or 300 x 450 dp for XL/XXL.
     */
    private fun getItemLayoutParams(parent: ViewGroup): RecyclerView.LayoutParams {
        var width = when (getRiaFontSize()) {
            RiaFontSize.XL, RiaFontSize.XXL -> DeviceUtils.getScreenWidth() * 3 / 4
            else -> DeviceUtils.getScreenWidth() / 2
        }
        var height = when (getRiaFontSize()) {
            RiaFontSize.XL, RiaFontSize.XXL -> width
            else -> (width * 1.5).toInt()
        }

        // Non-phone devices use fixed dp sizes instead of screen fractions
        if (DeviceUtils.isPhone().not()) {
            width = when (getRiaFontSize()) {
                RiaFontSize.XL, RiaFontSize.XXL -> ScreenUtils2.dpToPx(parent.context, 300f).toInt()
                else -> ScreenUtils2.dpToPx(parent.context, 200f).toInt()
            }
            height = when (getRiaFontSize()) {
                RiaFontSize.XL, RiaFontSize.XXL -> ScreenUtils2.dpToPx(parent.context, 450f).toInt()
                else -> ScreenUtils2.dpToPx(parent.context, 300f).toInt()
            }
        }

        return RecyclerView.LayoutParams(width, height)
    }

    /**
     * Returns null when `position` is at or past the end of `data`, unlike the other methods,
     * which index `data` directly.
     */
    fun getItem(position: Int): IArticle? {
        return if (data.size > position) data[position] else null
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The order of the `is` checks does not matter as long as these classes do not inherit from
     * one another.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is ArticleShort -> TYPE_ITEM
            is NewsHorizontalBlockFooterItem -> TYPE_FOOTER
            is StubItemNewsList -> {
                TYPE_STUB_HOR_ITEM
            }
            else -> TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListOfArticlesHorzBlockCardHolder) {
            // This cast holds because a card holder is only created for `TYPE_ITEM`, which only
            // `ArticleShort` items get.
            val article = data[position] as ArticleShort
            holder.onBind(article, blockType)
            // The listener is reassigned on each bind, so a recycled view always refers to the
            // article currently bound to it.
            holder.itemView.setOnClickListener {
                // The analytics event is built and logged before the click is delegated, and it
                // carries the article id lowercased with `Locale.ROOT`.
                val event = AnalyticsEvent.AnalyticsEventBuilder()
                    .withParam("DrumArticleOpen", article.id.lowercase(Locale.ROOT))
                    .build()
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "Feed", event)
                onClickListener.onClick(article, ArticleShort.ArticlePlacement.HORZ_BLOCK)
            }
        } else if (holder is ListOfArticlesHorzBlockFooterHolder) {
            // This cast is safe for the same reason as the card cast: footer holders exist only
            // for `NewsHorizontalBlockFooterItem`.
            val footer = data[position] as NewsHorizontalBlockFooterItem
            holder.onBind(footer, blockType)
        } else if (holder is HorStubHolder) {
            holder.onBind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The params are computed for each holder created, including the unknown case, where they
        // go unused.
        val params = getItemLayoutParams(parent)
        return when (viewType) {
            TYPE_ITEM -> {
                val view = inflater.inflate(
                    LayoutResources.item_list_of_articles_horz_block_card,
                    parent,
                    false
                )
                view.layoutParams = params
                ListOfArticlesHorzBlockCardHolder(view)
            }
            TYPE_STUB_HOR_ITEM -> {
                // Phones and other devices use different stub layouts, but both get the same
                // computed size.
                var layout = if (DeviceUtils.isPhone())
                    LayoutResources.item_horizontal_news_adapter_stub
                else
                    LayoutResources.item_horizontal_news_adapter_stub_tablet
                val view = inflater.inflate(layout,
                    parent,
                    false
                )
                view.layoutParams = params
                HorStubHolder(view)
            }
            TYPE_FOOTER -> {
                val view = inflater.inflate(
                    LayoutResources.item_list_of_articles_horz_block_footer,
                    parent,
                    false
                )
                view.layoutParams = params
                ListOfArticlesHorzBlockFooterHolder(view)
            }
            else -> {
                // None of the branches in `onBindViewHolder` match this holder, so it is never
                // bound.
                EmptyBodyHolder(View(parent.context))
            }
        }
    }
}
