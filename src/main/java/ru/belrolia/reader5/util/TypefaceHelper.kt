/*
 * Loads the Roboto medium and regular typefaces from app assets under "best/" and caches each in a
 * top-level variable. Every call after the first returns the same Typeface.
 */
package ru.belrolia.reader5.util

import android.graphics.Typeface
import ru.belrolia.reader4.ReaderApp

/**
 * Preparing typeface for each weight
 */

var mediumTypeFace: Typeface? = null
/**
 * Both caches are public and mutable; assigning null makes the next medium() or regular() call
 * load from assets again.
 */
var regularTypeFace: Typeface? = null

private const val MEDIUM = "roboto_medium"
private const val REGULAR = "roboto_regular"

fun getFontPath(fileName: String): String = "best/" + fileName

/**
 * "roboto_medium" loads best/roboto_medium.ttf, and createFromAsset throws if that asset is
 * missing.
 */
fun getTypeface(fontName: String): Typeface = Typeface.createFromAsset(
        ReaderApp.getInstance().assets,
        getFontPath("$fontName.ttf")
)

fun medium(): Typeface {
    if (mediumTypeFace == null) {
        val typeface = getTypeface(MEDIUM)
        mediumTypeFace = typeface
    }
    return mediumTypeFace!!
}

fun regular(): Typeface {
    if (regularTypeFace == null) {
        regularTypeFace = getTypeface(REGULAR)
    }
    return regularTypeFace!!
}

/**
 * The bold face; the assets hold no bold font, so it is the system's bold.
 */
fun bold(): Typeface = Typeface.DEFAULT_BOLD
