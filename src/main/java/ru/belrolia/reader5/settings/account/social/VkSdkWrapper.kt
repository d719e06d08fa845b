/*
 * Starts a VK login from a context that resolves to an Activity and handles the result that comes
 * back. onLoginClicked saves the listener and the context in shared fields that vkAuthResProcess
 * reads later, so it must be called first. A present, unexpired token goes to the listener under
 * the vkontakte provider, while errors are shown through the saved context.
 */
package ru.belrolia.reader5.settings.account.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.AccessTokenListener
import com.ContextUtils
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKError
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.riadata.settings.consts.ProviderId

object VkSdkWrapper {
    var context: Context? = null

    var accessTokenListener: AccessTokenListener? = null

    fun onLoginClicked(context: Context, accessTokenListener: AccessTokenListener) {
        this.accessTokenListener = accessTokenListener
        this.context = context

        val activity = ContextUtils.getActivity(context)
        VKSdk.login(activity as Activity, "")
    }

    fun vkAuthResProcess(requestCode: Int, resultCode: Int, data: Intent?) {
        VKSdk.onActivityResult(requestCode, resultCode, data, object : VKCallback<VKAccessToken> {
            override fun onResult(res: VKAccessToken) {
                // Пользователь успешно авторизовался
                if (null != res.accessToken && !res.isExpired) {
                    accessTokenListener?.onAccessTokenReady(ProviderId.vkontakte, res.accessToken)
                }
            }

            override fun onError(error: VKError) {
                //errorReceived
                val context = this@VkSdkWrapper.context
                // The saved context is cast to UserProfileApiProvider, so the context given to
                // onLoginClicked must implement it for errors to be shown.
                if (context != null) {
                    (context as UserProfileApiProvider).showErrMessage(error.errorMessage)
                }
            }
        })
    }
}
