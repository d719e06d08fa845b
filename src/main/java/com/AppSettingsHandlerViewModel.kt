package com

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType

/**
 * Holds the permission warning a screen shows (None when there is none) and opens the app's
 * system settings where the user can grant the permission.
 */
abstract class AppSettingsHandlerViewModel {

    val permissionWarning: MutableState<PermissionWarningType> = mutableStateOf(PermissionWarningType.None)

    fun showWarning(type: PermissionWarningType) {
        permissionWarning.value = type
    }

    abstract fun openAppSettings()
}
