/*
 * Holds a command name, code and payload fixed at construction. When ʻ is called, it checks the
 * controller through ReaderNavigator.checkNull, then passes the three stored values and a trailing
 * null to u5d9.ʽˑ; the controller itself is not forwarded.
 */
package com;

public final class MediaSessionCallbackImpl implements androidx.media3.session.u5d9.u2bb {
    public final int commandCode;
    public final String commandName;
    public final Payload payload;

    public MediaSessionCallbackImpl(String commandName, int commandCode, Payload payload) {
        this.commandName = commandName;
        this.commandCode = commandCode;
        this.payload = payload;
    }


    @Override
    public final void ʻ(androidx.media3.session.u2cf controllerInfo) {
        String name = this.commandName;
        int code = this.commandCode;
        Payload payload = this.payload;
        ReaderNavigator.checkNull(controllerInfo);
        androidx.media3.session.u5d9.ʽˑ(name, code, payload, null);
    }
}
