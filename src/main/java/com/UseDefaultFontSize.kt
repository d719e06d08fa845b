@file:JvmName("FontScalingKt")

package com

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import org.koin.core.context.GlobalContext

/** True where the user's font scale can't be read: previews and an app whose Koin container isn't started. */
@Composable
fun useDefaultFontSize(app: Application): Boolean =
    LocalInspectionMode.current || GlobalContext.getOrNull() == null
