package com

import android.content.Context
import android.content.res.Configuration

/** True when the system-wide night mode is on. */
fun isSystemInDarkMode(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
