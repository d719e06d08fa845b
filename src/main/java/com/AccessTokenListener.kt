/*
 * Receives the outcome of a social network sign-in: the provider's access token, or an error
 * message. The login screens hand it to the SDK wrappers (Facebook, VK, OK, Google).
 */
package com

import ru.belrolia.riadata.settings.consts.ProviderId

interface AccessTokenListener {
    fun onAccessTokenReady(provider: ProviderId, accessToken: String)

    fun onError(provider: ProviderId, message: String)
}
