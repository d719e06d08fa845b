/*
 * Builds new Matrix objects for translate, scale and rotate, composes them with times, and reads
 * their entries. Each function returns a fresh matrix and never mutates its inputs.
 */
package com

import android.graphics.Matrix

fun translate(
    tx: Float = 0f,
    ty: Float = 0f
): Matrix {
    val result = Matrix()
    result.setTranslate(tx, ty)
    return result
}

fun scale(
    sx: Float = 1f,
    sy: Float = 1f
): Matrix {
    val result = Matrix()
    result.setScale(sx, sy)
    return result
}

fun rotate(
    degrees: Float,
    px: Float = 0f,
    py: Float = 0f
): Matrix {
    val result = Matrix()
    result.setRotate(degrees, px, py)
    return result
}

inline operator fun Matrix.times(
    m: Matrix
): Matrix {
    val result = Matrix(this)
    // preConcat applies m to points first, so translate(10f) * scale(2f) maps x=1 to 2, then to
    // 12.
    result.preConcat(m)
    return result
}

inline fun Matrix.values(): FloatArray {
    // Nine entries hold the 3x3 matrix in row-major order.
    val result = FloatArray(9)
    getValues(result)
    return result
}
