/*
 * Shared names and codes for a home-screen widget and its host app: package and class names as
 * strings, broadcast action and extra keys, and a launch activity chosen at run time from the
 * running package name.
 */
package com

import ru.belrolia.widget.WidgetApp

object WidgetConstants {
    const val RIA_PACKAGE_NAME = "ru.ria.ria"
    const val WIDGET_PACKAGE_NAME = "ru.belrolia.widget"
    const val WIDGET_PROVIDER_CLASS = "$WIDGET_PACKAGE_NAME.provider.RiaCollectionWidget"
    const val REQUEST_DATA_RECEIVER_CLASS = "ru.belrolia.reader4.receiver.RequestDataReceiver"
    const val ACTION_REFRESH_WIDGET = "refresh_widget"
    const val ACTION_SET_FEED_NAME = "set_feed_name"
    const val EXTRA_WIDGET_HEADER_NAME = "widget_header_name"
    const val CODE_ZERO = 0
    const val CODE_ONE = 1
    const val CODE_TWO = 2
    const val CODE_THREE = 3
    const val PROGRESS_MAX = 100.0f
    const val LOG_TAG = "TAG_WIDGET"

    /**
     * WidgetApp.instance must be set before any call, or the !! throws.
     */
    fun getAppPackageName(): String = WidgetApp.instance!!.packageName

    /**
     * Only an exact match with RIA_PACKAGE_NAME selects the splash activity; any other package
     * gets the article activity.
     */
    fun getLaunchActivityClass(): String {
        return if (getAppPackageName() == RIA_PACKAGE_NAME) {
            "ru.belrolia.reader5.activity.SplashActivity"
        } else {
            "ru.belrolia.reader.activity.ArticleActivity"
        }
    }
}
