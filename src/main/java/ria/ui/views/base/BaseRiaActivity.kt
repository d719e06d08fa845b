/*
 * Applies shared window setup for subclassed screens and acts as their PermissionHelperProvider.
 * onCreate registers the notification-permission callback, chooses the night mode, may lock
 * orientation and colours the status bar. onResume then sets light or dark system-bar icons from
 * the theme and the subclass flags. Permission warnings reach an AppSettingsHandlerViewModel only
 * after initPermissionChecker has supplied one.
 */
package ria.ui.views.base

import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.AppSettingsHandlerViewModel
import com.DrawableLoader
import com.OrientationLocker
import com.WindowInsetsHelper
import com.applyDarkModeFollowSystem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.riadata.core.di.external.PermissionHelperProvider
import ru.belrolia.riadata.core.di.internal.PermissionHelper
import ru.belrolia.riadata.core.permissionHelper.PermissionRequestCode
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

@Suppress("TooManyFunctions")
internal abstract class BaseRiaActivity: AppCompatActivity(), PermissionHelperProvider {

    /**
     * This is a Koin-provided ViewModel, so the same helper survives configuration changes and is
     * what permissionHelper() returns.
     */
    private val permissionHelperVM: PermissionHelper by viewModel()
    private var appSettingsHandlerViewModel: AppSettingsHandlerViewModel? = null
    /**
     * It is true from onResume until onPause: set after super.onResume and cleared before
     * super.onPause.
     */
    var isResumedState: Boolean = false
        private set

    private fun registerPushNotificationPermissionCallback() {
        permissionHelperVM.registerCallbackIfNeeded(this, PermissionRequestCode.POST_NOTIFICATIONS)
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * `!= true` holds for false or null, so onCreate locks the orientation only when the flag is
     * exactly true.
     */
    open val isRotated: Boolean
        get() = WindowInsetsHelper.getRotationFlag() != true

    abstract fun getStatusBarColorId(): Int

    fun initPermissionChecker(vm: AppSettingsHandlerViewModel) {
        appSettingsHandlerViewModel = vm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPushNotificationPermissionCallback()
        // setDefaultNightMode is process-wide, so a subclass returning false here sets night mode
        // for the whole app from isDarkMode().
        if (darkModeFollowSystem()) {
            applyDarkModeFollowSystem()
        } else {
            AppCompatDelegate.setDefaultNightMode(
                if (GlobalInjectionsKt.isDarkMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        if (!isRotated) OrientationLocker.INSTANCE.applyOrientation(this)
        val statusBarColor = DrawableLoader.getColor(this, getStatusBarColorId())
        window.statusBarColor = statusBarColor
    }

    override fun onPause() {
        isResumedState = false
        super.onPause()
    }

    open fun statusBarTextColorIsWhiteAlways(): Boolean = false

    open fun statusBarTextColorIsDarkAlways(): Boolean = false

    override fun onResume() {
        super.onResume()
        isResumedState = true
        // When statusBarTextColorIsWhiteAlways returns true, this whole block is skipped and the
        // bars keep their previous appearance.
        if (!statusBarTextColorIsWhiteAlways()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val appearance = when {
                    GlobalInjectionsKt.isDarkMode() -> {
                        if (statusBarTextColorIsDarkAlways()) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0
                    }

                    else -> WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                }
                // The mask covers both light-bar flags, so any flag missing from appearance is
                // cleared. Dark mode gives light icons on both bars unless
                // statusBarTextColorIsDarkAlways asks for dark status icons; light mode gives dark
                // icons on both.
                window.decorView.windowInsetsController!!.setSystemBarsAppearance(
                    appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            } else {
                // Assigning systemUiVisibility replaces every flag, not just the light-bar ones.
                window.decorView.systemUiVisibility = when {
                    GlobalInjectionsKt.isDarkMode() -> {
                        if (statusBarTextColorIsDarkAlways()) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
                    }

                    else -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }

    override fun permissionHelper(): PermissionHelper {
        return permissionHelperVM
    }

    open fun darkModeFollowSystem(): Boolean = true

    /**
     * The warning is dropped when initPermissionChecker has not been called.
     */
    override fun showPermissionWarning(type: PermissionWarningType) {
        appSettingsHandlerViewModel?.showWarning(type)
    }
}
