package com

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate

/**
 * Night mode for screens that follow the system's dark setting instead of the app's own choice.
 */
fun Activity.applyDarkModeFollowSystem() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
