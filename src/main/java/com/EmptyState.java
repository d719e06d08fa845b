/*
 * Represents a coroutine job state that has no handler list: getList returns null, and isActive
 * reports the flag fixed at construction.
 */
package com;
import kotlinx.coroutines.Incomplete;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(final boolean active) {
        this.active = active;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Empty{");
        // Prints Empty{Active} when the flag is set and Empty{New} when it is not.
        sb.append(this.isActive() ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
