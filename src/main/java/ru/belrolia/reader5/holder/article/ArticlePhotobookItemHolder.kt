/*
 * Binds a photobook body item by handing its media list to the item view, which has to be a
 * PhotobookView.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import androidx.fragment.app.Fragment
import com.BaseViewHolder2
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem
import ru.belrolia.reader5.ui.view.PhotobookView
import ru.belrolia.riadata.core.model.Media

class ArticlePhotobookItemHolder(
    viewItem: View,
    val parent: Fragment
) : BaseViewHolder2(viewItem) {

    private val viewItem: View

    init {
        this.viewItem = viewItem
    }

    fun onBind(pData: ArticlePhotobookItem) {
        var photobookView = this.viewItem as PhotobookView
        // The view starts at position 0, and medias must not be null or the !! throws.
        photobookView.refreshAdapter(ArrayList<Media?>(pData.medias!!), 0)
    }

    override fun setupScheme() {}
}
