package ru.belrolia.reader5.settings

import android.view.View
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

/**
 * Sets the text size of the given text style, scaled by the user's font-size setting (the core
 * prefs' applyScaledFont), on this view.
 */
fun View.applyScaledFont(styleRes: Int) = GlobalInjectionsKt.applyScaledFont(this, styleRes)
