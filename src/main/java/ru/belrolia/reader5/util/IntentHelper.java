/*
 * Starts outgoing intents for opening a URL, mailing a report to the moderators and sharing a
 * title with a link, and checks whether an intent can be resolved. URLs open in a custom tab when
 * the context's activity implements CustomTabsHost, otherwise through ACTION_VIEW. The report mail
 * body is built from the title, the URL, the device name, the Android release and the app version.
 * The four start methods are synchronized on INSTANCE, return true on success and send exceptions
 * to ErrorLogger instead of throwing.
 */
package ru.belrolia.reader5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ActivityUtils;
import com.CustomTabsHost;
import com.ErrorLogger;
import com.FontScaler;
import com.Mailer;
import com.TextFormatKt;

import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.util.customtabs.CustomTabUtilKt;

public final class IntentHelper {

    public static final IntentHelper INSTANCE = new IntentHelper();

    private IntentHelper() {
    }

    public synchronized boolean startBrowserIntent(@NonNull Context pContext, @NonNull String pUrl) {
        if (TextUtils.isEmpty(pUrl))
            return false;

        AppCompatActivity activity = ActivityUtils.getActivity(pContext);
        // The custom tab path reports success as soon as openUrlInCustomTab returns, without its
        // own error handling.
        if (activity != null && activity instanceof CustomTabsHost) {
            CustomTabUtilKt.openUrlInCustomTab(pUrl, activity);
            return true;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Parsing and starting share the try, so no handler for the URL, or a failing parse,
            // is logged and gives false.
            intent.setData(Uri.parse(pUrl));
            pContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return false;
    }

    @NonNull
    private String capitalize(@Nullable String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @NonNull
    private String getDeviceName() {
        // With manufacturer "vendor" and model "X1" the result is "Vendor X1". With model "vendor
        // X1" the manufacturer is not repeated and the result is "Vendor X1". startsWith is
        // case-sensitive, so "Vendor X1" would still get the prefix.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @NonNull
    private String prepareBodyText(@Nullable String pTitle, @Nullable String pUrl) {
        String appVersionString = FontScaler.getAppVersion(ReaderApp.getInstance());
        Resources resources = ReaderApp.getInstance().getResources();
        // trimIndent strips the four-space indent, so the body is two blank lines, the descriptor
        // line, "URL:", the URL, an optional "Header:" line, then device, Android release and app
        // version, one per line.
        String stringBuilder = "\n\n" +
                TextFormatKt.trimIndent("\n" +
                        "    " + resources.getString(R.string.report_descriptor) + "\n" +
                        "    URL:\n" +
                        "    ") +
                pUrl +
                "\n" +
                (!TextUtils.isEmpty(pTitle) ? "Header: " + pTitle + "\n" : "") +
                resources.getString(R.string.report_mail_device_text) + ":" +
                getDeviceName() + "\n" +
                "Android: " + Build.VERSION.RELEASE + "\n" +
                resources.getString(R.string.report_app_version_text) + ": " +
                appVersionString;
        return stringBuilder;
    }

    @NonNull
    public Intent getPlayerActivityIntent(@NonNull Context ctx) {
        // Plain explicit intent for MainActivity with no extras or flags.
        return new Intent(ctx, MainActivity.class);
    }

    public synchronized boolean startModeratorAttentionIntent(@NonNull Context pCtx, @NonNull String pTitle, @NonNull String pUrl) {
        boolean result = false;
        try {
            // Success means send() returned without throwing; it does not show that a mail was
            // actually sent.
            new Mailer.Builder(pCtx)
                    .setType("message/rfc822")
                    .setTo("moderator@newsapp.example")
                    .setSubject(pCtx.getString(R.string.report_mail_title) + " " + pTitle)
                    .setText(prepareBodyText(pTitle, pUrl))
                    .setChooserTitle(R.string.chooser_title)
                    .send();
            result = true;
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return result;
    }

    public synchronized boolean startShareIntent(@NonNull Activity pActivity, @NonNull String pTitle, @NonNull String pUrl) {
        boolean result = false;
        if (TextUtils.isEmpty(pTitle) || TextUtils.isEmpty(pUrl)) {
            return result;
        }
        // After trimIndent the text is the title, a blank line and the URL.
        String shareString = TextFormatKt.trimIndent("\n" +
                "    " + pTitle + "\n" +
                "\n" +
                "    " + pUrl + "\n" +
                "    ");
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Uri.decode unescapes percent sequences in both title and URL, so "a%20b" is shared as "a
        // b".
        intent.putExtra(Intent.EXTRA_TEXT, Uri.decode(shareString));
        intent.setType("text/plain");
        try {
            // Uses request code 1, so the result comes back to this activity's onActivityResult.
            pActivity.startActivityForResult(Intent.createChooser(intent, pActivity.getResources().getText(R.string.menu_share_through_chooser_text)), 1);
            result = true;
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return result;
    }

    public synchronized boolean startShareIntentWithoutActivity(@NonNull Context pContext, @NonNull String pTitle, @NonNull String pUrl) {
        boolean result = false;
        if (TextUtils.isEmpty(pTitle) || TextUtils.isEmpty(pUrl)) {
            return result;
        }
        String shareString = TextFormatKt.trimIndent("\n" +
                "    " + pTitle + "\n" +
                "\n" +
                "    " + pUrl + "\n" +
                "    ");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, Uri.decode(shareString));
        intent.setType("text/plain");
        try {
            // The same share text, but started from a plain Context, so the chooser needs NEW_TASK
            // and no result is returned.
            pContext.startActivity(Intent.createChooser(intent, pContext.getResources().getText(R.string.menu_share_through_chooser_text)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result = true;
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return result;
    }

    public boolean isCallable(@NonNull Context pContext, @Nullable Intent pIntent) {
        if (pIntent == null)
            return false;

        // Only activities accepting CATEGORY_DEFAULT count, so an intent resolvable only without
        // that category gives false.
        List<ResolveInfo> list = pContext.getPackageManager().queryIntentActivities(pIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
