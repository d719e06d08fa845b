/*
 * Sorts breakings by ascending publishedAt, with null counted as 0: comparing 5 with null returns
 * 5, so that breaking sorts later.
 */
package ru.belrolia.reader5.util

import java.util.Comparator

import ru.belrolia.riadata.informer.Breaking

class CompareBreakings {
    companion object : Comparator<Breaking> {
        override fun compare(a: Breaking, b: Breaking) =
                (a.publishedAt ?: 0) - (b.publishedAt ?: 0)
    }
}
