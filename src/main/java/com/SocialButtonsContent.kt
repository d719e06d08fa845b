package com

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.core.context.GlobalContext
import ru.belrolia.composable.settings.ui.views.button.ButtonLoginWithSocialNetwork
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.di.internal.UserViewModel

/**
 * The content of the settings screen's social-buttons row (FragmentSettingsSocialButtons), held once
 * as a ComposableSingletons-style holder: [content]'s lambda is the same instance on every use.
 */
class SocialButtonsContent private constructor(val lambda: @Composable () -> Unit) {
    companion object {
        @JvmField
        val content = SocialButtonsContent { SocialButtonsRow() }
    }
}

/**
 * One sign-in button per provider of the sign-in screen; a tap starts that provider's sign-in through
 * the sign-in view model, as the sign-in screen's own buttons do. Empty while social sign-in is not
 * offered (isSocialLoginEnabled).
 */
@Composable
private fun SocialButtonsRow() {
    if (!isSocialLoginEnabled()) return
    val koin = GlobalContext.get()
    val appScopes = remember { koin.get<AppScopes>() }
    val userViewModel = remember { koin.get<UserViewModel>() }
    val vm = loginViewModel(appScopes, userViewModel)
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        for (provider in listOf(ProviderId.vk, ProviderId.odnoklassniki)) {
            ButtonLoginWithSocialNetwork(providerId = provider, onClick = { vm.signInWith(provider) })
        }
    }
}
