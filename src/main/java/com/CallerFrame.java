/*
 * Both accessors may return null; code walking the chain should stop when getCallerFrame returns
 * null.
 */
package com;
import androidx.annotation.Nullable;
import kotlin.SinceKotlin;

/**
 * A link in a chain of caller frames, each of which may carry a stack trace element.
 */
@SinceKotlin(
        version = "1.3"
)
public interface CallerFrame {
    @Nullable
    CallerFrame getCallerFrame();

    @Nullable
    StackTraceElement getStackTraceElement();
}
