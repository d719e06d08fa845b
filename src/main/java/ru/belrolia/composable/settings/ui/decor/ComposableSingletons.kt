/*
 * Builds the decor settings screen as a composable lambda that creates one settings view model and
 * lays out three switch rows bound to its states inside a horizontally padded box. The view model
 * receives the composition's coroutine scope and context, the SplashActivity class and one
 * dependency resolved from the global Koin container. A second lambda wraps the first in
 * MaterialTheme so a host can show it themed.
 */
package ru.belrolia.composable.settings.ui.decor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import android.app.Activity
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import org.koin.core.context.GlobalContext
import ria.ui.viewmodels.settings.decor.DefaultSettingsDecorViewModel

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewSwitchRow
import ru.belrolia.reader5.activity.SplashActivity

internal object ComposableSingletons {
    // Decor switches: dark theme, image loading and viewed articles marking
    internal val settingsDecor: @Composable () -> Unit = {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        @Suppress("UNCHECKED_CAST")
        val settings = remember {
            // remember with no keys keeps one view model for the life of this composition, so
            // recompositions do not rebuild it or lose its state. GlobalContext.get() requires
            // Koin to be started before this lambda first runs, and the final get() resolves the
            // type from the constructor parameter.
            DefaultSettingsDecorViewModel(scope, context, SplashActivity::class.java as Class<Activity>, GlobalContext.get().get())
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.settings_horizontal_padding))
        ) {
            // The rows stack top to bottom in the order written here, each centered horizontally.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Each row takes one state from the view model plus a string id and a drawable id.
                // The same pattern repeats for the two rows below.
                SettingsViewSwitchRow(
                    isChecked = settings.darkMode,
                    text = R.string.settings_black_theme,
                    icon = R.drawable.ic_brightness_dark_mode_dark)

                SettingsViewSwitchRow(
                    isChecked = settings.loadingImage,
                    text = R.string.setting_name_load_images,
                    icon = R.drawable.loading_image)

                SettingsViewSwitchRow(
                    isChecked = settings.usingViewedArticlesMode,
                    text = R.string.setting_name_viewed_articles,
                    icon = R.drawable.settings_viewed_articles)
            }
        }
    }

    /**
     * The existing settingsDecor lambda is passed as the theme content, so the themed and unthemed
     * versions share one body.
     */
    internal val themedSettingsDecor: @Composable () -> Unit = {
        MaterialTheme(content = settingsDecor)
    }
}
