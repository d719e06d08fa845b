/*
 * Keeps a JSON log of self and user update attempts in preferences and decides whether to offer an
 * app update. Each attempt reads the stored log, appends an entry and writes the whole log back,
 * and hasSelfUpdateAttempt scans that same log. getUpdateAppInfo checks handshake update info
 * against version 80 and a one-day cooldown measured from the time saveUpdateDecisionTime stores.
 * Saved APK info is converted to and from JSON, returning null instead of throwing.
 */
package ru.belrolia.reader5.util.update;

import com.DependencyGraph;
import com.google.gson.Gson;
import com.ErrorLogger;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import com.HandshakeManager;

import java.util.Arrays;
import java.util.Iterator;

import ru.belrolia.reader4.data.hs.SelfUpdateInfo;
import ru.belrolia.reader5.data.update.UpdateAppInfo;
import ru.belrolia.reader5.data.update.UpdateLogEntry;
import ru.belrolia.reader5.data.update.UpdatesLog;
import ru.belrolia.reader5.dialog.update.UpdateDialogType;
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider;
import ru.belrolia.riadata.core.update.SavedApkInfo;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;
import ru.belrolia.shared.log.ProdLogKt;

public final class UpdateHelperKt {
    private static final String tag = "UpdateHelper";

    /**
     * FIRST_TIME_UPDATE while the injected provider reports the dialog was never shown before,
     * REGULAR_UPDATE afterwards.
     */
    public static final UpdateDialogType getUpdateDialogType() {
        return !((AutoUpdateInfoProvider) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AutoUpdateInfoProvider.class), null, null)).isUpdateDialogShownBefore() ? UpdateDialogType.FIRST_TIME_UPDATE : UpdateDialogType.REGULAR_UPDATE;
    }

    public static final void addSelfUpdateAttempt(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        addUpdateEntry(url, "self");
    }

    public static final void addUserUpdateAttempt(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        addUpdateEntry(url, "user");
    }

    /**
     * Read-modify-write on one preference: the stored log is parsed, the new entry appended and
     * the complete log serialized again, so every earlier entry is rewritten on each call.
     */
    public static final void addUpdateEntry(String url, String method) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        // Each entry carries version 80, which hasSelfUpdateAttempt later matches, and the current
        // time in milliseconds.
        UpdateLogEntry updateLogEntry = new UpdateLogEntry(80, url, Long.valueOf(System.currentTimeMillis()), method);
        UpdatesLog updatesLog = getUpdatesLog();
        // An empty or unparsable stored log starts a new one, so unparsable earlier text is
        // replaced rather than kept.
        if (updatesLog == null) {
            updatesLog = new UpdatesLog();
        }
        updatesLog.getUpdates().add(updateLogEntry);
        String json = new Gson().toJson(updatesLog);
        RiaBestPrefs riaBestPrefs = (RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null);
        Intrinsics.checkNotNull(json);
        riaBestPrefs.setLoggedSelfUpdates(json);
        log("update log saved");
    }

    /**
     * True only when some entry with version 80 has method "self"; user attempts alone, or entries
     * from other versions, give false.
     */
    public static final boolean hasSelfUpdateAttempt() {
        UpdatesLog updatesLog = getUpdatesLog();
        if (updatesLog == null) {
            return false;
        }
        if (updatesLog.getUpdates().isEmpty()) {
            return false;
        }
        Iterator<UpdateLogEntry> it = updatesLog.getUpdates().iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            UpdateLogEntry next = it.next();
            Integer version = next.getVersion();
            // Entries logged by another version are skipped; only this version's entries are
            // checked for "self" below.
            if (version == null || version.intValue() != 80) {
                continue;
            }
            if (Intrinsics.areEqual(next.getMethod(), "self")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null for an empty preference, without parsing, and for text Gson fails on, after the error
     * is reported.
     */
    private static final UpdatesLog getUpdatesLog() {
        String loggedSelfUpdates = ((RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null)).getLoggedSelfUpdates();
        if (loggedSelfUpdates.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(loggedSelfUpdates, UpdatesLog.class);
        } catch (Throwable error) {
            ErrorLogger.report(error);
            return null;
        }
    }

    private static final void log(String message) {
        ProdLogKt.prodLogD(Updater.INSTANCE.getTag(), message);
    }

    private static final void logUpdateDialog(boolean needed) {
        // Formats false into "there is not a need to show an update dialog".
        String format = String.format("there is %sa need to show an update dialog", Arrays.copyOf(new Object[]{needed ? " " : "not "}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        log(format);
    }

    /**
     * Stores now in milliseconds; getUpdateAppInfo keeps the dialog hidden until a day after this
     * value.
     */
    public static final void saveUpdateDecisionTime() {
        long currentTimeMillis = System.currentTimeMillis();
        ((RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null)).setDecisionUpdateAppTime(currentTimeMillis);
    }

    /**
     * Null when no handshake info exists, it is invalid, its version is not above 80, the cooldown
     * has not passed or its URL is null; otherwise the URL paired with true.
     */
    public static final UpdateAppInfo getUpdateAppInfo() {
        SelfUpdateInfo updateInfo = HandshakeManager.getSelfUpdateInfo();
        if (updateInfo == null) {
            logUpdateDialog(false);
            return null;
        }
        boolean updateAvailable = updateInfo.isValid() && 80 < updateInfo.versionNumber();
        logUpdateDialog(updateAvailable);
        // the dialog is shown again no sooner than a day after the last decision
        boolean tooEarly = updateAvailable && ((RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null)).getDecisionUpdateAppTime() + 86400000L > System.currentTimeMillis();
        // Example: a decision saved at time T, checked at T plus 23 hours, gives T plus 24 hours
        // greater than now, so tooEarly; at T plus 25 hours the dialog may show.
        if (tooEarly) {
            log("not enough time spent to show UpdateAppDialog next time");
        }
        boolean showDialog = tooEarly ? false : updateAvailable;
        if (showDialog) {
            String url = updateInfo.getUrl();
            if (url != null) {
                return new UpdateAppInfo(url, true);
            }
        }
        return null;
    }

    /**
     * Null instead of an exception if Gson cannot serialize the info.
     */
    public static final String convertSavedApkInfoToString(SavedApkInfo apkInfo) {
        Intrinsics.checkNotNullParameter(apkInfo, "apkInfo");
        try {
            return new Gson().toJson(apkInfo);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null if the JSON cannot be parsed into SavedApkInfo, so callers must handle a missing
     * result.
     */
    public static final SavedApkInfo convertStringToSavedApkInfo(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            return new Gson().fromJson(json, SavedApkInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
