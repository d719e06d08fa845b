/*
 * Abstract base that keeps one Kotlin one-argument function, fixed when constructed.
 */
package com;
import kotlin.jvm.functions.Function1;

public abstract class FunctionHolder {
    public final Function1 function;

    public FunctionHolder(Function1 function) {
        this.function = function;
    }
}
