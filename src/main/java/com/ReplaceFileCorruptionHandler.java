/*
 * Handles a datastore CorruptionException by calling the supplied produceNewData function with the
 * exception and returning that result as it is, without using the Continuation.
 */
package com;

import androidx.datastore.core.CorruptionException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ReplaceFileCorruptionHandler implements CorruptionHandler {
    public final Function1 produceNewData;

    public ReplaceFileCorruptionHandler(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "produceNewData");
        this.produceNewData = function1;
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        return this.produceNewData.invoke(corruptionException);
    }
}
