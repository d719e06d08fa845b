/*
 * Starts a VK ID sign-in from a context and forwards the outcome to an AuthTokenCallback under
 * ProviderId.vk, passing the access token on success or the failure text otherwise.
 */
package com

import android.content.Context
import android.content.Intent
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.VKIDAuthCallback
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.shared.log.klog.KLog

object VkAuthHelper {

    fun isFeatureEnabled(featureId: Int): Boolean {
        return false
    }

    fun authorize(context: Context, accessTokenListener: AuthTokenCallback) {
        // Without an activity the call returns and the listener is never called.
        val activity = context.findActivity() ?: return
        VKID.instance.authorize(
            activity,
            object : VKIDAuthCallback {
                override fun onAuth(accessToken: AccessToken) {
                    // Only the token length is logged, keeping the token itself out of the log.
                    KLog.debugLog("VkSdkWrapper: onAuth tokenLen=${accessToken.token.length}")
                    accessTokenListener.onSuccess(ProviderId.vk, accessToken.token)
                }
                override fun onFail(fail: VKIDAuthFail) {
                    accessTokenListener.onFailure(ProviderId.vk, fail.toString())
                }
            },
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results are not handled here.
    }
}
