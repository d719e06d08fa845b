package ru.belrolia.reader5.exception;

import com.qy3;

public final class FeedbackException extends RuntimeException {
    public static final int $stable = 8;

    /**
     * The description is checked as non-null after the superclass has already stored it.
     */
    public FeedbackException(String description) {
        super(description);
        qy3.ˉ(description, "description");
    }
}
