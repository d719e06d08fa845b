/*
 * Holds an immutable snapshot of four network flags (connected, validated, metered and not
 * roaming), with value equality over all four, a matching hash and a readable string.
 */
package com;

public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean notRoaming;
    public final boolean validated;

    /**
     * Parameters come in the order connected, validated, metered, notRoaming, which is not the
     * order the fields are declared in, so positional callers must follow this signature.
     */
    public NetworkState(final boolean isConnected, final boolean isValidated, final boolean isMetered, final boolean isNotRoaming) {
        this.connected = isConnected;
        this.validated = isValidated;
        this.metered = isMetered;
        this.notRoaming = isNotRoaming;
    }

    @Override
    public boolean equals(final Object other) {
        // Two states are equal only when all four flags match, and hashCode reads the same four
        // fields, so equal states always get equal hashes.
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkState)) {
            return false;
        } else {
            final NetworkState that = (NetworkState) other;
            if (this.connected != that.connected) {
                return false;
            } else if (this.validated != that.validated) {
                return false;
            } else if (this.metered != that.metered) {
                return false;
            } else {
                return this.notRoaming == that.notRoaming;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each flag adds 0 or 1 in a base-31 fold. For connected, validated, not metered and not
        // roaming, the steps are 1, 32, 992 and then 30753.
        int result = this.connected ? 1 : 0;
        result = result * 31 + (this.validated ? 1 : 0);
        result = result * 31 + (this.metered ? 1 : 0);
        result = result * 31 + (this.notRoaming ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ")";
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isMetered() {
        return metered;
    }

    public final boolean isNotRoaming() {
        return notRoaming;
    }

    public final boolean isValidated() {
        return validated;
    }
}
