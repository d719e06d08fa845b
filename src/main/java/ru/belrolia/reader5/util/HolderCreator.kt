/*
 * Creates news view holders and resolves item view types outside an adapter by calling
 * NewsAdapter's shared base methods with no parent view group. Both methods lock on the same
 * object, so their calls run one at a time.
 */
package ru.belrolia.reader5.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader5.adapter.NewsAdapter

object HolderCreator {

    @Synchronized
    fun getHolder(ctx: Context, type: Int): RecyclerView.ViewHolder {
        return NewsAdapter.onCreateViewHolderBase(ctx, android.widget.FrameLayout(ctx), type, 1)
    }

    @Synchronized
    fun getType(item: IArticle): Int {
        return NewsAdapter.getItemViewTypeBase(item)
    }
}
