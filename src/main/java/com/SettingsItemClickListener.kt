/*
 * Routes clicks on settings rows to actions by matching the row's TypedItem tag against localized
 * resource strings. Most matches post a DoShowAnotherSettingsScreen event with a screen number.
 * Other rows reset stored preferences, clear image or article caches, or open a time picker for
 * the notification quiet period. The picker writes its result through SilentTimeListener under the
 * same preference key it was opened with.
 */
package com

import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Calendar
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen
import ru.belrolia.reader4.event.settings.DoUpdateAllData
import ru.belrolia.reader4.event.settings.DoUpdateDataManagement
import ru.belrolia.reader4.util.DateFormatter

/**
 * Holds no state, so one instance can be shared by every settings row.
 */
class SettingsItemClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (null == v) {
            return
        }

        // Rows without a TypedItem tag, such as plain views, are ignored silently.
        val tag = v.tag
        if (tag == null || tag !is TypedItem) {
            return
        }
        // Labels are read from resources on each click, so matching follows the current locale
        // rather than fixed text.
        val resources = v.context.resources
        val gdprFeedbackName: String = resources.getString(R.string.gdpr_feedback)
        val textSizeName: String = resources.getString(R.string.settings_text_size_title)
        // The branches are tried in order and the first match wins. Only this one compares the
        // title; every other branch compares the subtitle, always ignoring case.
        if (textSizeName.equals(tag.title, true)) {
            DoShowAnotherSettingsScreen(2).post()
        } else if (resources.getString(R.string.settings_personal_office_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(12).post()
        } else if (resources.getString(R.string.settings_notifications_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(3).post()
        } else if (resources.getString(R.string.settings_about_title).equals(tag.subtitle, true)) {
            DoShowAnotherSettingsScreen(7).post()
        } else if (resources.getString(R.string.setting_feedback).equals(tag.subtitle, true)) {
            // This feedback label and the later settings_feedback label both lead to screen 9.
            DoShowAnotherSettingsScreen(9).post()
        } else if (resources.getString(R.string.settings_agreement_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(5).post()
        } else if (resources.getString(R.string.settings_privacy_title)
                .equals(tag.subtitle, true)
        ) {
            // Two privacy rows share a subtitle, so the item id decides which screen opens.
            if (tag.id == "gdpr") {
                DoShowAnotherSettingsScreen(8).post()
            } else {
                DoShowAnotherSettingsScreen(15).post()
            }
        } else if (resources.getString(R.string.settings_feedback).equals(tag.subtitle, true)) {
            DoShowAnotherSettingsScreen(9).post()
        } else if (resources.getString(R.string.gdpr_cookie_policy)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(14).post()
        } else if (gdprFeedbackName.equals(tag.subtitle, ignoreCase = true)) {
            DoShowAnotherSettingsScreen(13).post()
        } else if (resources.getString(R.string.settings_impressum_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(11).post()
        } else if (resources.getString(R.string.settings_edition_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(10).post()
        } else if (resources.getString(R.string.setting_ria_install)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(6).post()
        } else if (resources.getString(R.string.settings_sections_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(1).post()
        } else if (resources.getString(R.string.settings_storage_title)
                .equals(tag.subtitle, true)
        ) {
            DoShowAnotherSettingsScreen(4).post()
        } else if (resources.getString(R.string.setting_name_reset)
                .equals(tag.subtitle, true)
        ) {
            // Removes the stored theme, font size, ordering, notification, quiet-period and
            // auto-update preferences through the shared ApiEngineHelper.
            val instance: ApiEngineHelper = ApiEngineHelper.getInstance()

            instance.removeIntValue("settings_theme")
            instance.removeIntValue("settings_font_size")
            instance.removeIntValue("settings_ordered_main")
            instance.removeBooleanValue("settings_confirmed_exit")
            instance.removeBooleanValue("settings_loading_image")
            instance.removeBooleanValue("settings_image_saturation")
            instance.removeBooleanValue("settings_notification")
            instance.removeBooleanValue("settings_notification_vibr")
            instance.removeBooleanValue("settings_notification_sound")
            instance.removeBooleanValue("settings_notification_led")

            instance.removeLongValue("settings_notification_silent_start")
            instance.removeLongValue("settings_notification_silent_stop")
            instance.removeBooleanValue("settings_auto_update")

            // When there are no customizable feeds, DoUpdateAllData is posted and the method
            // returns here.
            val sections: ArrayList<Feed> = HandshakeManager.getAllCustomizableFeeds()
            if (sections.isEmpty()) {
                DoUpdateAllData().post()
                return
            }

            var section: Feed?
            var key: String
            for (feedMenuItem in sections) {
                section = feedMenuItem
                // Null feeds and feeds with empty ids are skipped, since they would produce a key
                // with no id suffix.
                if (section == null || TextUtils.isEmpty(section.id)) continue
                // For example, a feed id of "world" gives the key "settings_feed_enabled_world".
                key = "settings_feed_enabled_" + section.id
                ApiEngineHelper.getInstance().removeIntValue(key)
            }

            // Posted after the stored values are removed, so listeners reload from the reset
            // preferences.
            DoUpdateAllData().post()
        } else if (resources.getString(R.string.setting_name_clear_cache)
                .equals(tag.subtitle, true)
        ) {
            // Loading is paused while the disk and memory caches are emptied, then resumed.
            // DoUpdateDataManagement is posted afterwards so the storage screen can refresh.
            ImageLoader.getInstance().pause()
            ImageLoader.getInstance().clearDiskCache()
            ImageLoader.getInstance().clearMemoryCache()
            ImageLoader.getInstance().diskCache.clear()
            ImageLoader.getInstance().memoryCache.clear()
            ImageLoader.getInstance().resume()
            DoUpdateDataManagement().post()
        } else if (resources.getString(R.string.setting_name_clear_article_cache)
                .equals(tag.subtitle, true)
        ) {
            // Uses the application instance rather than the view's context, so the call does not
            // depend on the clicked view.
            ApiEngineHelper.getInstance().clearArticlesCache(ReaderApp.getInstance())
            DoUpdateDataManagement().post()
        } else if (resources.getString(R.string.setting_name_notification_silent_start_mode)
                .equals(tag.subtitle, true)
        ) {
            // The quiet period start is stored under this key, and 22 is the default hour passed
            // to the calendar.
            showSilentTimeDialog(
                v.context,
                "settings_notification_silent_start",
                22
            )
        } else if (resources.getString(R.string.setting_name_notification_silent_end_mode)
                .equals(tag.subtitle, true)
        ) {
            // The quiet period end uses its own key, with 8 as the default hour.
            showSilentTimeDialog(
                v.context,
                "settings_notification_silent_stop",
                8
            )
        }
    }

    /**
     * Reads the stored time for the option, passing 0 when no value is stored, and gives it with
     * defHour to DateFormatter to build the calendar that seeds the picker. The same calendar and
     * key go to SilentTimeListener, which handles the chosen time.
     */
    private fun showSilentTimeDialog(context: Context, option: String, defHour: Int) {
        val cl = DateFormatter.getInstance().getCalendar(
            ApiEngineHelper.getInstance().getLongValue(option, 0), defHour
        )

        // A stored theme value of 1 selects the dark dialog style. Any other value, including the
        // default 0, selects the light style.
        val is_dark_theme =
            ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 1

        val themed_context = ContextThemeWrapper(
            context,
            if (is_dark_theme) R.style.Base_AlertDialog_AppCompat else R.style.Base_Theme_AppCompat_Light
        )

        // The final true makes the picker use 24-hour format, starting from the calendar's hour
        // and minute.
        val dlg = TimePickerDialog(
            themed_context, SilentTimeListener(option, cl),
            cl[Calendar.HOUR_OF_DAY], cl[Calendar.MINUTE], true
        )
        // The title is chosen from the preference key, so the picker's title matches the row that
        // opened it.
        if ("settings_notification_silent_stop".equals(option, ignoreCase = true)) dlg.setTitle(
            R.string.setting_name_notification_silent_end_mode
        )
        else dlg.setTitle(R.string.setting_name_notification_silent_start_mode)
        dlg.show()
    }
}
