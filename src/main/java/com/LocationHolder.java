/*
 * Mutable int holder in which Integer.MIN_VALUE marks an absent location. The accept overloads
 * pass the holder to a u1d4e or u1d54 visitor and return that visitor's int.
 */
package com;

import androidx.compose.runtime.u1d4e;
import androidx.compose.runtime.u1d54;

public final class LocationHolder {
    public int location;

    public LocationHolder(int location) {
        this.location = location;
    }

    public final int getLocation() {
        return this.location;
    }

    public final boolean hasLocation() {
        // Only Integer.MIN_VALUE counts as absent, so zero and negative values are reported as
        // present.
        return this.location != Integer.MIN_VALUE;
    }

    @Override
    public String toString() {
        return super.toString() + "{ location = " + this.location + " }";
    }

    public final void setLocation(int i) {
        this.location = i;
    }

    public final int accept(u1d4e visitor) {
        return visitor.ʼ(this);
    }

    public final int accept(u1d54 visitor) {
        return visitor.ʻʻ(this);
    }
}
