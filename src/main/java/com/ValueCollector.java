/*
 * Receives emitted values one at a time; emit takes a Continuation and returns an Object.
 */
package com;
import kotlin.coroutines.Continuation;

public interface ValueCollector {
    Object emit(Object value, Continuation continuation);
}
