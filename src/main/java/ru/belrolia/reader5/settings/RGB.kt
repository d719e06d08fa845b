/*
 * Holds one colour as three Float channels.
 */
package ru.belrolia.reader5.settings

data class RGB(val r: Float, val g: Float, val b: Float)
