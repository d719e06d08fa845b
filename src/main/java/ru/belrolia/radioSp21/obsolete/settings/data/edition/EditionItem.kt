/*
 * Wraps an EditionWrapper as a list item of type 1, taking its id and name from the wrapped
 * edition.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition

import ru.belrolia.reader5.data.language.EditionWrapper

data class EditionItem(
    val editionWrap: EditionWrapper
) : EditionBaseItem() {


    /**
     * Sets the flag on the shared wrapper, not on this item.
     */
    fun setIsEndOfGroup(isEndOfGroup: Boolean) {
        editionWrap.setEndOfGroup(isEndOfGroup)
    }

    override fun getType(): Int =
        1

    override fun getId(): String =
        editionWrap.edition.editionId

    override fun getName(): String =
        editionWrap.edition.editionValue
}
