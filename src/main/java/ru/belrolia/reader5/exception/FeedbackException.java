/*
 * An unchecked exception whose message is the given description, which is checked for null after
 * the superclass constructor has run.
 */
package ru.belrolia.reader5.exception;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackException extends RuntimeException {
    public static final int $stable = 8;

    public FeedbackException(String description) {
        super(description);
        Intrinsics.checkNotNullParameter(description, "description");
    }
}
