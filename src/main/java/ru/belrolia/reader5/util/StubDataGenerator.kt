/*
 * Builds lists of stub article items in the same shapes as real feed content, with a layout that
 * depends on whether the device is a tablet. The class is a singleton reached through instance,
 * which is backed by InstanceHolder. The private constructor keeps other code from making more.
 */
package ru.belrolia.reader5.util

import com.DisplayUtils
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.StubItemTitle
import ru.belrolia.reader5.data.news.StubBigItemNewsList
import ru.belrolia.reader5.data.news.StubItemNewsList

class StubDataGenerator private constructor() {

    fun generate(): ArrayList<IArticle> =
        arrayListOf<IArticle>().apply {
            // Tablet layout: one horizontal block of 6 stubs, then one card block wrapping 11
            // stubs, of which only the first shows its date. That gives 2 top-level items.
            if (DisplayUtils.isTablet()) {
                add(
                    NewsHorizontalBlockItem(null).apply {
                        for (i in 0 until 6) {
                            list.add(StubItemNewsList())
                        }
                    }
                )
                arrayListOf<IArticle>().apply {
                    add(StubItemNewsList().apply {
                        this.isShowDate = true
                    })
                    for (i in 0 until 10) {
                        add(StubItemNewsList())
                    }
                }.also {
                    add(CardBlockItem(it))
                }
            } else {
                // Phone layout: a title, a horizontal block of 6, another title, then 11 flat
                // stubs, which makes 14 top-level items.
                add(StubItemTitle())
                add(
                    NewsHorizontalBlockItem(null).apply {
                        for (i in 0 until 6) {
                            list.add(StubItemNewsList())
                        }
                    }
                )
                add(StubItemTitle())
                for (i in 0 until 11) {
                    add(StubItemNewsList())
                }
            }
        }

    /**
     * List mode has no titles or blocks: one big stub on top followed by 16 regular ones, 17 items
     * in all.
     */
    fun generateListMode(): ArrayList<IArticle> =
        arrayListOf<IArticle>().apply {
            // Топовая новость
            add(StubBigItemNewsList())

            // Обычные новоти
            for (i in 0 until 16) {
                add(StubItemNewsList())
            }
        }

    /**
     * A Kotlin object is created on its first use, so the single instance is built only when
     * instance is first read.
     */
    object InstanceHolder {
        val INSTANCE: StubDataGenerator = StubDataGenerator()
    }

    companion object {
        val instance: StubDataGenerator
            get() = InstanceHolder.INSTANCE
    }
}
