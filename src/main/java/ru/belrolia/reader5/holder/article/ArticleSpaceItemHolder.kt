/*
 * Holder for spacing rows: binding and scheme updates change nothing, so the inflated view is
 * shown as is.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import com.BaseViewHolder2
import ru.belrolia.reader4.data.article.body.SpaceItem

class ArticleSpaceItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    fun onBind(item: SpaceItem?) {

    }

    @Override
    override fun setupScheme() {}

}
