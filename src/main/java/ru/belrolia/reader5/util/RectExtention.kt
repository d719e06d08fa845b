/*
 * Gives a Rect's horizontal centre, truncated, so left 0 and right 5 gives 2.
 */
package ru.belrolia.reader5.util

import android.graphics.Rect

val Rect.middleX: Int
    get() = left + ((right - left) / 2)
