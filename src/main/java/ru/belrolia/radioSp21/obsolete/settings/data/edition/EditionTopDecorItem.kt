/*
 * Unnamed item of type 3 whose id is the given time as text, so different times give different
 * ids.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition

data class EditionTopDecorItem(private val time: Long) : EditionBaseItem() {
    override fun getType(): Int =
        3

    override fun getId(): String =
        time.toString()

    override fun getName(): String =
        ""
}
