/*
 * Lists the feeds from WidgetDataManager on a widget's settings screen and marks the feed
 * currently selected for that widget. The feed list reference is fetched once in the constructor,
 * and adapter positions index into it. Tapping a row saves that position as the widget's
 * selection, rebinds all rows so the marker moves, and then broadcasts a FEED_SELECTED intent with
 * the widget id to RiaCollectionWidget.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.widget.data.BaseData;
import ru.belrolia.widget.data.FeedData;
import ru.belrolia.widget.data.WidgetDataManager;
import ru.belrolia.widget.provider.RiaCollectionWidget;

public final class FeedSelectAdapter extends RecyclerView.Adapter<FeedSelectAdapter.FeedViewHolder> {

    public static final Companion Companion = new Companion();
    public int widgetId;
    public final ArrayList<FeedData> feeds;

    public final class FeedViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView selectedIcon;

        public FeedViewHolder(View v) {
            super(v);
            this.titleView = (TextView) this.itemView.findViewById(ResourceIds3.feed_name_text_view);
            this.selectedIcon = (ImageView) this.itemView.findViewById(ResourceIds3.feed_selected_icon);
            FeedViewHolder holder = this;
            // The holder is captured so its adapter position is read when the click happens, not
            // when the holder is created.
            v.setOnClickListener(view -> onItemClicked(holder, FeedSelectAdapter.this, view));
        }

        public static final void onItemClicked(FeedViewHolder holder, FeedSelectAdapter adapter, View view) {
            Context context = view.getContext();
            // getAdapterPosition returns -1 while the adapter has pending updates, and that value
            // is passed through to saveSelectedFeed unchanged.
            WidgetDataManager.INSTANCE.saveSelectedFeed(holder.getAdapterPosition(), adapter.getWidgetId());
            // A full rebind is needed because the previously selected row must hide its icon as
            // well as the new row showing it.
            adapter.notifyDataSetChanged();
            // The broadcast follows the save, so the new selection is already stored when the
            // intent is sent.
            adapter.broadcastSelection(context, adapter.getWidgetId());
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final ImageView getSelectedIcon() {
            return this.selectedIcon;
        }
    }

    public FeedSelectAdapter(int widgetId) {
        this.widgetId = widgetId;
        this.feeds = WidgetDataManager.INSTANCE.getFeeds();
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.widget_settings_feed_list_item, viewGroup, false);

        return new FeedViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.feeds.size();
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
        FeedData feedData = this.feeds.get(position);
        viewHolder.getTitleView().setText(feedData.getTitle());

        // The selection is looked up on every bind; Objects.equals also treats two null ids as a
        // match, which shows the icon.
        BaseData selectedFeed = WidgetDataManager.INSTANCE.getSelectedFeed(this.widgetId);
        viewHolder.getSelectedIcon().setVisibility(Objects.equals(selectedFeed.getId(), feedData.getId()) ? View.VISIBLE : View.GONE);
    }

    public final void broadcastSelection(Context context, int appWidgetId) {
        // An explicit intent aimed at RiaCollectionWidget; the "appWidgetId" key is the standard
        // app-widget id extra name.
        Intent intent = new Intent(context, RiaCollectionWidget.class);
        intent.setAction("android.appwidget.action.FEED_SELECTED");
        intent.putExtra("appWidgetId", appWidgetId);
        context.sendBroadcast(intent);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
