/*
 * Flushes the session manager before saving the event to session storage, and always returns false
 * from process.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class EventHandler extends ReportProcessor {

    public EventHandler(ConfigHolder configHolder) {
        super(configHolder);
    }

    @Override
    public boolean process(@NonNull3 ReportEvent eventInfo) {
        getConfigHolder().getSessionManager().flush();
        getConfigHolder().getSessionStorage().save(eventInfo);
        return false;
    }
}
