/*
 * Callback that, when invoked with a session and a sequence number, passes the owner, null, the
 * stored payload and extras, the session and the sequence to the static method ʾﹶ on u2cf. The
 * constructor keeps the owner, payload and extras for that call.
 */
package com;

import android.os.Bundle;
import android.os.RemoteException;

public final class SessionResultCallback implements androidx.media3.session.u2cf.u2be {

    public final androidx.media3.session.u2cf owner;

    public final SessionPayload payload;

    public final Bundle extras;

    public SessionResultCallback(androidx.media3.session.u2cf owner, androidx.media3.session.u2cb.u2bf sessionInfo, SessionPayload payload, Bundle extras) {
        this.owner = owner;
        this.payload = payload;
        this.extras = extras;
    }

    @Override
    public final void ʻ(androidx.media3.session.u2c8 session, int sequence) throws RemoteException {
        androidx.media3.session.u2cf.ʾﹶ(this.owner, null, this.payload, this.extras, session, sequence);
    }
}
