/*
 * Builds an AriaModel describing one article viewed on this device. It packs the device id, the
 * app install time, the current time, the manufacturer and model, a hash of the URL and the page
 * list into a MetaArticleInfo, then pairs it with the app version and the OS release. The result
 * is null unless title, url and id are all non-empty.
 */
package com;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.data.aria.AriaModel;
import ru.belrolia.reader5.data.aria.MetaArticleInfo;
import ru.belrolia.reader5.data.aria.Version;
import kotlin.jvm.internal.Intrinsics;

public final class AriaModelFactory {
    public static final AriaModelFactory INSTANCE = new AriaModelFactory();

    public final AriaModel createAriaModel(String id, String issuer, String title, String url, long date, ArrayList pages, String metaPageType) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(issuer, "issuer");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(metaPageType, "metaPageType");

        String srcType = "mobile:" + issuer;
        String deviceId = FontScaler.getDeviceId();
        // The install time is stored in milliseconds, and -1 is the fallback when the key is
        // absent.
        long installationDateApp = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L);
        // When the value is missing, an UpgradeTaskOne is run once and the value is read again. If
        // it is still absent, -1 / 1000 truncates to 0, so installationDate becomes "0".
        if (installationDateApp == -1) {
            UpgradeTaskOne initializer = new UpgradeTaskOne();
            initializer.onPositionChanged(0, 0);
            installationDateApp = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L);
        }
        // Integer division turns milliseconds into whole seconds, e.g. 123456789 becomes "123456".
        String installationDate = String.valueOf(installationDateApp / 1000);
        // Title, url and id must each be non-empty or the method falls through to null. The id is
        // already checked for null at entry but may still be empty.
        if (!TextUtils.isEmpty(title)) {
            String titleWithDate = title + ", " + DateFormatter.getInstance().formatShortDate(date);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            if (!TextUtils.isEmpty(url)) {
                String device = Build.MANUFACTURER + "|" + Build.MODEL;
                if (!TextUtils.isEmpty(id)) {
                    String dateValue = String.valueOf(date);
                    if (pages == null) {
                        pages = new ArrayList<>();
                    }
                    ArrayList pageList = pages;
                    String urlHash = FontScaler.hash(url);
                    // Throws if the device id is null, but only once all three emptiness checks
                    // have passed.
                    Intrinsics.checkNotNull(deviceId);
                    MetaArticleInfo metaArticleInfo = new MetaArticleInfo(srcType, deviceId, installationDate, titleWithDate, timestamp, url, null, metaPageType, device, title, id, url, dateValue, pageList, "", urlHash);
                    metaArticleInfo.prepare();
                    Version.Agent agent = new Version.Agent(FontScaler.getVersionName(ReaderApp.getInstance()));
                    String osRelease = Build.VERSION.RELEASE;
                    Intrinsics.checkNotNullExpressionValue(osRelease,
                            "RELEASE");
                    return new AriaModel(agent, new Version.Os(osRelease), metaArticleInfo);
                }
            }
        }
        return null;
    }
}
