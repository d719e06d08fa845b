/*
 * List item of type 2 for a region entry, using pId as its id and editionName as its name.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition

data class EditionRegionItem(
    val pId: String,
    val editionName: String,
    val editionLang: String
) : EditionBaseItem() {
    override fun getType(): Int =
        2

    override fun getId(): String =
        pId

    override fun getName(): String =
        editionName

    /**
     * Read-only alias for editionLang.
     */
    val lang: String
        get() = editionLang

}
