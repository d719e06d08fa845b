/*
 * Prioritizer that scores every candidate 0, so no candidate ranks above another.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class NullPrioritizer implements Prioritizer {
    @Override
    public int score(@NonNull Candidate candidate) {
        return 0;
    }
}
