package com

import androidx.compose.runtime.MutableState

/** The look-and-behaviour switches of the settings (DECOR, AUTO_UPDATE): font, theme, images, updates, viewed articles. */
interface DecorSettings {
    val riaFontPref: MutableState<Float>
    val riaFont: MutableState<Float>
    val darkMode: MutableState<Boolean>
    val loadingImage: MutableState<Boolean>
    val autoUpdate: MutableState<Boolean>
    val meteredAutoUpdate: MutableState<Boolean>
    val usingViewedArticlesMode: MutableState<Boolean>
}
