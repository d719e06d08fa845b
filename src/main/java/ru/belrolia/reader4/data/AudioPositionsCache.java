/*
 * Serializable holder for a nullable map from Integer keys to Long values; the setter stores the
 * given map reference as it is.
 */
package ru.belrolia.reader4.data;

import com.CanBeNull;

import java.io.Serializable;
import java.util.Map;

public final class AudioPositionsCache implements Serializable {

    @CanBeNull
    private Map<Integer, Long> position;

    @CanBeNull
    public final Map<Integer, Long> getPosition() {
        return this.position;
    }

    public final void setPosition(@CanBeNull Map<Integer, Long> position) {
        this.position = position;
    }
}
