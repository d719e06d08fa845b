package com;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(
        bv = {1, 0, 3},
        d1 = {"\u0000\u0014\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0003\u001a\u0010\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\u0000H\u0007\u001a\u0018\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u0000H\u0007¨\u0006\u0007"},
        d2 = {"", "name", "Lkotlinx/coroutines/ExecutorCoroutineDispatcher;", "ʻ", "", "nThreads", "ʾˆˆˆʾ", "kotlinx-coroutines-core"},
        k = 2,
        mv = {1, 4, 0}
)
public final class CoroutineDispatchersKt {
    @NotNull
    @ExperimentalApi
    public static final ExecutorCoroutineDispatcher newSingleThreadContext(@NotNull String name) {
        return newFixedThreadPoolContext(1, name);
    }

    @NotNull
    @ExperimentalApi
    public static final ExecutorCoroutineDispatcher newFixedThreadPoolContext(int nThreads, @NotNull String name) {
        if (!(nThreads >= 1)) {
            String message = "Expected at least one thread, but " + nThreads + " specified";
            throw new IllegalArgumentException(message.toString());
        } else {
            return new kotlinx.coroutines.ThreadPoolDispatcher(nThreads, name);
        }
    }
}
