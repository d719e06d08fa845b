/*
 * Binds a search result row: the date followed by author names, a title that may go through
 * insertTitleKeyword, and an optional square cover. onBind stores the article in mCurrentArticle.
 * The click listener set up in init reads that field to open the article through the hosting
 * ArticleAction, so a click needs a prior bind with a non-null article. setImage either loads the
 * cover or, with image loading off, shows the config's failure drawable.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ArticleAction
import com.BaseViewHolder
import com.DateFormatter
import com.DimenRes
import com.ResourceIds2
import com.StyleResourceIds

import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.util.insertTitleKeyword
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.isLoadingImage

class NewsItemSearchHolder(itemView: View, viewType: Int) : BaseViewHolder(itemView) {

    private val searchArticleImage: ImageView = itemView.findViewById(ResourceIds2.searchArticleImage)
    private val dateTime: TextView = itemView.findViewById(ResourceIds2.item_news_search_date_time_text_view)
    private val title: TextView = itemView.findViewById(ResourceIds2.item_news_search_title_text_view)

    init {
        // Requires the view's context to be an ArticleAction and mCurrentArticle to be set;
        // otherwise the cast or the !! throws.
        itemView.setOnClickListener {
            (itemView.context as ArticleAction).selected(LinkedArticleItem(mCurrentArticle!!))
        }
    }

    private fun setImage(pUrl: String) {

        searchArticleImage.visibility = View.VISIBLE
        // With image loading disabled the view stays visible and shows the configSocialImage
        // failure drawable instead of a download.
        if (!isLoadingImage()) {
            searchArticleImage.setImageDrawable(
                ImageLoaderHelper.getInstance().configSocialImage.getImageOnFail(searchArticleImage.resources)
            )
            return
        }
        ImageLoader.getInstance().displayImage(
            pUrl,
            searchArticleImage,
            ImageLoaderHelper.getInstance().configSocialImage,
            null
        )
    }

    fun onBind(mCurrentArticle: ArticleShort?, position: Int) {

        title.applyScaledFont(StyleResourceIds.body_2)
        dateTime.applyScaledFont(StyleResourceIds.footnote)

        if (mCurrentArticle != null) {
            this.mCurrentArticle = mCurrentArticle
            itemView.visibility = View.VISIBLE

            // Date and authors are joined with commas: a date of 10:30 with authors A and B gives
            // "10:30, A, B".
            val dataBuilder = StringBuilder()
            dataBuilder.append(DateFormatter.getInstance().format(mCurrentArticle.publishedAt))
            dateTime.text = DateFormatter.getInstance().format(mCurrentArticle.publishedAt)

            // Add authors to date text
            val authors = mCurrentArticle.authors
            if (!authors.isNullOrEmpty()) {
                for (author in authors) {
                    dataBuilder.append(", ")
                    dataBuilder.append(author.name)
                }
            }

            dateTime.text = dataBuilder.toString()
            // Parse title
            val articleTitle = mCurrentArticle.title
            // Titles containing a non-breaking space go to insertTitleKeyword together with the
            // title view; other titles are set as plain text.
            if (articleTitle.indexOf("\u00a0", ignoreCase = true) >= 0) {
                articleTitle?.let {
                    insertTitleKeyword(
                        ReaderApp.getInstance(), it, title
                    )
                }
            } else {
                title.text = mCurrentArticle.title
            }

            val cover = this.mCurrentArticle.cover

            // Rows without a cover hide the image view entirely. The size comes from a dimension
            // resource and is used for both sides, and cover.id!! throws if the cover has no id.
            if (cover != null) {
                val imageRatio: Int =
                    itemView.resources.getDimensionPixelSize(DimenRes.search_item_article_image_size)
                setImage(
                    ApiEngineHelper.getInstance().getImageUrl(
                        itemView.context,
                        cover.issuer,
                        cover.id!!,
                        imageRatio,
                        imageRatio,
                        10,
                        cover.etag
                    )
                )
            } else {
                searchArticleImage.visibility = View.GONE
            }
        } else {
            // A null article hides the whole row. A later bind with an article shows it again.
            itemView.visibility = View.GONE
        }
        // Cleared on both paths, including when the row was hidden for a null article.
        mIsNeedRebind = false
    }
}
