/*
 * Wraps a RecycledViewPool and caps how many holders of each view type it keeps, closing any
 * holder it drops. putRecycledView sets a cap of 5 the first time a type is seen, and stores
 * holders in the delegate while that type's count is below the cap. getRecycledView takes holders
 * from the delegate and lowers the count. A dropped holder, and its item view, is closed when it
 * is Closeable.
 */
package com;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Closeable;

public final class LimitedRecycledViewPool extends RecyclerView.RecycledViewPool {
    private static final String TAG = "InnerRecycledViewPool";
    private static final int MAX_SCRAP_PER_TYPE = 0x05; // 5
    /**
     * Per view type, the number of holders counted as held in the delegate; put, get, clear and
     * setMaxRecycledViews keep it in step.
     */
    private SparseIntArray pooledCounts = new SparseIntArray();
    private SparseIntArray maxCounts = new SparseIntArray();
    private RecyclerView.RecycledViewPool delegatePool;

    public LimitedRecycledViewPool() {
        this(new RecyclerView.RecycledViewPool());
    }

    public LimitedRecycledViewPool(RecyclerView.RecycledViewPool delegatePool) {

        this.delegatePool = delegatePool;
    }

    /**
     * Both the item view and the holder are closed when Closeable; a failure on one is caught, so
     * the other is still tried.
     */
    private void closeViewHolder(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        if (itemView instanceof Closeable) {
            try {
                ((Closeable) itemView).close();
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }
        if (viewHolder instanceof Closeable) {
            try {
                ((Closeable) viewHolder).close();
            } catch (Exception ex1) {
                Log.getStackTraceString(ex1);
            }
        }
    }

    @Override
    public void clear() {
        int count = pooledCounts.size();
        for (int i = 0; i < count; i++) {
            final int viewType = pooledCounts.keyAt(i);
            // Drains the delegate one holder at a time until it returns null, closing each; only
            // types present in pooledCounts are drained.
            for (RecyclerView.ViewHolder viewHolder = delegatePool.getRecycledView(viewType); viewHolder != null; viewHolder = delegatePool.getRecycledView(viewType)) {
                closeViewHolder(viewHolder);
            }
        }
        pooledCounts.clear();
        super.clear();
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder viewHolder = delegatePool.getRecycledView(viewType);
        if (viewHolder != null) {
            // The count never drops below zero, even when the delegate hands out a holder that was
            // not counted here.
            int count = pooledCounts.indexOfKey(viewType) >= 0 ? pooledCounts.get(viewType) : 0x00;
            if (count > 0) {
                pooledCounts.put(viewType, count - 1);
            }
        }
        return viewHolder;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        int viewType = scrap.getItemViewType();
        if (maxCounts.indexOfKey(viewType) < 0) {
            maxCounts.put(viewType, MAX_SCRAP_PER_TYPE);
            // The first holder of a type sets its cap. This also closes any holders of that type
            // left in the delegate and resets the count to zero.
            setMaxRecycledViews(viewType, MAX_SCRAP_PER_TYPE);
        }

        int pooledCount = pooledCounts.indexOfKey(viewType) >= 0 ? pooledCounts.get(viewType) : 0x00;
        int maxCount = maxCounts.get(viewType);

        // Example: with the cap of 5 and 5 holders already pooled, the sixth holder is closed
        // instead of stored.
        if (maxCount > pooledCount) {
            delegatePool.putRecycledView(scrap);
            pooledCounts.put(viewType, pooledCount + 1);
        } else {
            closeViewHolder(scrap);
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        // Existing holders of the type are closed before the new cap applies, so lowering the cap
        // never leaves extra holders pooled.
        RecyclerView.ViewHolder viewHolder = delegatePool.getRecycledView(viewType);
        while (viewHolder != null) {
            closeViewHolder(viewHolder);
            viewHolder = delegatePool.getRecycledView(viewType);
        }
        maxCounts.put(viewType, max);
        pooledCounts.put(viewType, 0);
        delegatePool.setMaxRecycledViews(viewType, max);
    }

    /**
     * Adds up the tracked counts across all view types.
     */
    public int getTotalCount() {
        int total = 0x00;
        int size = pooledCounts.size();
        for (int i = 0x00; i < size; i++) {
            total += pooledCounts.valueAt(i);
        }
        return total;
    }
}
