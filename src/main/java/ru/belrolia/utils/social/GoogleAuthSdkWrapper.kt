/*
 * Runs Google Sign-In from an Activity and hands an OAuth access token, or an error, to an
 * AccessTokenListener. signIn stores the listener and starts the sign-in screen. The Activity must pass
 * its result to onActivityResult, which reads the account, fetches the token on the IO dispatcher,
 * and calls the listener back on Main. The listener is shared state held in this object between
 * those two calls.
 */
package ru.belrolia.utils.social

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import com.AccessTokenListener
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.consts.ProviderId

object GoogleAuthSdkWrapper {

    /**
     * Built once, when the object is first used, so ReaderApp must already have an instance that
     * can read the client-id string.
     */
    val signInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(defaultWebClientId)
            .requestScopes(Scope(Scopes.PROFILE))
            .requestId()
            .requestIdToken(defaultWebClientId)
            .requestEmail()
            .build()


    private val defaultWebClientId: String
        get() {
            return ReaderApp.getInstance().getString(R.string.default_web_client_id)
        }

    /**
     * GoogleAuthUtil.getToken is a blocking network call, which is why handleSignInResult runs it
     * on the IO dispatcher.
     */
    private fun fetchAccessToken(account: GoogleSignInAccount): String {
        return GoogleAuthUtil.getToken(
            ReaderApp.getInstance(),
            account.account!!,
            "oauth2:https://www.googleapis.com/auth/userinfo.profile"
        )
    }


    private fun handleSignInResult(data: Intent) {
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        CoroutineScope(Dispatchers.Main).launch {
            var token = ""
            try {
                val account =
                    GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)

                // This guards the account.account!! inside fetchAccessToken; if it fails, the
                // listener still gets the token as an empty string.
                if (account != null && account.account != null) {
                    // Retrieve an Access Token for the signed in account
                    withContext(Dispatchers.IO) {
                        token = fetchAccessToken(account)
                    }
                }
                tokenListener?.onAccessTokenReady(ProviderId.google, token)
            } catch (e: Exception) {
                tokenListener?.onError(ProviderId.google, e.toString())
            } finally {
                tokenListener = null
            }
        }
    }


    /**
     * Set by signIn and read when the result arrives, then cleared; a newer signIn replaces it.
     */
    var tokenListener: AccessTokenListener? = null

    fun signIn(activity: Activity, tokenListener: AccessTokenListener) {
        CoroutineScope(Dispatchers.Main)
            .launch {
                this@GoogleAuthSdkWrapper.tokenListener = tokenListener
                val mGoogleApiClient = GoogleApiClient.Builder(activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build()
                val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
                // The result comes back to the Activity under this request code.
                activity.startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE)
            }
    }

    fun signOut2(activity: Activity) {
        val googleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
        googleSignInClient.signOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        handleSignInResult(data)
    }

    const val SIGN_IN_REQUEST_CODE = 2020

}
