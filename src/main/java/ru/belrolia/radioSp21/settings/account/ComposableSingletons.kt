/*
 * Holds a single composable lambda that draws an empty Box filling all available space, kept in an
 * object so every caller shares the same instance.
 */
package ru.belrolia.radioSp21.settings.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$SettingsMainBottomDialogViewKt` {
    // Empty full-size box
    val `lambda-1`: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
        }
    }
}
