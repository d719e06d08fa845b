/*
 * Reads this package's install referrer from a fixed content URI by running the query on the given
 * executor. The calling thread waits up to five seconds for the result. It then passes an
 * IdentityInfo, possibly null, or the error to the listener. The cursor lives in a field so that
 * the waiting thread can close it after the task fills it.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;
import android.database.Cursor;
import android.content.Context;
import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class MarketReferrerLoader {

    @NonNull3
    private final Context context;
    @NonNull3
    private Executor executor;
    /**
     * Written by the query task on the executor's thread. The task closes its cursor when it is
     * done, and queryAsync closes it in its finally block too, for a task still running after the
     * wait.
     */
    @Nullable2
    private Cursor cursor;

    public MarketReferrerLoader(@NonNull3 Context context, @NonNull3 Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public void queryAsync(@NonNull3 ReferrerListener listener) {
        IdentityInfo identityInfo = null;
        try {
            FutureTask<IdentityInfo> task = new FutureTask<IdentityInfo>(createQueryTask());
            executor.execute(task);
            // The wait is 5000 ms. A timeout, an interruption or an exception from the query calls
            // onError and skips onResult. The finally block closes the cursor on every path.
            identityInfo = task.get(TimeUnit.SECONDS.toMillis(5), TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            listener.onError(e);
            return;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // Null here means no row was found or the referrer was empty, and the listener receives
        // null as the result.
        listener.onResult(identityInfo);
    }

    @NonNull3
    private Callable<IdentityInfo> createQueryTask() {
        return new Callable<IdentityInfo>() {
            @Override
            public IdentityInfo call() throws Exception {
                IdentityInfo identityInfo = null;
                // The package name is passed as the selection arguments, with a null selection.
                final Cursor queried = cursor =
                        context.getContentResolver()
                                .query(
                                        Uri.parse("content://com.huawei.appmarket.commondata/item/5"), null, null,
                                        new String[] {
                                                context.getPackageName()
                                        }, null
                                );
                try {
                    if (queried != null && queried.moveToFirst()) {
                        // Columns are read by position: 0 is the referrer string, and 1 and 2
                        // are longs passed straight to IdentityInfo. A row whose referrer is
                        // empty gives a null result.
                        String gpInstallReferrer = queried.getString(0);
                        if (!TextUtils.isEmpty(gpInstallReferrer)) {
                            identityInfo = new IdentityInfo(
                                    gpInstallReferrer,
                                    queried.getLong(1),
                                    queried.getLong(2),
                                    IdentityInfo.Source.HMS
                            );
                        }
                    }
                } finally {
                    IoUtils.closeQuietly(queried);
                }

                return identityInfo;
            }
        };
    }
}
