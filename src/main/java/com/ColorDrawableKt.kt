package com

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

/**
 * 色コードからColorDrawableを作成する
 *
 * Java style
 * ```
 * new ColorDrawable(Color.RED)
 * ```
 * Kotlin style
 * ```
 * Color.valueOf(Color.RED).toDrawable() // (API 26 later)
 * Color.RED.argbToDrawable()
 * ```
 *
 */
@RequiresApi(Build.VERSION_CODES.O)
inline fun Color.toDrawable() = ColorDrawable(toArgb())

/**
 * Int型参照の色コードからColorDrawableを作成する
 *
 * Java style
 * ```
 * new ColorDrawable(Color.RED)
 * ```
 * Kotlin style
 * ```
 * Color.RED.argbToDrawable()
 * ```
 */
inline fun @receiver:ColorInt Int.argbToDrawable() = ColorDrawable(this)
