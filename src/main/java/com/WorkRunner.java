/*
 * Contract for starting work for a context, id and input data, returning a future that completes
 * when done.
 */
package com;

import android.content.Context;

import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import androidx.annotation.NonNull;

public interface WorkRunner {

    @NonNull
    ListenableFuture<Void> runWork(@NonNull Context context, @NonNull UUID id, @NonNull Data data);

}
