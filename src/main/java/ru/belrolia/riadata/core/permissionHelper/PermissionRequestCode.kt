package ru.belrolia.riadata.core.permissionHelper

/** The runtime permissions the app asks for. */
enum class PermissionRequestCode {
    POST_NOTIFICATIONS
}
