package com

import android.content.Context
import android.content.SharedPreferences

/**
 * The widget's key-value store, kept by the application (WidgetApp.prefs): which feed each
 * home-screen widget shows ("FEED_SELECTED<widget id>").
 */
class Prefs(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getFloat(key: String, defaultValue: Double): Float = prefs.getFloat(key, defaultValue.toFloat())
}
