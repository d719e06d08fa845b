/*
 * Declares positional edits on a held value, with commit, flush and empty start and stop hooks.
 */
package com;
import kotlin.jvm.functions.Function2;

public interface BatchUpdatable {
    void clear();

    Object getValue();

    void insert(int i, Object obj);

    /**
     * Calls the callback with getValue() and obj, dropping its result.
     */
    default void invokeWith(Function2 function2, Object obj) {
        function2.invoke(getValue(), obj);
    }

    void moveItem(int i, int i2);

    void moveRange(int i, int i2, int i3);

    default void onStart() {
    }

    default void onStop() {
    }

    void removeItem(Object obj);

    void set(int i, Object obj);

    void commit();

    void flush();
}
