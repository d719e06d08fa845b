package com

import android.app.Activity
import android.content.Intent
import com.vk.sdk.VKServiceActivity
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper
import ru.belrolia.reader5.settings.account.social.VkSdkWrapper

/** Results of the social sign-in SDKs that the settings screens start (OK's web OAuth, VK's authorization). */
object AuthResultHandler {
    private val vkRequestCode = VKServiceActivity.VKServiceType.Authorization.outerCode

    fun canHandle(requestCode: Int): Boolean =
        OkSdkWrapper.ok.isActivityRequestOAuth(requestCode) || requestCode == vkRequestCode

    fun handle(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == vkRequestCode) {
            VkSdkWrapper.vkAuthResProcess(requestCode, resultCode, data)
        } else {
            OkSdkWrapper.onActivityResult(activity, requestCode, resultCode, data!!)
        }
    }
}

/** The other results that settings screens wait for: a screen registers its request code before it starts the activity. */
object SecondaryResultHandler {
    private val handlers = HashMap<Int, (Int, Intent?) -> Unit>()

    fun register(requestCode: Int, handler: (resultCode: Int, data: Intent?) -> Unit) {
        handlers[requestCode] = handler
    }

    fun canHandle(requestCode: Int): Boolean = handlers.containsKey(requestCode)

    fun handle(requestCode: Int, resultCode: Int, data: Intent?) {
        handlers.remove(requestCode)?.invoke(resultCode, data)
    }
}
