/*
 * Starts the VK ID SDK for a given context and then switches its logging off.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vk.id.VKID

class VkSdkWrapper {

    fun initVkSdk(ctx: Context) {
        VKID.init(ctx)
        VKID.logsEnabled = false
    }

    fun vkLogin(activity: Activity) {
    }

    fun vkLogout() {
    }

    fun vkOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }
}
