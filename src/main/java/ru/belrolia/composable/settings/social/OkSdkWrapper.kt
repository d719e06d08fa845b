/*
 * Signs a user in through one shared OkSdk instance and passes the resulting access token, or an
 * error message, to an AccessTokenListener tagged with ProviderId.odnoklassniki. login stores the
 * listener and tries authorize first. If that fails, it starts a web OAuth request. That answer
 * comes back as an activity result, which has to be forwarded to onActivityResult so the stored
 * listener hears about it.
 */
package ru.belrolia.composable.settings.social

import android.app.Activity
import android.content.Intent
import com.AccessTokenListener
import com.OkAuthCallbacks
import com.OkSdk
import org.json.JSONException
import ru.ok.android.sdk.util.OkAuthType
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.consts.ProviderId

object OkSdkWrapper {
    val okSdk = OkSdk(
        ReaderApp.getInstance(),
        "YOUR_OK_APP_ID",
        "YOUR_OK_APP_KEY",
    )

    /**
     * Lets a caller ask the SDK whether a given activity result code belongs to it before
     * forwarding the result.
     */
    fun canHandleRequest(requestCode: Int) : Boolean = okSdk.canHandle(requestCode)

    val requestCode: Int = 8

    @JvmStatic
    val redirectUri = "okauth://okYOUR_OK_APP_ID"

    /**
     * Only login sets this; onActivityResult reads it with safe calls, so a result arriving before
     * any login reaches no listener.
     */
    var accessTokenListener: AccessTokenListener? = null
        private set

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
       // The SDK helper reads the returned intent and calls one of the three OkAuthCallbacks
       // lambdas below.
       OkSdk.getHelper(activity).handleResult(requestCode, resultCode, data, OkAuthCallbacks(activity,
           { _, json ->
            try {
                // getString throws JSONException when access_token is missing, and the catch turns
                // that into an onError report.
                accessTokenListener?.onAccessToken(
                    provider = ProviderId.odnoklassniki,
                    accessToken = json.getString("access_token")
                )
            } catch (e: JSONException) {
                accessTokenListener?.onError(
                    provider = ProviderId.odnoklassniki,
                    message = "unable to parse login request ${e.message}"
                )
            }
        },
           { _, _ -> },
           { _, error ->
            accessTokenListener?.onError(
                provider = ProviderId.odnoklassniki,
                message = error!!
            )
        }))
    }

    fun login(context: Activity, accessTokenListener: AccessTokenListener) {
        // Saved so that onActivityResult can reach this same listener after the web flow returns.
        this.accessTokenListener = accessTokenListener

        // When authorize succeeds, the token reaches the listener directly and no web step
        // happens.
        okSdk.authorize(OkAuthCallbacks(context,
            onSuccess = { _, json ->
                accessTokenListener.onAccessToken(
                    provider = ProviderId.odnoklassniki,
                    accessToken = json.getString("access_token")
                )
            },
            // no valid token yet: start the web OAuth flow
            onError = { _, _ ->
          okSdk.requestAuth(context, redirectUri, OkAuthType.WEBVIEW_OAUTH, "LONG_ACCESS_TOKEN")
        }))
    }
}
