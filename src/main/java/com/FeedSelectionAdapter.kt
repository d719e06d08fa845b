/*
 * Shows every feed from WidgetDataManager.fetchFeeds2 as a row with a name and an icon, marking
 * the one whose id matches the feed saved for this adapter's widget id. A row click saves its
 * position as the new selection, then rebinds all rows so the icon moves. It then broadcasts to
 * RiaCollectionWidget.
 */
package com

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.widget.data.BaseData
import ru.belrolia.widget.data.WidgetDataManager
import ru.belrolia.widget.provider.RiaCollectionWidget

class FeedSelectionAdapter(appWidgetId: Int) : RecyclerView.Adapter<FeedSelectionAdapter.FeedViewHolder>() {

    /**
     * Holds the widget id from the constructor; it is the key for reading and saving the selection
     * and the extra sent in the broadcast.
     */
    var selectedIndex: Int = appWidgetId
    /**
     * Read once when the adapter is built; a null list makes getItemCount and onBindViewHolder
     * throw through the !! operators.
     */
    private val feeds = WidgetDataManager.fetchFeeds2()

    override fun getItemCount(): Int {
        return feeds!!.size
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val feed: BaseData = feeds!![position]!!
        viewHolder.nameTextView.text = feed.title
        // Fetched on every bind, so rebinds after a click show the newly saved feed; e.g. with
        // feeds A, B, C and B saved, only row 1 shows the icon.
        val selectedFeed: BaseData = WidgetDataManager.getSelectedFeed(selectedIndex)!!
        val selected = selectedFeed.id == feed.id
        viewHolder.selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FeedViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            AppResources.Layout2.widget_settings_feed_list_item,
            viewGroup,
            false
        )
        return FeedViewHolder(view)
    }

    private fun sendFeedSelectedBroadcast(context: Context, appWidgetId: Int) {
        val intent = Intent(context, RiaCollectionWidget::class.java)
        intent.action = "android.appwidget.action.FEED_SELECTED"
        intent.putExtra("appWidgetId", appWidgetId)
        context.sendBroadcast(intent)
    }

    inner class FeedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var nameTextView: TextView = itemView.findViewById(AppResources.Id.feed_name_text_view)
        var selectedIcon: ImageView = itemView.findViewById(AppResources.Id.feed_selected_icon)

        init {
            v.setOnClickListener { view ->
                val context = view.context

                // Runs before notifyDataSetChanged, because the rebinds read the selection back
                // through getSelectedFeed.
                WidgetDataManager.saveSelectedFeed(adapterPosition, selectedIndex)

                // refresh elements
                notifyDataSetChanged()

                // let widget know that data changed
                sendFeedSelectedBroadcast(context, selectedIndex)
            }
        }
    }

    companion object {
        private const val TAG = "CustomAdapter"
    }
}
