/*
 * Turns a TagItem into an AriaModel that carries device, install, load-time and tag details
 * together with app and OS versions. It returns null when the tag's title, tag URL or id is empty,
 * and those checks come after the install date has been read.
 */
package ru.belrolia.reader5.util;

import android.os.Build;
import android.text.TextUtils;

import com.FontScaler;
import com.UpgradeTaskOne;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.data.aria.AriaModel;
import ru.belrolia.reader5.data.aria.MetaArticleInfo;
import ru.belrolia.reader5.data.aria.Version;

final class TagItemExtention__TagItemExtentionKt {
    public static final AriaModel getAriaModel(TagItem tagItem) {
        Intrinsics.checkNotNullParameter(tagItem, "<this>");

        String source = "mobile:" + tagItem.getIssuer();

        String idUser = FontScaler.getDeviceId();
        // -1 means no install date is stored; after the fallback below the value is read once
        // more, and if it is still absent the string becomes "-1".
        long installDateValue = ApiEngineHelper.getPreferences().getLongValue("INSTALLATION_DATE_APP", -1L);
        if (installDateValue == -1L) {
            UpgradeTaskOne installDateHelper = new UpgradeTaskOne();
            // Invoked only on the -1 path, and the preference is read again right after it.
            installDateHelper.onPositionChanged(0, 0);

            installDateValue = ApiEngineHelper.getPreferences().getLongValue("INSTALLATION_DATE_APP", -1L);
        }
        String installDate = String.valueOf(installDateValue);

        String title = null;
        if (TextUtils.isEmpty(tagItem.getTitle())) {
            return null;
        } else {
            title = tagItem.getTitle();
        }

        String loadTime = String.valueOf(System.currentTimeMillis());

        if (TextUtils.isEmpty(tagItem.getTagUrl())) {
            return null;
        }
        // Device manufacturer and model joined by a vertical bar.
        String sdkVersion = Build.MANUFACTURER + "|" + Build.MODEL;

        String tagId = "";
        if (TextUtils.isEmpty(tagItem.getId())) {
            return null;
        } else {
            tagId = tagItem.getId();
        }
        String hashedUrl = FontScaler.getHashedUrl(tagItem.getTagUrl());
        // Throws NullPointerException when no device id is available, even though the empty-field
        // checks have passed.
        Intrinsics.checkNotNull(idUser);

        String urlImg = tagItem.getTagUrl();
        String urlref = tagItem.getUrlref();

        // The tag URL goes in as urlImg and the title is passed twice.
        MetaArticleInfo metaArticleInfo = new MetaArticleInfo(source, idUser, installDate, title, loadTime, urlImg, urlref, "list", sdkVersion, title, null, null, null, null, "", hashedUrl);
        // The tag id and the title are set as keyword and tag fields after construction.
        metaArticleInfo.setMeta_keyw_(tagId);
        metaArticleInfo.setMeta_tags_(tagItem.getTitle());
        String appVersionName = FontScaler.getVersionName(ReaderApp.getInstance());
        Intrinsics.checkNotNullExpressionValue(appVersionName, "getVersionName(...)");
        Version.Agent agent = new Version.Agent(appVersionName);
        String osRelease = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(osRelease, "RELEASE");
        return new AriaModel(agent, new Version.Os(osRelease), metaArticleInfo);
    }
}
