/*
 * Stat event whose provider name is always "ovvStat", created only through ofStat. It carries a
 * mutable enabled flag that stays false until setEnabled is called.
 */
package com;

public class OvvStatEvent extends StatEvent {
    private boolean enabled;

    private OvvStatEvent(@NonNull3 String providerName, @NonNull3 String eventName) {
        super(providerName, eventName);
    }

    @NonNull3
    public static OvvStatEvent ofStat(@NonNull3 String statEventName) {
        return new OvvStatEvent("ovvStat", statEventName);
    }

    public boolean getEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
