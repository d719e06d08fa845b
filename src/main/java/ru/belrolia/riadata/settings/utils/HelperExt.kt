/*
 * HelperKt's string lookups as the top-level functions the Kotlin files call.
 */
@file:JvmName("HelperExt")

package ru.belrolia.riadata.settings.utils

import android.content.Context

fun getStringById(context: Context, value: Int): String = HelperKt.getStringById(context, value)
