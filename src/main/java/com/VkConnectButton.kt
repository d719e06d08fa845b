/*
 * Shows a VK provider button that starts VK ID login and passes the resulting access token string
 * to onAuth. A click calls authorizeWithVk with the composable's context. Login needs an
 * AppCompatActivity from that context, and nothing happens without one. On failure the error is
 * only logged and onAuth is not called.
 */
package com

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.VKIDAuthCallback
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.shared.log.klog.KLog

@Composable
fun VkConnectButton(
    modifier: Modifier = Modifier,
    onAuth: (String) -> Unit
) {
    val context = LocalContext.current

    // The caller's modifier is chained after the fixed 8dp vertical padding.
    ProviderButton(
        provider = ProviderId.vk,
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .then(modifier),
        onClick = {
            authorizeWithVk(context = context, onAuth = onAuth)
        }
    )
}

private fun authorizeWithVk(
    context: Context,
    onAuth: (String) -> Unit
) {
    // If the context does not yield an AppCompatActivity, the click is silently ignored.
    val activity = context.getActivity() as? AppCompatActivity ?: return

    VKID.instance.authorize(activity, object : VKIDAuthCallback {
        override fun onAuth(accessToken: AccessToken) {
            // Only the token length is logged, keeping the token itself out of the log.
            KLog.debugLog("VkConnectButton: onAuth tokenLen=${accessToken.token.length}")
            onAuth(accessToken.token)
        }

        override fun onFail(fail: VKIDAuthFail) {
            KLog.debugLog("VkConnectButton: onFail $fail")
        }
    })
}
