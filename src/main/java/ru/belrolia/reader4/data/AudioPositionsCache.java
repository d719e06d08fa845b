/*
 * Serializable holder for a nullable map from Integer keys to Long values; the setter stores the
 * given map reference as it is.
 */
package ru.belrolia.reader4.data;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

public final class AudioPositionsCache implements Serializable {

    @Nullable
    private Map<Integer, Long> position;

    @Nullable
    public final Map<Integer, Long> getPosition() {
        return this.position;
    }

    public final void setPosition(@Nullable Map<Integer, Long> position) {
        this.position = position;
    }
}
