/*
 * Tracks one pending request at a time in a static slot: setAsCurrent stores a request, and
 * findPending hands it back once when both its UUID and request code match, emptying the slot.
 * Every method except the constructors first asks CrashGuard whether the class or object is
 * disabled and, if so, returns a default. Any Throwable is routed to CrashGuard.handleError, and a
 * default is returned.
 */
package com;

import android.content.Intent;

import java.util.UUID;

public class PendingRequest {
    /**
     * Shared by all instances; each setAsCurrent replaces it rather than queuing.
     */
    private static PendingRequest current;

    private UUID requestId;
    private int requestCode;
    private Intent intent;

    public static PendingRequest getCurrent() {
        if (CrashGuard.isDisabled(PendingRequest.class)) return null;
        try {
            return current;
} catch (Throwable e) {
            CrashGuard.handleError(e, PendingRequest.class);
            return null;
        }
    }

    public PendingRequest(int requestCode) {
        // Without a given id a random UUID is used, so only a caller that keeps getRequestId can
        // find this request.
        this(requestCode, UUID.randomUUID());
    }

    public PendingRequest(int requestCode, UUID requestId) {
        this.requestId = requestId;
        this.requestCode = requestCode;
    }

    public static synchronized PendingRequest findPending(UUID requestId, int requestCode) {
        if (CrashGuard.isDisabled(PendingRequest.class)) return null;
        try {
            PendingRequest pending = getCurrent();
            // Example: request A with id X and code 5 is set as current; findPending(X, 5) returns
            // A and empties the slot, and a repeat call returns null. findPending(X, 6) returns
            // null and leaves A in place.
            if (pending != null && pending.getRequestId().equals(requestId)
                    && pending.getRequestCode() == requestCode) {
                setCurrent(null);
                return pending;
            }
            return null;
} catch (Throwable e) {
            CrashGuard.handleError(e, PendingRequest.class);
            return null;
        }
    }

    private static synchronized boolean setCurrent(PendingRequest request) {
        if (CrashGuard.isDisabled(PendingRequest.class)) return false;
        try {
            PendingRequest previous = getCurrent();
            current = request;
            // True means an earlier request was overwritten, not that this one was stored; setting
            // into an empty slot returns false.
            return previous != null;
} catch (Throwable e) {
            CrashGuard.handleError(e, PendingRequest.class);
            return false;
        }
    }

    public UUID getRequestId() {
        if (CrashGuard.isDisabled(this)) return null;
        try {
            return requestId;
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
            return null;
        }
    }

    public int getRequestCode() {
        // The disabled and error default of 0 cannot be told apart from a real request code of 0.
        if (CrashGuard.isDisabled(this)) return 0;
        try {
            return requestCode;
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
            return 0;
        }
    }

    public Intent getIntent() {
        if (CrashGuard.isDisabled(this)) return null;
        try {
            return intent;
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
            return null;
        }
    }

    public boolean setAsCurrent() {
        if (CrashGuard.isDisabled(this)) return false;
        try {
            return setCurrent(this);
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
            return false;
        }
    }

    public void setRequestCode(int requestCode) {
        if (CrashGuard.isDisabled(this)) return;
        try {
            this.requestCode = requestCode;
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
        }
    }

    public void setIntent(Intent intent) {
        if (CrashGuard.isDisabled(this)) return;
        try {
            this.intent = intent;
} catch (Throwable e) {
            CrashGuard.handleError(e, this);
        }
    }
}
