/*
 * A coroutine whose exception hook passes any throwable to
 * CoroutineExceptionUtils.handleCoroutineException with its own context, then returns true to
 * report it as handled.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

public class ExceptionForwardingJob extends AbstractCoroutine {
    public ExceptionForwardingJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    public boolean ʻˑ(Throwable th) {
        CoroutineExceptionUtils.handleCoroutineException(getContext(), th);
        return true;
    }
}
