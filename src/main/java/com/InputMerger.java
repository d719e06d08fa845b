/*
 * Abstract combiner that turns several work Data inputs into one. Subclasses provide merge, and
 * fromClassName creates a subclass reflectively from its class name.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.work.Data;

import java.util.List;
import androidx.annotation.NonNull;

/**
 * Combines a list of input {@link Data} into a single {@link Data}.
 */
public abstract class InputMerger {

    private static final String TAG = Logger.tagWithPrefix("InputMerger");

    public InputMerger() {

    }

    /**
     * Merges a {@link List} of input {@link Data} into a single {@link Data} output.
     *
     * @param inputs The list of {@link Data} to merge
     * @return The merged {@link Data}
     */
    @NonNull
    public abstract Data merge(@NonNull List<Data> inputs);

    /**
     * Creates a new instance of an {@link InputMerger} of the provided {@code className}.
     *
     * @param className The name of the {@link InputMerger}'s class
     * @return A new instance of {@link InputMerger}, or {@code null} if it could not be created
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static InputMerger fromClassName(String className) {
        try {
            // Class.forName followed by newInstance needs an accessible no-argument constructor.
            // Any failure, including a class of the wrong type failing the cast, is logged and
            // yields null instead of being thrown.
            Class<?> clazz = Class.forName(className);
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            Logger.get().error(TAG, "Trouble instantiating + " + className, e);
        }
        // Reached only after a failure has been logged.
        return null;
    }
}
