/*
 * Prioritizer that scores every candidate 0, so no candidate ranks above another.
 */
package com.yandex.metrica.impl.core;

import com.ck0;

public class NullPrioritizer implements Prioritizer {
    @Override
    public int score(@ck0 Candidate candidate) {
        return 0;
    }
}
