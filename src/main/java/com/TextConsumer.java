/*
 * Base for callbacks that receive a non-null String and can only be constructed within their
 * library.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;

public abstract class TextConsumer {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public TextConsumer() {

    }

    public abstract void consume(@NonNull String text);
}
