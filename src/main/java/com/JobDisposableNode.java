/*
 * Base for list nodes tied to a job: invoke receives a cause, and dispose hands the node back to
 * its job. The job field must be set with setJob before dispose or toString is called, because
 * getJob throws an uninitialized-property error while it is null. As an Incomplete state the node
 * always reports itself active and has no node list.
 */
package com;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public abstract class JobDisposableNode extends LockFreeLinkedListNode implements DisposableHandle, Incomplete {
    public JobSupport job;

    @Override
    public void dispose() {
        getJob().ʼˏ(this);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public abstract boolean isDisposedState();

    @Override
    public NodeList getList() {
        return null;
    }

    public final JobSupport getJob() {
        JobSupport support = this.job;
        if (support != null) {
            return support;
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        return null;
    }

    public final void setJob(JobSupport support) {
        this.job = support;
    }

    public abstract void invoke(Throwable cause);

    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this)
                + "[job@" + DebugStringsKt.getHexAddress(getJob()) + ']';
    }
}
