/*
 * Stores and reads this app's settings. Audio playback speed lives in a Jetpack DataStore and can
 * be read as a Flow, read with a blocking call or written asynchronously. Every other setting is
 * read and written through getPreference/putPreference on the object returned by appSharedPrefs.
 * Font size is stored as a float position and mapped either to a RiaFontSize or to a text scale
 * factor. The defaults for dark mode and the notification flags are worked out from current system
 * state each time one of them is read.
 */
package ru.belrolia.riadata.settings.prefs

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.getPreference
import com.isSystemInDarkMode
import com.putPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.settings.consts.RiaFontSize
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

/**
 * defaultFontSettingPos is returned whenever no font position has been saved.
 * isImageLoadingDefaultValue plays the same role for the image loading switch.
 */
class RiaCorePrefsImpl(
    private val defaultFontSettingPos: Float,
    private val isImageLoadingDefaultValue: Boolean = true,
    private val appContextProvider: AppContextProvider,
    private val appSharedPrefs: AppPrefsProvider,
) : RiaCorePrefs {

    // audio playback speed preferences
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("ria_data_store")
    /**
     * When this key is absent, every audio speed reader falls back to 1.0f.
     */
    private val audioSpeedKey = floatPreferencesKey("radio_speed")

    private val dispatcher = Dispatchers.IO
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later speed writes can
     * still run on the IO dispatcher.
     */
    private val mainScope by lazy { CoroutineScope(dispatcher + SupervisorJob()) }

    /**
     * Emits a new value each time the DataStore content changes, mapping a missing speed to 1.0f.
     */
    override fun audioPlaybackSpeedFlow(): Flow<Float> {
        return appContextProvider.appContext.dataStore.data.map { preferences ->
            preferences[audioSpeedKey] ?: 1.0f
        }
    }

    /**
     * Blocks the calling thread until DataStore delivers its current snapshot, then reads the key
     * from that snapshot.
     */
    override fun getAudioPlaybackSpeed(): Float = runBlocking {
        appContextProvider.appContext.dataStore.data.first()
    }[audioSpeedKey] ?: 1.0f

    override fun setAudioPlaybackSpeed(value: Float) {
        // The write runs asynchronously, so a getAudioPlaybackSpeed call made right after this
        // returns may still see the old value.
        mainScope.launch { appContextProvider.appContext.dataStore.edit { it[audioSpeedKey] = value } }
    }

    // is metered auto update enabled preferences
    override fun isMeteredAutoUpdate(): Boolean = prefs()
        .getPreference(RiaCorePrefIds.METERED_AUTO_UPDATE_KEY, true)

    override fun setMeteredAutoUpdate(state: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.METERED_AUTO_UPDATE_KEY, state)

    // is auto update enabled preferences
    override fun isAutoUpdate(): Boolean = prefs().getPreference(RiaCorePrefIds.AUTO_UPDATE_KEY, true)

    override fun setAutoUpdate(state: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.AUTO_UPDATE_KEY, state)

    // app major font size preferences
    override fun getRiaFontSize(): RiaFontSize = when (getRiaFont()) {
        // Matching uses exact float equality, so 2f gives L, while 0f, 2.5f or any other unlisted
        // value falls through to S.
        1f -> RiaFontSize.M
        2f -> RiaFontSize.L
        3f -> RiaFontSize.XL
        4f -> RiaFontSize.XXL
        else -> RiaFontSize.S
    }

    override fun getRiaFont(): Float = prefs()
        .getPreference(RiaCorePrefIds.RIA_FONT_SIZE_KEY, defaultFontSettingPos)

    override fun setRiaFont(position: Float) = prefs()
        .putPreference(RiaCorePrefIds.RIA_FONT_SIZE_KEY, position)

    // app dark mode preferences
    override fun isDarkMode(): Boolean = prefs()
        .getPreference(RiaCorePrefIds.IS_DARK_MODE_KEY, isSystemInDarkMode(appContextProvider.appContext))

    /**
     * Once saved, this value replaces the system dark mode default that isDarkMode would otherwise
     * compute.
     */
    override fun setDarkMode(isDarkMode: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.IS_DARK_MODE_KEY, isDarkMode)

    // is app loading images
    override fun isLoadingImage(): Boolean = prefs()
        .getPreference(RiaCorePrefIds.APP_IS_LOADING_IMAGES_KEY, isImageLoadingDefaultValue)

    override fun setLoadingImage(isLoadingImage: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.APP_IS_LOADING_IMAGES_KEY, isLoadingImage)

    /**
     * Reads the flag with a default of false, so it stays false until
     * setLoadingImageDisabledDlgShownFlag is called.
     */
    override fun getLoadingImageDisabledDlgShownFlag(): Boolean =
        getLoadingImageDisabledDlgShownBool()

    private fun getLoadingImageDisabledDlgShownBool(): Boolean = prefs()
        .getPreference(RiaCorePrefIds.LOADING_IMAGE_DISABLED_DLG_SHOWN_FLAG, false)

    /**
     * Always writes true, and no public method in this class sets the flag back to false.
     */
    override fun setLoadingImageDisabledDlgShownFlag() = setLoadingImageDisabledDlgShownBool(true)

    private fun setLoadingImageDisabledDlgShownBool(flag: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.LOADING_IMAGE_DISABLED_DLG_SHOWN_FLAG, flag)

    // set to "true" if app managed to request notification permission at least once
    override fun getNotificationPermissionRequestedFlag(): Boolean = prefs()
        .getPreference<Boolean>(
            RiaCorePrefIds.NOTIFICATION_HAS_BEEN_REQUESTED,
            hasNotificationPermission()
        )

    /**
     * Until this is first called, the getter falls back to whether notification permission is
     * granted right now.
     */
    override fun setNotificationPermissionRequestedFlag(flag: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.NOTIFICATION_HAS_BEEN_REQUESTED, flag)

    /**
     * A null view or any view that is not a TextView is left unchanged. Otherwise the textSize is
     * read from the given style, using 0 if the style has none, then scaled and applied in pixels.
     */
    override fun applyScaledFont(view: View?, fontResID: Int) {
        if (view is TextView) {
            val ta = view.context.theme.obtainStyledAttributes(fontResID, intArrayOf(android.R.attr.textSize))
            val size = ta.getDimensionPixelSize(0, 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledFontSize(size))
            // Recycling is done only after the size has been read, because reading from a recycled
            // TypedArray is not allowed.
            ta.recycle()
        }
    }

    /**
     * Uses the stored font position. For example, a stored 3f with size 32 gives 1.375 × 32 =
     * 44.0. Unlisted positions keep the size at 1×.
     */
    override fun getScaledFontSize(size: Int): Float = when (prefs()
        .getPreference(RiaCorePrefIds.RIA_FONT_SIZE_KEY, defaultFontSettingPos)) {
        1f -> 1.125f
        2f -> 1.25f
        3f -> 1.375f
        4f -> 1.5f
        else -> 1f
    } * size

    /**
     * With no stored value, the result follows the current notification permission, so it can
     * change without anything being written.
     */
    override fun isPushNotificationsEnabled(): Boolean = prefs()
        .getPreference(
            RiaCorePrefIds.PUSH_NOTIFICATIONS_HAS_BEEN_ENABLED,
            hasNotificationPermission()
        )

    override fun setPushNotificationsEnabled(enabled: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.PUSH_NOTIFICATIONS_HAS_BEEN_ENABLED, enabled)

    // RIA - universal values

    override fun getBooleanValueForSomeKey(key: String): Boolean = prefs()
        .getPreference(key, false)

    /**
     * The generic getters fall back to false and 0L for missing keys, and these setters store
     * under whatever key the caller passes.
     */
    override fun setBooleanValueForSomeKey(key: String, value: Boolean) = prefs()
        .putPreference(key, value)

    override fun getLongValueForSomeKey(key: String): Long = prefs()
        .getPreference(key, 0L)

    override fun setLongValueForSomeKey(key: String, value: Long) = prefs()
        .putPreference(key, value)

    override fun getValueForSomeKey(key: String): String = prefs()
        .getPreference(key, "")

    override fun setValueForSomeKey(key: String, value: String) = prefs()
        .putPreference(key, value)

    override fun getUsingViewedArticlesMode(): Boolean = prefs()
        .getPreference(RiaCorePrefIds.USING_VIEWED_ARTICLES_KEY, true)

    override fun setUsingViewedArticlesMode(state: Boolean) = prefs()
        .putPreference(RiaCorePrefIds.USING_VIEWED_ARTICLES_KEY, state)

    // get app's scaled font size for some size
    override fun getScaledFontSize(fontSize: Int, fontSetting: Float): Float = when (fontSetting) {
        // Uses the same factor table as getScaledFontSize(size) but takes the position from the
        // caller, so 4f with fontSize 20 gives 30.0.
        1f -> 1.125f
        2f -> 1.25f
        3f -> 1.375f
        4f -> 1.5f
        else -> 1f
    } * fontSize

    // ----=== private methods ===----

    private fun hasNotificationPermission(): Boolean = appContextProvider.appContext.hasNotificationPermission()

    /**
     * Every non-audio accessor calls this again on each use, so this class keeps no reference to
     * the preferences object.
     */
    private fun prefs() = appSharedPrefs.prefs()

    /**
     * These strings are the keys already holding saved values. Renaming one makes its getter
     * return the default again.
     */
    private object RiaCorePrefIds {
        const val RIA_FONT_SIZE_KEY = "font_size"
        const val IS_DARK_MODE_KEY = "is_dark_mode"
        const val APP_IS_LOADING_IMAGES_KEY = "app_loading_image"
        const val METERED_AUTO_UPDATE_KEY = "metered_auto_update_key"
        const val AUTO_UPDATE_KEY = "auto_update_key"
        const val USING_VIEWED_ARTICLES_KEY = "viewed_articles_key"
        const val LOADING_IMAGE_DISABLED_DLG_SHOWN_FLAG = "loading_image_disabled_dlg_shown_flag"
        const val NOTIFICATION_HAS_BEEN_REQUESTED = "notification_has_been_requested"
        const val PUSH_NOTIFICATIONS_HAS_BEEN_ENABLED = "push_notifications_has_been_enabled"
    }
}
