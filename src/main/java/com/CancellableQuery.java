/*
 * Runs a ContentResolver query that a caller-supplied provider can cancel. On Jelly Bean and
 * later, the provider's signal goes to the platform query, and a platform cancellation is rethrown
 * as the androidx OperationCanceledException. On older releases, cancellation is checked once
 * before a query that cannot be interrupted.
 */
package com;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

/**
 * Utility class to perform a ContentResolver query that can be cancelled.
 */
public final class CancellableQuery {

    private CancellableQuery() {
    }

    public static Cursor query(final ContentResolver resolver, final Uri uri,
                               final String[] projection, final String selection, final String[] selectionArgs,
                               final String orderBy, final CancellationSignalProvider cancellationSignalProvider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // A null provider gives a null signal, so the query runs without cancellation. The
                // provider's return value is cast, so it must be a platform CancellationSignal.
                final CancellationSignal cancellationSignal = (CancellationSignal) (cancellationSignalProvider != null ? cancellationSignalProvider.getCancellationSignal() : null);
                return resolver.query(uri, projection, selection, selectionArgs, orderBy, cancellationSignal);
            } catch (Exception ex) {
                // Both branches raise the same androidx exception type on cancellation, so callers
                // need only one catch clause whatever the API level.
                if (ex instanceof OperationCanceledException) {
                    throw new androidx.core.os.OperationCanceledException();
                } else {
                    throw ex;
                }
            }
        }

        // This check is the only one on this path. A cancel that arrives after it has no effect on
        // the query below.
        if (cancellationSignalProvider != null) {
            cancellationSignalProvider.throwIfCanceled();
        }
        return resolver.query(uri, projection, selection, selectionArgs, orderBy);
    }
}
