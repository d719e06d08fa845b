/*
 * Wraps an Edition as a list item with a group-end flag, mutable selection and type 7.
 */
package ru.belrolia.reader5.data.language

import com.PlaceholderItem

class EditionWrapper @JvmOverloads constructor(
    var edition: Edition, val isEndOfGroup: Boolean = false
) : PlaceholderItem {
    var isSelected = false

    override val type: Int
        get() = 7
}
