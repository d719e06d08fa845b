/*
 * Contract for starting work for a context, id and input data, returning a future that completes
 * when done.
 */
package com;

import android.content.Context;

import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface WorkRunner {

    @NonNull3
    ListenableFuture<Void> runWork(@NonNull3 Context context, @NonNull3 UUID id, @NonNull3 Data data);

}
