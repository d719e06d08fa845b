package ru.belrolia.radioSp21.obsolete.settings.data.edition

data class EditionRegionItem(
    val pId: String,
    val editionName: String,
    val editionLang: String
) : EditionBaseItem() {
    /**
     * Type 2 separates region entries from editions (1) and the top decor (3).
     */
    override val type: Int
        get() = 2

    override val id: String
        get() = pId

    override val name: String
        get() = editionName

    val lang: String
        get() = editionLang

}
