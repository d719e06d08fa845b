/*
 * Adapts a list of SectionListener items into a RecyclerView, creating each holder around a fresh
 * BannerView from the factory and binding item i at position i. Each RecyclerView callback casts
 * its holder to BannerViewHolder and delegates to a public helper, so both recycling and failed
 * recycling unbind the holder before the superclass handles it.
 */
package com.my.target;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.NonNull3;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter {

    @NonNull3
    private final BannerViewFactory viewFactory;
    @NonNull3
    private final List<SectionListener> items;

    public BannerAdapter(@NonNull3 List<SectionListener> items, @NonNull3 BannerViewFactory viewFactory) {
        this.items = items;
        this.viewFactory = viewFactory;
    }

    public void bindHolder(@NonNull3 BannerViewHolder holder, int i) {
        holder.bind(items.get(i), i);
    }

    @NonNull3
    public BannerViewHolder createHolder(@NonNull3 ViewGroup parent, int viewType) {
        final BannerView bannerView = viewFactory.create();
        // Match parent width and wrap content height, so every banner spans the full row.
        bannerView.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new BannerViewHolder(bannerView);
    }

    public boolean handleFailedRecycle(@NonNull3 BannerViewHolder holder) {
        // Unbinds first, then returns the superclass's default answer on whether the view may be
        // reused.
        holder.unbind();
        return super.onFailedToRecycleView(holder);
    }

    public void releaseHolder(@NonNull3 BannerViewHolder holder) {
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull3 RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a BannerViewHolder.
        bindHolder((BannerViewHolder) holder, i);
    }

    @NonNull3
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull3 ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull3 RecyclerView.ViewHolder holder) {
        return handleFailedRecycle((BannerViewHolder) holder);
    }

    @Override
    public void onViewRecycled(@NonNull3 RecyclerView.ViewHolder holder) {
        releaseHolder((BannerViewHolder) holder);
    }
}
