/*
 * Lets a RecyclerView adapter drive a ViewPager by using view holders as the page objects.
 * instantiateItem takes a pooled holder of the page's view type, or has the wrapped adapter create
 * one. It then has the subclass bind it and adds its itemView to the pager. destroyItem removes
 * that view and hands the holder back to the pool, and isViewFromObject matches pages to holders
 * by itemView.
 */
package com;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class RecyclerPagerAdapter<VH extends RecyclerView.ViewHolder> extends BasePagerAdapter {
    private RecyclerView.Adapter<VH> adapter;
    private LimitedRecycledViewPool viewPool;

    public abstract void bindHolder(VH vh, int i);

    @Override
    public abstract int getCount();

    // Returns the view type used for the page at the given position
    public abstract int toAdapterPosition(int i);

    public RecyclerPagerAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView.RecycledViewPool recycledViewPool) {
        this.adapter = adapter;
        // A pool that is already a LimitedRecycledViewPool is used as it is; any other pool is
        // wrapped.
        if (recycledViewPool instanceof LimitedRecycledViewPool) {
            this.viewPool = (LimitedRecycledViewPool) recycledViewPool;
        } else {
            this.viewPool = new LimitedRecycledViewPool(recycledViewPool);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Objects that are not ViewHolders are left alone, which matches the check in
        // isViewFromObject.
        if (obj instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
            viewGroup.removeView(viewHolder.itemView);
            this.viewPool.recycle(viewHolder);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        int viewType = toAdapterPosition(i);
        // Reuse a pooled holder of this view type when one is available
        VH vh = (VH) this.viewPool.getRecycledView(viewType);
        if (vh == null) {
            vh = this.adapter.createViewHolder(viewGroup, viewType);
        }
        // bindHolder gets the page position i, not the view type.
        bindHolder(vh, i);
        viewGroup.addView(vh.itemView, new ViewPager.LayoutParams());
        return vh;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return (obj instanceof RecyclerView.ViewHolder) && ((RecyclerView.ViewHolder) obj).itemView == view;
    }
}
