/*
 * Receives each event together with its request context, then onFinished when reporting ends.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public interface EventCallback {
    public void onEvent(@NonNull3 ReportEvent event, @NonNull3 ReportRequest moduleEnvironment);

    public void onFinished();
}
