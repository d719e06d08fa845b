/*
 * Keeps a per-app dark-mode choice in private shared preferences and applies it to AppCompat night
 * mode. Until setDarkMode writes the flag, isDarkMode falls back to the system night setting.
 * applyNightMode reads that result to set the process-wide default mode, and also passes it to the
 * delegate when the context is an AppCompatActivity.
 */
package com

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import ru.belrolia.reader4.ReaderApp

const val PREFS_NAME = "best_prefs_dark_mode"
const val DARK_FLAG_KEY = "best_settings_is_dark_flag"

fun isDarkMode(context: Context = ReaderApp.getInstance()): Boolean {
    return context.getPrefs().getBoolean(DARK_FLAG_KEY, isSystemDarkMode(context))
}

fun isSystemDarkMode(context: Context): Boolean {
    // Masking uiMode keeps only the night bits, so other mode flags in uiMode cannot affect the
    // comparison.
    val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Context.getPrefs(): SharedPreferences =
    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

fun applyNightMode(context: Context) {
    AppCompatDelegate.setDefaultNightMode(if (isDarkMode(context)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    (context as? AppCompatActivity)?.delegate?.run {
        applyDayNight()
        setLocalNightMode(if(!isDarkMode(context)) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
    }
}

fun setDarkMode(context: Context, value: Boolean) {
    context.getPrefs().edit().apply {
        putBoolean(DARK_FLAG_KEY, value)
        apply()
    }
    "isDarkRes= " + isDarkMode(context)
}
