/*
 * Runs Odnoklassniki login and passes the resulting access token to an AccessTokenListener under
 * the odnoklassniki provider. onLoginClicked stores the listener in a shared field, then checks
 * for tokens that are still valid. Only a failed check starts web-view OAuth. That result comes
 * back through onActivityResult, which reads the stored listener, so onLoginClicked must run first
 * or the result reaches no one.
 */
package ru.belrolia.reader5.settings.account.social

import android.app.Activity
import android.content.Intent
import com.AccessTokenListener
import ru.ok.android.sdk.ContextOkListener
import org.json.JSONException
import ru.ok.android.sdk.Odnoklassniki
import ru.ok.android.sdk.util.OkAuthType
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.consts.ProviderId

object OkSdkWrapper {

     internal val REDIRECT_URL = "okauth://ok1250616064"
     val ok: Odnoklassniki = Odnoklassniki(ReaderApp.getInstance(), "1250616064", "CBAEOLILEBABABABA")

    var accessTokenListener: AccessTokenListener? = null

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
        val okApi = Odnoklassniki.of(activity)
        okApi.onAuthActivityResult(requestCode, resultCode, data, ContextOkListener(activity,
                { i, json ->
                    try {
                        accessTokenListener?.onAccessTokenReady(ProviderId.odnoklassniki, json.getString("access_token"))
                    } catch (ex: JSONException) {
                        // A missing or malformed "access_token" field is turned into an error
                        // message for the listener instead of escaping as an exception.
                        accessTokenListener?.onError(ProviderId.odnoklassniki, "unable to parse login request " + ex.message)
                    }
                },
                { i, _ ->

                },
                { _, data -> accessTokenListener?.onError(ProviderId.odnoklassniki, data!!) }))
    }

    fun onLoginClicked(context: Activity, accessTokenListener: AccessTokenListener) {
        this.accessTokenListener = accessTokenListener
        ok.checkValidTokens(ContextOkListener(context,
                { _, json ->
                    accessTokenListener.onAccessTokenReady(ProviderId.odnoklassniki, json.getString("access_token"))
                },
                null,
                { _, _ ->
                    ok.requestAuthorization(context, REDIRECT_URL, OkAuthType.WEBVIEW_OAUTH, "LONG_ACCESS_TOKEN")
                }
        ))
    }

}
