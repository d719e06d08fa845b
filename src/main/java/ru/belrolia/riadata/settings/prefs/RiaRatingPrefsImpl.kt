package ru.belrolia.riadata.settings.prefs

import android.content.SharedPreferences
import com.getPreference
import com.putPreference
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs

/** Хранение [RiaRatingPrefs] в общих prefs приложения. */
class RiaRatingPrefsImpl(
    private val appSharedPrefs: AppPrefsProvider,
) : RiaRatingPrefs {

    /**
     * The provider is re-queried on each access rather than cached in this class.
     */
    private val prefs: SharedPreferences
        get() = appSharedPrefs.prefs()

    /** Счётчик сессий приложения для оценки. */
    override fun getAppSessionCount(): Int = prefs.getPreference(PREF_KEY_APP_SESSIONS_COUNT, 0)

    /** Установить флаг необходимости показать диалог оценки. */
    override fun setNeedToShowRating(value: Boolean) =
        prefs.putPreference(PREF_KEY_NEED_TO_SHOW_RATING, value)

    /** Сохранённая последняя версия приложения. */
    override fun getAppLastVersionSaved(): Int = prefs.getPreference(LAST_APP_VERSION_SAVED, 0)

    /** Показан ли уже второй диалог. */
    override fun getDlg2Shown(): Boolean = prefs.getPreference(DLG2_SHOWN_FLAG, false)

    /** Сохранить счётчик сессий. */
    override fun setAppSessionCount(value: Int) =
        prefs.putPreference(PREF_KEY_APP_SESSIONS_COUNT, value)

    /** Текущий флаг «больше не показывать предложение оценки». */
    override fun getDontShowRating(): Boolean = prefs.getPreference(PREF_KEY_DONT_SHOW_RATING, false)

    /** Нужно ли показать диалог оценки. */
    override fun getNeedToShowRating(): Boolean =
        prefs.getPreference(PREF_KEY_NEED_TO_SHOW_RATING, false)

    /** Сохранить версию приложения. */
    override fun setAppLastVersionSaved(version: Int) =
        prefs.putPreference(LAST_APP_VERSION_SAVED, version)

    /** Отметить второй диалог показанным. */
    override fun setDlg2Shown(value: Boolean) = prefs.putPreference(DLG2_SHOWN_FLAG, value)

    /** Установить флаг «больше не показывать предложение оценки». */
    override fun setDontShowRating(value: Boolean) = prefs.putPreference(PREF_KEY_DONT_SHOW_RATING, value)

    /**
     * These strings are keys to values already persisted on devices. Renaming any of them resets
     * that value to its default: 0 for the counter and version, false for the flags.
     */
    private companion object {
        const val DLG2_SHOWN_FLAG = "dlg2_shown_flag"

        // Read with a default of 0, so a fresh install looks like no version was saved and differs
        // from any positive version it is compared with.
        const val LAST_APP_VERSION_SAVED = "last_app_version"

        // The counter is only read and written here. Incrementing it is left to the caller, as a
        // read followed by a separate write.
        const val PREF_KEY_APP_SESSIONS_COUNT = "rating_app_session_counter"

        const val PREF_KEY_NEED_TO_SHOW_RATING = "need_to_show_rating_dlg"

        const val PREF_KEY_DONT_SHOW_RATING = "dont_show_rating_flg"
    }
}
