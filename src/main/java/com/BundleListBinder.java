package com;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Serves a fixed list of bundles to other processes in pages, so the whole list never has to fit
 * in a single transaction.
 */
public final class BundleListBinder extends Binder {

    /**
     * Request code for one page; the request parcel holds the index of the first bundle wanted.
     */
    private static final int TX_CODE_VALUE_AT_INDEX = FIRST_CALL_TRANSACTION;

    public final ImmutableList<Bundle> mBundles;

    public BundleListBinder(List<Bundle> bundles) {
        // Copied, so later changes to the caller's list do not change what is served.
        mBundles = ImmutableList.copyOf(bundles);
    }

    /**
     * Retrieves the list of bundles from a given binder, unpacking its internal structure if it
     * was created via the regular constructor or fetching the data if the binder represents a
     * remote instance.
     */
    public static ImmutableList<Bundle> fromBinder(IBinder binder) {
        // Same-process instance: the list is returned directly, without parceling.
        if (binder instanceof BundleListBinder) {
            return ((BundleListBinder) binder).mBundles;
        } else {
            return fetchBundles(binder);
        }
    }

    /**
     * Asks for pages starting at the number of bundles received so far; each bundle is preceded by
     * status 1, and the status after the last bundle ends the page.
     */
    public static ImmutableList<Bundle> fetchBundles(IBinder binder) {
        ImmutableList.Builder<Bundle> builder = ImmutableList.builder();
        int index = 0;
        boolean notFinished = true;
        while (notFinished) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(index);
                try {
                    binder.transact(TX_CODE_VALUE_AT_INDEX, data, reply, 0);
                } catch (RemoteException ex) {
                    // Wrapped as unchecked so callers need not handle RemoteException.
                    throw new RuntimeException(ex);
                }
                int status;
                while ((status = reply.readInt()) == 1) {
                    builder.add(Preconditions.checkNotNull(reply.readBundle()));
                    // The count of received bundles is the start index of the next request.
                    index++;
                }
                // Any status other than 0 means more bundles remain to be fetched.
                notFinished = status != 0;
            } finally {
                // Both parcels are recycled even when transact or reading throws.
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }

    @Override
    public boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags
    ) throws RemoteException {
        switch (code) {
            case TX_CODE_VALUE_AT_INDEX: {
                // A one-way call has no reply parcel to fill, so it is refused.
                if (reply == null) {
                    return false;
                }
                int size = mBundles.size();
                // A start index at or past the end writes no bundles and ends with status 0.
                int i = data.readInt();
                for (; i < size; i++) {
                    // Stop once the reply has reached the size limit.
                    if (reply.dataSize() >= ParcelLimits.MAX_DATA_SIZE) {
                        break;
                    }

                    reply.writeInt(1);
                    reply.writeBundle(mBundles.get(i));
                }

                // Signal whether there are more items than were written. The loop above iterates
                // through mBundles starting at the requested index. It's possible that
                // the loop finished without reaching the end (i.e., when it hits the size limit).
                reply.writeInt(i < size ? 2 : 0);
                return true;
            }
            default:
                // Other codes get the default Binder handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
