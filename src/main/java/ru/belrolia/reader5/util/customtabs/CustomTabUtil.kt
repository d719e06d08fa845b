/*
 * Opens a URL string, which may be null, in a custom tab with default styling, giving
 * CustomTabActivityHelper a WebviewFallback as its fallback.
 */
package ru.belrolia.reader5.util.customtabs

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

fun openUrlInCustomTab(s: String?, parent : Activity) {
    val customTabsIntent = CustomTabsIntent.Builder().build()
    CustomTabActivityHelper.openCustomTab(
            parent,
            customTabsIntent,
            Uri.parse(s),
            WebviewFallback())
}
