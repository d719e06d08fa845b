/*
 * Predicate deciding whether a given report event matches.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public interface ReportFilter {

    boolean matches(@NonNull ReportEvent event);
}
