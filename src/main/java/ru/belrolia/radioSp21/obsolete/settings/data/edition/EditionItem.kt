package ru.belrolia.radioSp21.obsolete.settings.data.edition

import ru.belrolia.reader5.data.language.EditionWrapper

data class EditionItem(
    val editionWrap: EditionWrapper
) : EditionBaseItem() {


    /**
     * Mutates the wrapped EditionWrapper, so every holder of the same wrapper sees the new
     * end-of-group flag.
     */
    fun setIsEndOfGroup(isEndOfGroup: Boolean) {
        editionWrap.setEndOfGroup(isEndOfGroup)
    }

    override val type: Int
        get() = 1

    /**
     * Identity and label come straight from the wrapped edition.
     */
    override val id: String
        get() = editionWrap.edition.editionId

    override val name: String
        get() = editionWrap.edition.editionValue
}
