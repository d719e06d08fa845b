/*
 * Handler bound to a given Looper that forwards every message it handles to a MessageReceiver, so
 * onMessage runs on that Looper's thread.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler, which invokes {@link MessageReceiver#onMessage(Message)} method.
 */
class MessageHandler extends Handler
{

    public final MessageReceiver callback;

    public MessageHandler( final MessageReceiver callback, final Looper looper )
    {
        super( looper );
        this.callback = callback;
    }

    @Override
    public void handleMessage( final Message message )
    {
        // There is no filtering on message.what; every message reaches the callback.
        callback.onMessage( message );
    }

}
