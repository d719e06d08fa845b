/*
 * Backs the account screen. It keeps the linked providers in a state flow seeded from the prefs
 * cache, and Compose state for the selected provider and the two confirmation dialogs. Linking and
 * unlinking call the user view model on the app's disk scope. Only when the response reports
 * success does it re-read the provider list from prefs, so the screen recomposes. Navigation,
 * logging out and the social token request all go through the Activity found from the held
 * context, and do nothing when none is found.
 */
package com

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.di.internal.UserViewModel

/** The sheet that offers the social networks not yet linked to the account. */
interface SocialAccountSelectViewModel {
    val linkedProvider: StateFlow<List<ProviderId>>
    fun selectProviderForLink(id: ProviderId)
}

/** The account screen: profile edits, linked social networks, logging out and removing the account. */
class AccountDetailedViewModel(
    private val context: Context,
    private val userViewModel: UserViewModel,
    private val appScopes: AppScopes,
    private val prefs: UserAccountPrefs,
) : SocialAccountSelectViewModel {
    /**
     * Seeded from the prefs cache, where a null cache becomes an empty list. providers and
     * linkedProvider expose this same flow, so one write updates both.
     */
    private val providerList = MutableStateFlow(prefs.visibleProvidersCached().orEmpty())
    val providers: StateFlow<List<ProviderId>> = providerList
    override val linkedProvider: StateFlow<List<ProviderId>> = providerList

    /** Each item asks the screen to raise the social network sheet. */
    val openBottomSheetFlow = Channel<Unit>(Channel.CONFLATED)
    val selectedProvider: MutableState<ProviderId?> = mutableStateOf(null)
    val logoutDialogVisible = mutableStateOf(false)
    val removeDialogVisible = mutableStateOf(false)

    fun onEditInfoClick() = open(SettingsFragmentId.USER_INFO_UPDATE)
    fun onEditPasswordClick() = open(SettingsFragmentId.PASS_CHANGE)
    fun onAddSocialClick() {
        // On a conflated channel trySend does not suspend, and taps that arrive before the screen
        // reads collapse into one pending item.
        openBottomSheetFlow.trySend(Unit)
    }

    fun selectProvider(id: ProviderId?) {
        selectedProvider.value = id
    }

    /** Links the network through its SDK's token, then shows the account's new provider list. */
    override fun selectProviderForLink(id: ProviderId) {
        val activity = ContextUtils.findActivity(context) ?: return
        SocialTokens.request(activity, id) { token ->
            appScopes.disk.launch {
                // A null response or an unsuccessful one leaves the list as it was.
                if (userViewModel.addProvider(id, token)?.isSuccessful == true) refreshProviders()
            }
        }
    }

    fun onProviderRemoveClick(id: ProviderId) {
        appScopes.disk.launch {
            if (userViewModel.disconnectProvider(id)?.isSuccessful == true) refreshProviders()
        }
    }

    fun logout() {
        userViewModel.accountExit()
        ContextUtils.findActivity(context)?.finish()
    }

    fun removeAccount() {
        appScopes.disk.launch { userViewModel.accountDelete() }
    }

    private fun refreshProviders() {
        // Re-reads the prefs cache rather than the response, so the new list is whatever prefs
        // hold after the call returns.
        providerList.value = prefs.visibleProvidersCached().orEmpty()
    }

    private fun open(id: SettingsFragmentId) {
        ContextUtils.findActivity(context)?.let { SettingsActivityComposable.start(it, id) }
    }
}

@Composable
fun rememberAccountDetailedViewModel(userViewModel: UserViewModel, appScopes: AppScopes): AccountDetailedViewModel {
    val context = LocalContext.current
    // Keyed on userViewModel only, so a new context or appScopes on recomposition keeps the first
    // instance; prefs come from the global Koin container.
    return remember(userViewModel) {
        AccountDetailedViewModel(context, userViewModel, appScopes, GlobalContext.get().get())
    }
}
