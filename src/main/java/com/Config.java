/*
 * Immutable value holding a count and an enabled flag, compared by both fields; DEFAULT holds
 * count 0 and disabled.
 */
package com;

public final class Config {

    public static final Config DEFAULT = new Config(0, false);

    public final int count;

    public final boolean enabled;

    public Config(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact-class check means only another Config with the same count and flag is equal.
        if (other != null && getClass() == other.getClass()) {
            Config config = (Config) other;
            if (this.count == config.count && this.enabled == config.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash is twice the count plus 1 when enabled, e.g. count 3 enabled gives 7; large counts
        // wrap on overflow, and the hash stays consistent with equals.
        int doubledCount = this.count * 2;
        int flag;
        if (this.enabled) {
            flag = 1;
        } else {
            flag = 0;
        }
        return flag + doubledCount;
    }
}
