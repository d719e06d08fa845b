/*
 * Starts the OK or VK SDK sign-in for a provider and wraps the caller's callback in an
 * AccessTokenListener. A token is passed to onToken. An error is shown only if the activity
 * implements ErrorAndLoadingView, and is dropped otherwise.
 */
package com

import android.app.Activity
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper
import ru.belrolia.reader5.settings.account.social.VkSdkWrapper
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.utils.social.ProviderId as SocialProviderId

/** Asks a social network's SDK for an access token (its result comes back through AuthResultHandler). */
object SocialTokens {
    fun request(activity: Activity, provider: ProviderId, onToken: (String) -> Unit) {
        val listener = object : AccessTokenListener {
            override fun onAccessTokenReady(providerId: SocialProviderId, accessToken: String) = onToken(accessToken)

            override fun onError(providerId: SocialProviderId, err: String) {
                (activity as? ErrorAndLoadingView)?.showErrMessage(err)
            }
        }
        // Any other provider does nothing, so neither the token callback nor any error path ever
        // runs for it.
        when (provider) {
            ProviderId.odnoklassniki -> OkSdkWrapper.onLoginClicked(activity, listener)
            ProviderId.vk -> VkSdkWrapper.onLoginClicked(activity, listener)
            else -> Unit
        }
    }
}
