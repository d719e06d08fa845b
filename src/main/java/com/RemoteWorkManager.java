/*
 * Declares the operations for scheduling, updating, cancelling and querying WorkManager work. Each
 * returns a ListenableFuture or a ChainedWork instead of blocking. getInstance takes the concrete
 * object from WorkManagerImpl. The final methods wrap a single request in a one-element list and
 * delegate to the abstract list-based methods, so implementations only need to handle lists.
 */
package com;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class RemoteWorkManager {

  /**
   * Restricted to the library group, so code outside it cannot subclass this directly.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public RemoteWorkManager() {
  }

  /**
   * Fails with IllegalStateException, instead of returning null, when WorkManagerImpl has no
   * remote manager.
   */
  public static @NonNull3 RemoteWorkManager getInstance(@NonNull3 Context context) {
    RemoteWorkManager remoteWorkManager = WorkManagerImpl.getInstance(context).getRemoteWorkManager();
    if (remoteWorkManager == null) {
      throw new IllegalStateException("Unable to initialize RemoteWorkManager");
    }
    return remoteWorkManager;
  }

  /**
   * Delegates to beginWith with a list holding only this request. Collections.singletonList cannot
   * be modified, so implementations must not change the list.
   */
  public final @NonNull3 ChainedWork enqueue(
          @NonNull3 OneTimeWorkRequest work) {
    return beginWith(Collections.singletonList(work));
  }

  public final @NonNull3 ChainedWork enqueueUniqueWork(
          @NonNull3 String uniqueWorkName,
          @NonNull3 ExistingWorkPolicy existingWorkPolicy,
          @NonNull3 OneTimeWorkRequest work) {
    return beginUniqueWork(uniqueWorkName, existingWorkPolicy, Collections.singletonList(work));
  }

  /**
   * Unlike enqueueUniqueWork, which returns a ChainedWork from beginUniqueWork, this routes
   * through enqueueUniqueWorkList and returns its future.
   */
  public final @NonNull3 ListenableFuture<Void> enqueueUniqueWorkFuture(
          @NonNull3 String uniqueWorkName,
          @NonNull3 ExistingWorkPolicy existingWorkPolicy,
          @NonNull3 OneTimeWorkRequest work) {
    return enqueueUniqueWorkList(uniqueWorkName, existingWorkPolicy,
            Collections.singletonList(work));
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull3
  public abstract ListenableFuture<Void> enqueueWorkSpec(
          @NonNull3 WorkSpecKey workSpec);

  @NonNull3
  public abstract ChainedWork beginWith(
          @NonNull3 List<OneTimeWorkRequest> work);

  @NonNull3
  public abstract ChainedWork beginUniqueWork(
          @NonNull3 String uniqueWorkName,
          @NonNull3 ExistingWorkPolicy existingWorkPolicy,
          @NonNull3 List<OneTimeWorkRequest> work);

  @NonNull3
  public abstract ListenableFuture<Void> updateWork(@NonNull3 WorkRequest work);

  @NonNull3
  public abstract ListenableFuture<Void> updateWorks(@NonNull3 List<WorkRequest> work);

  @NonNull3
  public abstract ListenableFuture<Void> enqueueUniquePeriodicWork(
          @NonNull3 String uniqueWorkName,
          @NonNull3 ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy,
          @NonNull3 PeriodicWorkRequest periodicWork);

  @NonNull3
  public abstract ListenableFuture<Void> enqueueUniqueWorkList(
          @NonNull3 String uniqueWorkName,
          @NonNull3 ExistingWorkPolicy existingWorkPolicy,
          @NonNull3 List<OneTimeWorkRequest> work);

  /**
   * Restricted to the library group; the workSpecId identifies the work whose progress Data is
   * replaced.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull3
  public abstract ListenableFuture<Void> setProgress(
          @NonNull3 UUID workSpecId,
          @NonNull3 Data progress);

  @NonNull3
  public abstract ListenableFuture<Void> cancelWorkById(@NonNull3 UUID id);

  @NonNull3
  public abstract ListenableFuture<Void> cancelAllWorkByTag(@NonNull3 String tag);

  @NonNull3
  public abstract ListenableFuture<Void> cancelUniqueWork(@NonNull3 String uniqueWorkName);

  @NonNull3
  public abstract ListenableFuture<List<WorkInfo>> getWorkInfos(@NonNull3 WorkQuery request);

  @NonNull3
  public abstract ListenableFuture<Void> pruneWork();
}
