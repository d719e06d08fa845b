/*
 * Cancellation token carrying an integer id and a flag that cancel sets; nothing else is notified,
 * and calling cancel again changes nothing.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CancelableToken implements Cancelable {

    public final int id;

    public boolean cancelled;

    public CancelableToken(int id, DefaultConstructorMarker marker) {
        this(id);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public final boolean getCancelled() {
        return cancelled;
    }

    public int getId() {
        return id;
    }

    public CancelableToken(int id) {
        this.id = id;
    }

}
