/*
 * Forwards error, JSON and string results to three optional JsonRequests handlers, passing along a
 * Context that is held only weakly. Each result method first resolves the Context and then the
 * matching handler. It drops the result silently if either is missing, so no handler runs after
 * the Context has been collected.
 */
package com;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ContextWeakCallback implements ResultCallback {
    public final JsonRequests jsonCallback;
    public final JsonRequests stringCallback;
    public final JsonRequests errorCallback;
    /**
     * A weak reference, so a pending request does not keep the Context (for example an Activity)
     * from being garbage collected.
     */
    public final WeakReference<Context> contextRef;

    public ContextWeakCallback(Context context, JsonRequests jsonCallback, JsonRequests stringCallback, JsonRequests errorCallback) {
        this.jsonCallback = jsonCallback;
        this.stringCallback = stringCallback;
        this.errorCallback = errorCallback;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onError(String error) {
        // The result is dropped once the Context is gone.
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        // Any handler may be null, which means that kind of result is ignored.
        JsonRequests errorCallback = this.errorCallback;
        if (errorCallback == null) {
            return;
        }
        errorCallback.invoke(context, error);
    }

    @Override
    public void onJsonResult(JSONObject json) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        JsonRequests jsonCallback = this.jsonCallback;
        if (jsonCallback == null) {
            return;
        }
        jsonCallback.invoke(context, json);
    }

    @Override
    public void onStringResult(String str) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        JsonRequests stringCallback = this.stringCallback;
        if (stringCallback == null) {
            return;
        }
        stringCallback.invoke(context, str);
    }
}
