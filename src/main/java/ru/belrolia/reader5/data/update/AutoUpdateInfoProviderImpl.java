/*
 * Keeps the app's auto-update state in RiaCorePrefs under four string keys: update consent,
 * whether the update dialog was shown before, when the install dialog was last shown, and the last
 * saved APK info as a string. Each getter reads one key and each setter writes it back.
 * canShowInstallDlg reads the timestamp that timeInstallApkDialog stores, so the one-hour limit
 * only takes effect once that time has been written.
 */
package ru.belrolia.reader5.data.update;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader5.util.update.UpdateHelperKt;
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider;
import ru.belrolia.riadata.core.update.SavedApkInfo;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;

public final class AutoUpdateInfoProviderImpl implements AutoUpdateInfoProvider {
    public static final Companion Companion = new Companion();

    private final RiaCorePrefs corePrefs;

    public AutoUpdateInfoProviderImpl(final RiaCorePrefs corePrefs) {
        Intrinsics.checkNotNullParameter(corePrefs, "corePrefs");
        this.corePrefs = corePrefs;
    }

    private static final long TIME_DIFF_TO_SHOW_INSTALL_DLG = 60 * 60 * 1000L; // Час

    /**
     * These strings are the preference keys, so changing one makes values stored under the old key
     * unreadable through this class.
     */
    private static final String UPDATE_CONSENT = "UPDATE_CONSENT";
    private static final String TIME_LAST_INSTALL_DLG = "TIME_LAST_INSTALL_DLG";
    private static final String IS_UPDATE_DLG_SHOWN_BEFORE = "IS_UPDATE_DLG_SHOWN_BEFORE";
    private static final String LAST_SAVED_APK_INFO = "LAST_SAVED_APK_INFO";

    @Override
    public boolean canShowInstallDlg() {
        final long timeInstallDlg = corePrefs.getLongValueForSomeKey(TIME_LAST_INSTALL_DLG);
        // A stored 0 counts as never shown. Otherwise the gap must be strictly more than one hour:
        // shown at 1,000,000 ms and now 4,600,000 gives 3,600,000, which is not greater, so false;
        // one millisecond later gives true.
        return ( timeInstallDlg == 0L || (System.currentTimeMillis() - timeInstallDlg) > TIME_DIFF_TO_SHOW_INSTALL_DLG);
    }

    @Override
    public boolean isUpdateDialogShownBefore() {
        return corePrefs.getBooleanValueForSomeKey(IS_UPDATE_DLG_SHOWN_BEFORE);
    }

    @Override
    public void setUpdateDialogShownBefore(final boolean shown) {
        corePrefs.setBooleanValueForSomeKey(IS_UPDATE_DLG_SHOWN_BEFORE, shown);
    }

    @Override
    public boolean hasConsent() {
        return corePrefs.getBooleanValueForSomeKey(UPDATE_CONSENT);
    }

    @Override
    public void setConsent(final boolean consent) {
        corePrefs.setBooleanValueForSomeKey(UPDATE_CONSENT, consent);
    }

    @Override
    public SavedApkInfo getLastSavedApkInfo() {
        final String savedApkInfo = corePrefs.getValueForSomeKey(LAST_SAVED_APK_INFO);
        // An empty stored string means nothing was saved and yields null.
        return savedApkInfo.length() == 0 ? null : UpdateHelperKt.convertStringToSavedApkInfo(savedApkInfo);
    }

    @Override
    public void setLastSavedApkInfo(final SavedApkInfo info) {
        final String converted = info != null ? UpdateHelperKt.convertSavedApkInfoToString(info) : null;
        // Null info, or a null conversion result, is stored as an empty string, which
        // getLastSavedApkInfo reads back as null.
        corePrefs.setValueForSomeKey(LAST_SAVED_APK_INFO, converted != null ? converted : "");
    }

    @Override
    public void timeInstallApkDialog(final long time) {
        corePrefs.setLongValueForSomeKey(TIME_LAST_INSTALL_DLG, time);
    }


    public static final class Companion {

        private Companion() {
            // Private constructor
        }
    }
}
