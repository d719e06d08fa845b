package com

import android.graphics.Typeface
import ru.belrolia.reader5.util.bold
import ru.belrolia.reader5.util.medium
import ru.belrolia.reader5.util.regular

/**
 * The faces of the radio screens' text views, made from the app's Roboto assets: semi-bold is
 * the medium weight, the italics are those faces slanted.
 */
object Fonts {
    @JvmStatic
    fun boldTypeface(): Typeface = bold()

    @JvmStatic
    fun regularTypeface(): Typeface = regular()

    @JvmStatic
    fun regularSputnikTypeface(): Typeface = regular()

    @JvmStatic
    fun semiBoldTypeface(): Typeface = medium()

    @JvmStatic
    fun italicTypeface(): Typeface = Typeface.create(regular(), Typeface.ITALIC)

    @JvmStatic
    fun semiBoldItalicTypeface(): Typeface = Typeface.create(medium(), Typeface.ITALIC)
}
