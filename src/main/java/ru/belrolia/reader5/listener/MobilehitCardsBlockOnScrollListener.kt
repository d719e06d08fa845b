/*
 * Sends hit statistics for news cards that sit fully on screen when a list stops scrolling. On
 * each IDLE state it walks the attached rows of the outer list, takes the rows whose first child
 * is a CardsBlockView, and checks each card view in that block. A card qualifies when its whole
 * rectangle is visible, its tag is an ArticleShort, and the article is less than five minutes old.
 * This listener keeps no record of hits already sent, so a qualifying card is passed to
 * MobileHitManager again on every later IDLE.
 */
package ru.belrolia.reader5.listener

import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ArticleListHost
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.MobileHitManager
import ru.belrolia.reader5.ui.view.CardsBlockView

/**
 * Attach to the outer list. Only LinearLayoutManager and an adapter that implements
 * ArticleListHost are handled; any other setup is ignored.
 */
class MobilehitCardsBlockOnScrollListener : RecyclerView.OnScrollListener() {

    /**
     * childCount covers only the rows that are currently attached, not every item in the adapter.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Обрабатываем только состояние скролла IDLE
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Получаем LayoutManager
            val layoutManager = recyclerView.layoutManager
            // Получаем Adapter
            val adapter = recyclerView.adapter

            // Проверка что LayoutManager является LinearLayoutManager
            // Проверка на то что Adapter имеет интерфейс ArticleListHost и в нем есть хотя бы один элемент
            if (layoutManager is LinearLayoutManager && adapter is ArticleListHost && adapter.itemCount > 0) {
                // Проходим по всем дочерним элементам LayoutManager
                for (i in 0 until layoutManager.childCount) {
                    // Проверка на то что дочерним элементом является ViewGroup
                    if (layoutManager.getChildAt(i) is ViewGroup) {
                        // ViewGroup - элемент
                        val child = layoutManager.getChildAt(i) as ViewGroup

                        // Проверка на то что дочерним элементом внутри ViewGroup является CardsBlockView
                        if (child.getChildAt(0) is CardsBlockView) {

                            // Only the first child of each row is checked, so a CardsBlockView
                            // placed at any other index in the row is not found.
                            val cardsBlock = (layoutManager.getChildAt(i) as ViewGroup).getChildAt(0) as CardsBlockView

                            // Проходим по всем дочерним элементам в CardsBlockView
                            cardsBlock.arrViews.forEach { view ->
                                val viewHolder = view as RecyclerView.ViewHolder

                                // The visible height and width are compared with the full view
                                // size, so a card that is clipped by even one pixel on any edge
                                // gets no hit.
                                val scrollBounds = Rect()
                                // Получаем и сохраняем в scrollBounds прямоугольник (Rect) из рамок дочернего элемента
                                if (viewHolder.itemView.getGlobalVisibleRect(scrollBounds)) {
                                    // Проверяем что видимыя высота Rect равна высоте самого View и видимая ширина Rect равна ширине самого View
                                    if (viewHolder.itemView.height == scrollBounds.height() && viewHolder.itemView.width == scrollBounds.width()) {

                                        // Все это нужно для того чтобы проверить что CardView на 100% видна, для того, чтобы отправить видимой новости хит
                                        if (viewHolder.itemView.tag is ArticleShort) {
                                            // publishedAt is multiplied by 1000, so it is taken as
                                            // seconds. For example, with publishedAt = 1000 the
                                            // cutoff is 1,000,000 + 300,000 = 1,300,000 ms, and
                                            // the hit is sent only while the current time is below
                                            // that.
                                            val article = viewHolder.itemView.tag as ArticleShort

                                            // Если новость опубликована менее 5 минут назад
                                            if ((article.publishedAt * 1000 + 300000) > System.currentTimeMillis()) {
                                                // Вызываем метод отправки хита
                                                MobileHitManager.sendHit(article)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
