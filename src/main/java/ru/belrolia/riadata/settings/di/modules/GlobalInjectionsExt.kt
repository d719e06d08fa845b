/*
 * The accessors of GlobalInjectionsKt in the form the Kotlin files call them: as top-level
 * functions of this package (applyScaledFont and getQuizResult also on their receiver). Each reads
 * the prefs bound in the root scope at call time, as GlobalInjectionsKt does.
 */
@file:JvmName("GlobalInjectionsExt")

package ru.belrolia.riadata.settings.di.modules

import android.view.View
import ru.belrolia.riadata.settings.consts.RiaFontSize
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

fun corePrefs(): RiaCorePrefs = GlobalInjectionsKt.corePrefs()

fun isLoadingImage(): Boolean = GlobalInjectionsKt.isLoadingImage()

fun isDarkMode(): Boolean = GlobalInjectionsKt.isDarkMode()

fun usingViewedArticlesMode(): Boolean = GlobalInjectionsKt.usingViewedArticlesMode()

fun getRiaFontSize(): RiaFontSize = GlobalInjectionsKt.getRiaFontSize()

fun getScaledFontSize(size: Int): Float = GlobalInjectionsKt.getScaledFontSize(size)

fun applyScaledFont(view: View?, size: Int) = GlobalInjectionsKt.applyScaledFont(view, size)

@JvmName("applyScaledFontOn")
fun View.applyScaledFont(size: Int) = GlobalInjectionsKt.applyScaledFont(this, size)

fun getBlockedUserIds() = GlobalInjectionsKt.getBlockedUserIds()

fun setBlockedUserIds(ids: String) = GlobalInjectionsKt.setBlockedUserIds(ids)

fun getChatBlockedIds(key: String?) = GlobalInjectionsKt.getChatBlockedIds(key)

fun setChatBlockedIds(key: String?, param: String) = GlobalInjectionsKt.setChatBlockedIds(key, param)

fun getChatComplainIds(key: String?) = GlobalInjectionsKt.getChatComplainIds(key)

fun setChatComplainIds(key: String?, param: String) = GlobalInjectionsKt.setChatComplainIds(key, param)

fun getChatComplainUserIds() = GlobalInjectionsKt.getChatComplainUserIds()

fun setChatComplainUserIds(param: String) = GlobalInjectionsKt.setChatComplainUserIds(param)

fun getQuizResult(articleId: String): Int = GlobalInjectionsKt.getQuizResult(articleId)

@JvmName("getQuizResultOf")
fun String.getQuizResult(): Int = GlobalInjectionsKt.getQuizResult(this)

fun setQuizResult(articleId: String, result: Int) = GlobalInjectionsKt.setQuizResult(articleId, result)
