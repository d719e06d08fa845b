/*
 * Adapts a Kotlin one-argument function to the Observer interface, and onChanged passes each value
 * straight to that function. Equality and hash code come from the wrapped function, so two
 * wrappers built around the same function object are equal and hash alike.
 */
package ru.belrolia.reader5.activity;

import com.BaseCallback;
import kotlin.jvm.functions.Function1;
import com.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.Observer;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    public FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter counts as equal when its
        // delegate equals this one's, whatever its class.
        if (((obj instanceof Observer)) && ((obj instanceof FunctionAdapter))) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final BaseCallback getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
