package ru.belrolia.composable.settings.ui.decor

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.core.context.GlobalContext
import ria.ui.viewmodels.settings.decor.DefaultSettingsDecorViewModel
import ru.belrolia.radioSp21.compose.views.SettingsViewSwitchRow
import ru.belrolia.reader5.activity.SplashActivity
import ru.ria.ria.R

/** The decor screen (theme, images, viewed articles), or with autoUpdate set the auto-update switches. */
class FragmentSettingsDecor : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val autoUpdate = arguments?.getBoolean(AUTO_UPDATE) == true
            setContent {
                if (autoUpdate) MaterialTheme { AutoUpdateSwitches() } else ComposableSingletons.themedSettingsDecor()
            }
        }

    companion object {
        private const val AUTO_UPDATE = "autoUpdate"
        fun create(autoUpdate: Boolean) = FragmentSettingsDecor().apply { arguments = bundleOf(AUTO_UPDATE to autoUpdate) }
    }
}

@Composable
private fun AutoUpdateSwitches() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    val settings = remember {
        DefaultSettingsDecorViewModel(scope, context, SplashActivity::class.java as Class<Activity>, GlobalContext.get().get())
    }
    Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.settings_horizontal_padding))) {
        SettingsViewSwitchRow(isChecked = settings.autoUpdate, text = R.string.settings_auto_update_title)
        SettingsViewSwitchRow(isChecked = settings.meteredAutoUpdate, text = R.string.settings_auto_update_metered)
    }
}
