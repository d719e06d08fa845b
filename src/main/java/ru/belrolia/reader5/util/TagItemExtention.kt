/*
 * Builds an AriaModel analytics record for a tag from the device id, the install timestamp used as
 * user id, the tag's title, URL and id, the device name, and the app and OS versions. It returns
 * null when the title, URL or id is empty. If no install date is stored yet, it asks
 * AppInstallTracker to save one first. The JvmName annotations let Java call it as
 * TagItemExtention.getAriaModel(tag).
 */
@file:JvmName("TagItemExtention")
@file:JvmMultifileClass

package ru.belrolia.reader5.util

import android.os.Build
import android.text.TextUtils
import com.AppInstallTracker
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.data.aria.MetaArticleInfo
import ru.belrolia.reader5.data.aria.Version

@get:JvmName("getAriaModel")
val TagItem.ariaModel: AriaModel?
    get() {
        val deviceUUID = AppUtils.getDeviceId()

        // -1 means no stored install date; saveInstallDate(0, 0) is called and the value is read
        // again.
        var installationDateApp = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1)
        if (installationDateApp == -1L) {
            val installTracker = AppInstallTracker()
            installTracker.saveInstallDate(0, 0)
            installationDateApp = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1)
        }

        val userID = installationDateApp.toString()

        // These checks run after the device and install lookups, so those lookups happen even when
        // the result is null.
        if (TextUtils.isEmpty(title)) return null
        val articleTitl = title

        val timeFormat = System.currentTimeMillis().toString()

        if (TextUtils.isEmpty(tagUrl)) return null
        val articleURL = tagUrl

        // Produces "manufacturer|model" from the Build fields.
        val deviceName = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL

        if (TextUtils.isEmpty(id)) return null
        val keywords = id

        val context = "list"
        val publisher = "mobile:rian"

        val section = AppUtils.getHost(tagUrl)

        // Field names do not match their content: urlref carries the device id, eventid the
        // install timestamp, and eventtype "list". urlref passed to page_ref_ is not a local here,
        // so it comes from outside this getter.
        val meta = MetaArticleInfo(
            publisher = publisher,
            urlref = deviceUUID,
            eventid = userID,
            articlename = articleTitl,
            eventtime = timeFormat,
            page_url_ = articleURL,
            page_ref_ = urlref,
            eventtype = context,
            system = deviceName,
            meta_title_ = articleTitl,
            null,
            null,
            null,
            null,
            "",
            section
        )
        // Keywords take the tag id and tags take the title, set after construction.
        meta.meta_keyw_ = keywords
        meta.meta_tags_ = title

        val adapterversion = AppUtils.getVersionName(ReaderApp.getInstance())

        return AriaModel(
            agent = Version.Agent(adapterversion),
            os = Version.Os(android.os.Build.VERSION.RELEASE),
            meta = meta
        )
    }
