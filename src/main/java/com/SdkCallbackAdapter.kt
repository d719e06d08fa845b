/*
 * Adapts SdkCallback to optional lambdas and holds the Context only weakly, so a pending callback
 * doesn't keep it alive. Each result is dropped silently once the Context has been collected or
 * when no lambda was given for it.
 */
package com

import android.content.Context
import org.json.JSONObject
import java.lang.ref.WeakReference

class SdkCallbackAdapter(
    context: Context,
    private val onSuccess: ((ctx: Context, json: JSONObject) -> Unit)? = null,
    private val onCancel: ((ctx: Context, err: String?) -> Unit)? = null,
    private val onError: ((ctx: Context, err: String?) -> Unit)? = null
) : SdkCallback {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun onSuccess(json: JSONObject) {
        val context = contextRef.get() ?: return
        onSuccess?.invoke(context, json)
    }

    override fun onCancel(error: String?) {
        val context = contextRef.get() ?: return
        onCancel?.invoke(context, error)
    }

    override fun onError(error: String?) {
        val context = contextRef.get() ?: return
        onError?.invoke(context, error)
    }
}
