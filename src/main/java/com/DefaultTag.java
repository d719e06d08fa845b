/*
 * Holds an immutable string tag; the private constructor leaves createDefault, which always uses
 * DEFAULT_VALUE, as the only factory.
 */
package com;
import androidx.annotation.NonNull;

public class DefaultTag {
    public final static String DEFAULT_VALUE = "default";
    @NonNull
    public final String value;

    private DefaultTag(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static DefaultTag createDefault() {
        return new DefaultTag(DEFAULT_VALUE);
    }
}
