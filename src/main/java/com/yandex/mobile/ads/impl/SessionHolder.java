/*
 * Hands out the single SessionData created with the holder, and calls prepare on the shared
 * AdLifecycleManager before every access.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class SessionHolder {
    @NonNull
    private final SessionData session = new SessionData();
    @NonNull
    private final AdLifecycleManager sessionController;

    public SessionHolder() {
        sessionController = AdLifecycleManager.getInstance();
    }

    @NonNull
    public SessionData getSession() {
        sessionController.prepare();
        return session;
    }
}
