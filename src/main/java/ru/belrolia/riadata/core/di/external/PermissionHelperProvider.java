package ru.belrolia.riadata.core.di.external;

import ru.belrolia.riadata.core.di.internal.PermissionHelper;
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType;

/**
 * A screen that can ask for runtime permissions and tell the user that one is missing.
 */
public interface PermissionHelperProvider {
    PermissionHelper permissionHelper();

    void showPermissionWarning(PermissionWarningType type);
}
