package com;

import kotlin.Metadata;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import org.jetbrains.annotations.NotNull;
import kotlin.PublishedApi;
import kotlinx.coroutines.flow.FlowCollector;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\u001a\u0018\u0010\u0004\u001a\u00020\u0003*\u00020\u00002\n\u0010\u0002\u001a\u0006\u0012\u0002\b\u00030\u0001H\0\u001a\u0011\u0010\u0007\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0005H\u0081\b\u00a8\u0006\b"}, d2 = {"Lkotlinx/coroutines/flow/internal/AbortFlowException;", "Lcom/qf;", "owner", "Lcom/jp1;", "\u02bb", "", "index", "\u02be\u02c6\u02c6\u02c6\u02be", "kotlinx-coroutines-core"}, k = 2, mv = {1, 4, 0})
public final class FlowHelpersKt {
    @PublishedApi
    public static final int checkIndexOverflow(int index) {
        if (index >= 0) {
            return index;
        }
        throw new ArithmeticException("Index overflow has happened");
    }

    public static final void checkOwnership(@NotNull AbortFlowException abortFlowException, @NotNull FlowCollector<?> owner) {
        if (abortFlowException.owner != owner) {
            throw abortFlowException;
        }
    }
}
