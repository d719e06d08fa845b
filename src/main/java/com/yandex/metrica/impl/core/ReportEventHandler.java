/*
 * Report processor that hands every event to the config holder's event saver and always returns
 * false after saving.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class ReportEventHandler extends ReportProcessor {

    public ReportEventHandler(final ConfigHolder holder) {
        super(holder);
    }

    @Override
    public boolean handleEvent(@NonNull3 final ReportEvent event) {
        getConfigHolder().getEventSaver().save(event);
        return false;
    }
}
