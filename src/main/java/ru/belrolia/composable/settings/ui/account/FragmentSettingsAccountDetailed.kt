/*
 * Shows the account settings screen as Compose content inside a fragment view. onCreateView builds
 * a ComposeView that resolves two view models through Koin and passes them to rootView. rootView
 * wraps the screen in a modal bottom sheet and shows that sheet each time the account view model
 * sends an item on its bottom-sheet channel. ContentMain draws a scrolling column of profile and
 * social-network rows, with a fixed logout and delete panel drawn over its bottom edge. Dialog
 * visibility and the provider picked for disconnection are state values held in the view model:
 * the private helpers only write them, and ContentMain shows a dialog while its value is set.
 */
package ru.belrolia.composable.settings.ui.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.AccountDetailedViewModel
import androidx.compose.material.MaterialTheme
import com.UserState
import com.isSocialNetworksEnabled
import com.rememberAccountDetailedViewModel
import com.rememberSettingsUserInfoViewModel
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetSocialAccountSelectMenu
import ru.belrolia.composable.settings.ui.views.SettingsViewDetailedUserImage
import ru.belrolia.composable.settings.ui.views.SettingsViewDetailedUserInfo
import ru.belrolia.radioSp21.compose.SettingsDivider
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.views.SettingsViewIconTextRow
import ru.belrolia.radioSp21.settings.dialogs.DialogAccountDelete
import ru.belrolia.radioSp21.settings.dialogs.DialogAccountExit
import ru.belrolia.radioSp21.settings.dialogs.DialogSocialNetworkDisconnect
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetBase
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsAccountDetailed : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle of the view tree holding this
            // ComposeView is destroyed, so it is tied to the view rather than to the fragment
            // instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // UserViewModel is fetched from Koin once for each call and handed to both
                    // remember helpers; AppScopes goes only to the account view model.
                    rootView(
                        rememberAccountDetailedViewModel(get<UserViewModel>(), get<AppScopes>()),
                        rememberSettingsUserInfoViewModel(get<UserViewModel>())
                    )
                }
            }
        }
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    @Composable
    fun rootView(vm: AccountDetailedViewModel, vmInfo: UserState) {
        // This scope is bound to rootView's place in the composition and is cancelled when
        // rootView leaves it. The sheet-opening collection and the hide call in the sheet's close
        // callback both run in it.
        val scope = rememberCoroutineScope()
        val bottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

        // With the Unit key, the effect starts once each time rootView enters the composition.
        // Each item received from the channel calls show(). shareIn with Eagerly starts collecting
        // at once in the composition scope, so collection keeps running after this block returns
        // and stops only when that scope is cancelled.
        LaunchedEffect(Unit) {
            vm.openBottomSheetFlow
                .receiveAsFlow()
                .onEach { bottomSheetState.show() }
                .shareIn(scope, SharingStarted.Eagerly, 1)
        }

        BottomSheetBase(
            bottomSheetState,
            sheetContent = {
                BottomSheetSocialAccountSelectMenu(vm) {
                    // hide() is a suspend function, and this close callback is not, so it is
                    // launched in the composition scope.
                    scope.launch { bottomSheetState.hide() }
                }
            },
            content = { ContentMain(vm, vmInfo) }
        )
    }

    @Composable
    private fun ContentMain(vm: AccountDetailedViewModel, vmInfo: UserState) {
        val scrollState = rememberScrollState()
        // Collecting providers as state makes each change to the linked list recompose the social
        // rows below.
        val providers by vm.providers.collectAsState()
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // The 200dp bottom padding is larger than the 130dp panel drawn over this column, so
            // the last rows can be scrolled clear of that panel.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .verticalScroll(scrollState)
                    .background(colorResource(R.color.bg_primary))
                    .padding(bottom = 200.dp)
            ) {

                SettingsViewDetailedUserImage(
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp).align(Alignment.CenterHorizontally),
                    vmInfo = vmInfo
                )

                SettingsViewDetailedUserInfo(
                    modifier = Modifier.padding(bottom = 24.dp).align(Alignment.CenterHorizontally),
                    vmInfo = vmInfo
                )

                SettingsDivider()

                SettingsViewIconTextRow(
                    text = R.string.profile_settings_edit_info,
                    icon = R.drawable.edit_icon,
                    onClick = { vm.onEditInfoClick() }
                )

                SettingsViewIconTextRow(
                    text = R.string.profile_settings_edit_password,
                    icon = R.drawable.password_icon,
                    onClick = { vm.onEditPasswordClick() }
                )

                SettingsDivider()

                // The whole social section, including its closing divider, appears only when
                // isSocialNetworksEnabled() returns true.
                if (isSocialNetworksEnabled()) {

                    // The add row appears only while fewer than four providers are linked. For
                    // example, three linked providers show it, and four hide it.
                    if (providers.size < 4) {
                        SettingsViewIconTextRow(
                            text = R.string.add_social_network,
                            icon = R.drawable.social_icon,
                            onClick = { vm.onAddSocialClick() }
                        )
                    }

                    // Tapping a linked provider row stores that provider as the selected one,
                    // which makes the disconnect dialog further down appear.
                    if (providers.contains(ProviderId.vk)) {
                        SettingsViewIconTextRow(
                            text = R.string.settings_login_vk,
                            icon = R.drawable.ic_vkontakte_bw,
                            onClick = { selectProvider(vm, ProviderId.vk) }
                        )
                    }

                    if (providers.contains(ProviderId.yandex)) {
                        SettingsViewIconTextRow(
                            text = R.string.settings_login_yandex,
                            icon = R.drawable.ic_yandex_bw,
                            onClick = { selectProvider(vm, ProviderId.yandex) }
                        )
                    }

                    // A linked Google account is unlinked right away
                    if (providers.contains(ProviderId.google)) {
                        vm.onProviderRemoveClick(ProviderId.google)
                        selectProvider(vm, null)
                    }

                    SettingsDivider()
                }
            }

            // This panel is declared after the scrolling column in the same Box, so it is drawn on
            // top of it at the bottom edge.
            Column(
                modifier = Modifier
                    .height(130.dp)
                    .align(Alignment.BottomCenter)
                    .background(colorResource(R.color.bg_primary)),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                SettingsTextButton(
                    textId = R.string.logout_account,
                    onClick = { setLogoutDialogVisible(vm, true) }
                )

                SettingsTextButton(
                    textId = R.string.profile_remove_account,
                    textColorId = R.color.tint_tertiary,
                    bgColorId = R.color.bg_primary,
                    onClick = { setRemoveDialogVisible(vm, true) }
                )

                Spacer(Modifier.height(8.dp))
            }

            // The disconnect dialog shows while a provider is selected. Confirming removes that
            // provider and then clears the selection. Dismissing only clears it. Either way the
            // dialog is gone on the next recomposition.
            vm.selectedProvider.value?.let {
                DialogSocialNetworkDisconnect(
                    it,
                    onOk = {
                        vm.onProviderRemoveClick(it)
                        selectProvider(vm, null)
                    },
                    onDismissRequest = { selectProvider(vm, null) }
                )
            }

            // Confirming calls logout before hiding the dialog, and dismissing only hides it. Both
            // work by writing the view model's flag through setLogoutDialogVisible.
            if (vm.logoutDialogVisible.value) {
                DialogAccountExit(
                    onOk = {
                        vm.logout()
                        setLogoutDialogVisible(vm, false)
                    },
                    onDismiss = { setLogoutDialogVisible(vm, false) }
                )
            }

            if (vm.removeDialogVisible.value) {
                // Confirming calls removeAccount first, then logout, and only then hides the
                // dialog.
                DialogAccountDelete(
                    onOk = {
                        vm.removeAccount()
                        vm.logout()
                        setRemoveDialogVisible(vm, false)
                    },
                    onDismiss = { setRemoveDialogVisible(vm, false) }
                )
            }
        }
    }

    /**
     * This helper and the two below only forward to the view model. The screen's dialogs are
     * driven entirely by the state these calls write.
     */
    private fun selectProvider(vm: AccountDetailedViewModel, providerId: ProviderId?) {
        vm.selectProvider(providerId)
    }

    private fun setLogoutDialogVisible(vm: AccountDetailedViewModel, visible: Boolean) {
        vm.logoutDialogVisible.value = visible
    }

    private fun setRemoveDialogVisible(vm: AccountDetailedViewModel, visible: Boolean) {
        vm.removeDialogVisible.value = visible
    }
}
