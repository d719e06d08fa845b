/*
 * Drives a settings-screen notifications switch through a Compose boolean state and turns each
 * change the user makes into a stored preference, after checking or requesting the notification
 * permission. A snapshotFlow started in init watches the state in the given scope, and every
 * branch ends in setPushEnabled, which writes the preference and then the state. usePushProvider
 * decides whether the request goes through PushNotificationProvider or through the activity's
 * PermissionHelper.
 */
package ria.ui.viewmodels.settings.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.PushNotificationProvider
import com.SettingsNotificationsViewModel
import com.getActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belrolia.riadata.core.di.external.PermissionHelperProvider
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.core.di.internal.PermissionHelper
import ru.belrolia.riadata.core.permissionHelper.PermissionRequestCode
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

internal class DefaultSettingsNotificationsViewModel(
    private val usePushProvider: Boolean,
    showNoPermissionWarning: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val prefs: RiaCorePrefs,
    private val appScopes: AppScopes,
    private val pushNotificationProvider: PushNotificationProvider
) : SettingsNotificationsViewModel {

    /**
     * This is declared above init because initializers run in textual order and the flow reads
     * this state at once. It starts true only when the permission is granted and the preference is
     * on, so a revoked permission shows the switch off.
     */
    private val pushEnabledState = mutableStateOf(isNotificationsEnabled())

    override fun getPushEnabledState(): MutableState<Boolean> = pushEnabledState

    /**
     * This changes only the state; the preference is cleared later, when the flow in init sees the
     * change, and not at all if the state was already false.
     */
    override fun disableNotifications() {
        pushEnabledState.value = false
    }

    init {
        // snapshotFlow emits the current value first, and drop(1) skips it, so only later changes
        // run the handler; writing an unchanged value emits nothing, so setPushEnabled echoing the
        // state back does not loop.
        snapshotFlow {
            pushEnabledState.value
        }.drop(1)
            .onEach { notificationsValue ->
                if (notificationsValue) {
                    if (usePushProvider) {
                        // The flow can lag behind the state, so the toggle is re-read here; if it
                        // was turned off meanwhile, nothing is enabled or prompted.
                        if (!pushEnabledState.value) return@onEach
                        if (hasNotificationPermission(context)) {
                            setPushEnabled(true)
                        } else {
                            // A refusal always switches the toggle off; the warning appears only
                            // when canRequestPermission() also returns false.
                            pushNotificationProvider.promptForPushNotifications(context, true) { isAccepted ->
                                setPushEnabled(isAccepted)
                                if (!isAccepted && !pushNotificationProvider.canRequestPermission()) showNoPermissionWarning()
                            }
                        }
                    } else {
                        // context must resolve to an activity implementing
                        // PermissionHelperProvider, or the !! or the cast throws; the callback
                        // goes by the actual permission, so it switches off and warns even when
                        // isGranted is true.
                        permissionHelper.callWithPermissionCheck(
                            activity = context.getActivity()!!,
                            requestCode = PermissionRequestCode.POST_NOTIFICATIONS
                        ) { isGranted ->
                            if (!hasNotificationPermission(context)) {
                                setPushEnabled(false)
                                showNoPermissionWarning()
                            } else {
                                setPushEnabled(isGranted)
                            }
                        }
                    }
                } else {
                    setPushEnabled(false)
                }
            }.launchIn(scope)
    }

    private fun isNotificationsEnabled(): Boolean =
        isPushSupported() && hasNotificationPermission(context) && prefs.isPushNotificationsEnabled()

    private fun isPushSupported(): Boolean {
        return true
    }

    private val permissionHelper: PermissionHelper
        get() = (context.getActivity() as PermissionHelperProvider).permissionHelper()

    /**
     * The preference is written before the state; turning true to false re-triggers the flow,
     * which only repeats this write of false.
     */
    private fun setPushEnabled(isEnabled: Boolean) {
        prefs.setPushNotificationsEnabled(isEnabled)
        pushEnabledState.value = isEnabled
        isPushSupported()
    }
}
