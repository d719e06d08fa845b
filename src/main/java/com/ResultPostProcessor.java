/*
 * Calls complete() on every result in the batch and returns the same batch instance. adConfig and
 * context are ignored, and create() is the only way to obtain an instance.
 */
package com;

import android.content.Context;

public class ResultPostProcessor extends PostProcessor<BatchResult> {
    private ResultPostProcessor() {
    }

    @NonNull3
    public static ResultPostProcessor create() {
        return new ResultPostProcessor();
    }

    @Nullable2
    @Override
    public BatchResult process(@NonNull3 BatchResult batchResult,
                               @NonNull3 AdConfig adConfig, @NonNull3 Context context) {
        for (final ResultItem<Task3> result : batchResult.getResults()) {
            result.complete();
        }
        return batchResult;
    }
}
