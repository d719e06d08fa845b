package ru.belrolia.riadata.settings.prefs

import android.content.SharedPreferences
import com.getPreference
import com.putPreference
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.di.internal.RiaFeedPrefs

/** Хранение [RiaFeedPrefs] в общих prefs приложения. */
class RiaFeedPrefsImpl(
    private val appSharedPrefs: AppPrefsProvider,
) : RiaFeedPrefs {

    /**
     * The provider is asked again on every access, so each read and write goes to whatever prefs
     * it returns at that moment.
     */
    private val prefs: SharedPreferences
        get() = appSharedPrefs.prefs()

    /**
     * `"latest"` для [FEED_MODE_LATEST], иначе `"top-stories"`.
     */
    override fun getMainFeedId(): String =
        when (prefs.getPreference(PREF_KEY_MENU_MODE, 0)) {
            // When no mode is stored, the default read here is 0 while getMenuMode() defaults to
            // 1. Both differ from FEED_MODE_LATEST, so an unset mode yields "top-stories".
            FEED_MODE_LATEST -> "latest"
            else -> "top-stories"
        }

    /** Текущий режим ленты (по умолчанию `1`). */
    override fun getMenuMode(): Int = prefs.getPreference(PREF_KEY_MENU_MODE, 1)

    /** Флаг туториала сортировки ленты. */
    override fun getShowFeedSortTutorial(): String =
        prefs.getPreference(PREF_KEY_SHOW_FEED_SORT_TUTORIAL, "")

    /** Сохранить текущий режим ленты. */
    override fun setMenuMode(value: Int) = prefs.putPreference(PREF_KEY_MENU_MODE, value)

    /** Сохранить флаг туториала сортировки. */
    override fun setShowFeedSortTutorial(value: String) =
        prefs.putPreference(PREF_KEY_SHOW_FEED_SORT_TUTORIAL, value)

    private companion object {
        const val PREF_KEY_SHOW_FEED_SORT_TUTORIAL = "show_feed_sort_tutorial"

        // This stored key string differs from the constant's name. Changing it orphans values
        // already saved.
        const val PREF_KEY_MENU_MODE = "main_mode"

        /** Режим, при котором главной лентой служит `"latest"`. */
        const val FEED_MODE_LATEST = 2

    }
}
