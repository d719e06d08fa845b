/*
 * Configures WebView settings for JavaScript, DOM storage, file access and a 10 MiB application
 * cache in the app's cache directory. It also forces dark rendering when the app is in dark mode.
 */
package ru.belrolia.reader5.util

import android.os.Build
import android.webkit.WebSettings
import com.isDarkMode
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

fun setupWebViewSettings(settings: WebSettings) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.setAppCacheMaxSize((10 * 1048576).toLong())
    settings.setAppCachePath("/data/data/" + ReaderApp.getInstance().packageName + "/cache")
    settings.allowFileAccess = true
    settings.setAppCacheEnabled(true)
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    val context = ReaderApp.getInstance()
    // forceDark exists only from Android Q, hence the SDK check.
    if (GlobalInjectionsKt.isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        settings.forceDark = WebSettings.FORCE_DARK_ON
    }
}
