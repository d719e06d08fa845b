/*
 * Abstract source of text whose subclasses supply the text and its length. The nested
 * RestrictedApi marker is kept only in source and, like the constructor, is limited to library
 * scope.
 */
package com;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import androidx.annotation.NonNull;

public abstract class TextProvider {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public TextProvider() {
    }

    public abstract @NonNull CharSequence text();

    public abstract int length();

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface RestrictedApi {}
}
