/*
 * Gives a GridLayoutManager the span of each position from the adapter's item view type. The
 * listed types fill the whole row, and every other type takes one column.
 */
package ru.belrolia.reader5.ui.utils

import androidx.recyclerview.widget.GridLayoutManager

import ru.belrolia.reader5.adapter.NewsAdapter

/**
 * Цель: спросить у адаптера ширину каждой плитки по её типу
 *
 * @constructor Создает GridSpanSizeLookup, который возвращает  максимальное число ширину новостной плитки для специальных типов и 1 для обычных
 *
 * @property adapter - абстракция, способная вернуть тип элемента
 * @property maxNumberColumns - максимальное число столбцов
 */
class GridSpanSizeLookup(private val adapter: NewsAdapter,
                         private val maxNumberColumns: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // With maxNumberColumns 3, view type 30 takes 3 spans and type 25 takes 1. Any type not in
        // the list falls to the default of 1.
        val customType = adapter.getItemViewType(position)
        return when (customType) {
            20,
            30,
            35,
            110,
            200,
            220 ->
                return maxNumberColumns
            else -> 1 // возвращение дефолтного значения
        }
    }
}
