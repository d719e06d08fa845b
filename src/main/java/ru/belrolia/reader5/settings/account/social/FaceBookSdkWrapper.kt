/*
 * Configures a Facebook LoginButton so that a successful login sends its token string to an
 * AccessTokenListener under the facebook provider, and login errors go to the same listener. One
 * CallbackManager is shared by every registered button. The host activity must pass its results to
 * onActivityResult, because that call is what routes the login outcome into the callback that
 * registerCallBack set up.
 */
package ru.belrolia.reader5.settings.account.social

import android.content.Intent
import com.AccessTokenListener
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.facebook.FacebookException
import com.facebook.login.widget.LoginButton
import ru.belrolia.riadata.settings.consts.ProviderId

object FaceBookSdkWrapper {
    private val fbCallbackManager: CallbackManager = CallbackManager.Factory.create()
    private val AUTH_TYPE = "rerequest"
    private val EMAIL = "email"

    fun registerCallBack(fbButton: LoginButton, accessTokenListener: AccessTokenListener) {
        fbButton.setPermissions(EMAIL)
        fbButton.authType = AUTH_TYPE
        fbButton.registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // A missing or expired token is dropped, so the listener hears nothing in that
                // case.
                if (accessToken != null && !accessToken.isExpired) {
                    accessTokenListener.onAccessTokenReady(ProviderId.facebook, accessToken.token)
                }
            }

            override fun onCancel() {
                //nothing
            }

            override fun onError(e: FacebookException) {
                accessTokenListener.onError(ProviderId.facebook, e.localizedMessage!!)
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
