package ru.belrolia.radioSp21.obsolete.settings.data.edition

/**
 * The timestamp is the only state, so it doubles as the id and keeps decor items distinct.
 */
data class EditionTopDecorItem(private val time: Long) : EditionBaseItem() {
    override val type: Int
        get() = 3

    override val id: String
        get() = time.toString()

    override val name: String
        get() = ""
}
