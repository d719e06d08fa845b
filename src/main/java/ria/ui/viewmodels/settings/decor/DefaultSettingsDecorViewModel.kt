/*
 * Holds display and update settings as Compose states, seeded from RiaCorePrefs and from the
 * global dark-mode flag, and writes each later change back to the prefs. Every state is watched
 * through snapshotFlow in the given scope, so the writes last only as long as that scope. A
 * dark-mode change also restarts the app from cls on the main thread after a short delay.
 */
package ria.ui.viewmodels.settings.decor

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.ContextUtils
import com.DecorSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import kotlin.math.roundToInt

internal class DefaultSettingsDecorViewModel(
    scope: CoroutineScope,
    context: Context,
    cls: Class<Activity>,
    riaCorePrefs: RiaCorePrefs,
) : DecorSettings {
    /**
     * Starts from the same stored value as riaFont, but only riaFont is observed, so changes made
     * here are not written to the prefs.
     */
    override val riaFontPref: MutableState<Float> = mutableStateOf(riaCorePrefs.getRiaFont())
    override val riaFont: MutableState<Float> = mutableStateOf(riaCorePrefs.getRiaFont())
    /**
     * Seeded from the global flag rather than from riaCorePrefs, yet written back through
     * riaCorePrefs.setDarkMode.
     */
    override val darkMode: MutableState<Boolean> = mutableStateOf(GlobalInjectionsKt.isDarkMode())
    override val loadingImage: MutableState<Boolean> = mutableStateOf(riaCorePrefs.isLoadingImage())
    override val autoUpdate: MutableState<Boolean> = mutableStateOf(riaCorePrefs.isAutoUpdate())
    override val meteredAutoUpdate: MutableState<Boolean> =
        mutableStateOf(riaCorePrefs.isMeteredAutoUpdate())

    override val usingViewedArticlesMode: MutableState<Boolean> =
        mutableStateOf(riaCorePrefs.getUsingViewedArticlesMode())

    /**
     * The font collector stores a rounded value, so 14.6 is saved as 15.0 while riaFont itself
     * keeps 14.6.
     */
    init {
        // Each flow skips its initial value so only later changes are written back to the prefs.
        snapshotFlow { riaFont.getFontValuePercentage() }
            .drop(1)
            .onEach { riaCorePrefs.setRiaFont(it.roundToInt().toFloat()) }
            .launchIn(scope)
        snapshotFlow { usingViewedArticlesMode.usingViewedArticlesMode }
            .drop(1)
            .onEach { riaCorePrefs.setUsingViewedArticlesMode(it) }
            .launchIn(scope)
        snapshotFlow { loadingImage.isLoadingImage }
            .drop(1)
            .onEach { riaCorePrefs.setLoadingImage(it) }
            .launchIn(scope)
        snapshotFlow { autoUpdate.isAutoUpdate }
            .drop(1)
            .onEach { riaCorePrefs.setAutoUpdate(it) }
            .launchIn(scope)
        snapshotFlow { meteredAutoUpdate.isMeteredAutoUpdate }
            .drop(1)
            .onEach { riaCorePrefs.setMeteredAutoUpdate(it) }
            .launchIn(scope)
        snapshotFlow { darkMode.isDarkMode }
            .drop(1)
            .onEach {
                // The pref is written at once, before the delayed restart is queued.
                riaCorePrefs.setDarkMode(it)
                // Restart the activity shortly after the theme change so the new mode is applied.
                CoroutineScope(Dispatchers.Main).launch {
                    // This runs in its own main-thread scope rather than scope, so cancelling
                    // scope does not stop a restart that is already queued.
                    delay(500L)
                    // The app starts again from cls with the new theme. If no Activity can be found
                    // from the context, the restart is silently skipped while the pref is still saved.
                    ContextUtils.getActivity(context)?.run {
                        // Closing the whole task first means no screen in the old theme stays on
                        // the back stack.
                        finishAffinity()
                        startActivity(Intent(this, cls))
                    }
                }
            }
            .launchIn(scope)
    }
    /**
     * Reading value inside snapshotFlow registers the state read, and snapshotFlow emits only when
     * the result differs from the previous one, so setting an equal value triggers no write.
     */
    companion object {
        private fun MutableState<Float>.getFontValuePercentage(): Float = value
        private val MutableState<Boolean>.isLoadingImage: Boolean get() = value
        private val MutableState<Boolean>.isAutoUpdate: Boolean get() = value
        private val MutableState<Boolean>.isMeteredAutoUpdate: Boolean get() = value
        private val MutableState<Boolean>.usingViewedArticlesMode: Boolean get() = value
        private val MutableState<Boolean>.isDarkMode: Boolean get() = value
    }
}
