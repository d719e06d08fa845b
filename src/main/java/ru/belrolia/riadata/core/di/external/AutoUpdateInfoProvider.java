/*
 * Read-write contract for self-update state. It covers user consent, whether the update dialog was
 * shown before, the last saved APK info, and a time value for the install dialog.
 */
package ru.belrolia.riadata.core.di.external;

import ru.belrolia.riadata.core.update.SavedApkInfo;

public interface AutoUpdateInfoProvider {
    boolean canShowInstallDlg();

    SavedApkInfo getLastSavedApkInfo();

    boolean hasConsent();

    boolean isUpdateDialogShownBefore();

    void setConsent(boolean consent);

    void setLastSavedApkInfo(SavedApkInfo savedApkInfo);

    void setUpdateDialogShownBefore(boolean shownBefore);

    void timeInstallApkDialog(long time);
}
