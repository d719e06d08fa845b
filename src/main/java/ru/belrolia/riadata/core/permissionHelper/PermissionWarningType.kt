package ru.belrolia.riadata.core.permissionHelper

/** Which missing-permission warning a screen shows, if any. */
enum class PermissionWarningType {
    None,
    PushNotification,
    AudioServiceNotification
}
