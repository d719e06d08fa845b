/*
 * Adapts a list of PlaceholderItem rows for a RecyclerView, and each row's type picks its view.
 * Types 0 and 4 get SettingsBooleanViewHolder, types 5 and 6 get a plain View sized in dp, and
 * every other type inflates the text row layout. setData replaces the list and setTheme stores a
 * theme int. Each bind passes that int to ThemeColors for the row's colors, and both setters
 * redraw every row. Text rows keep their item in the view tag, so the one shared
 * SettingsItemClickListener can read which row was tapped.
 */
package com

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.ria.ria.R

/**
 * The rows of the legacy settings list (SettingsFragment): a setting's name with its description
 * and value (type 2), a switch row that stores its setting (types 0 and 4, SettingsBooleanViewHolder),
 * and thin or thick separators (types 5 and 6). A tapped row goes to SettingsItemClickListener,
 * which opens its screen or does its action.
 */
class SettingsAdapter(private val activity: Activity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData copies the given rows into this list, so later changes to the caller's list do not
     * reach the adapter until setData is called again.
     */
    private val items = ArrayList<PlaceholderItem>()
    private var theme = 0

    private val clickListener = SettingsItemClickListener()

    fun setData(list: List<PlaceholderItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setTheme(theme: Int) {
        this.theme = theme
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both switch types share one holder and one layout; the holder's own bind tells them
        // apart.
        if (viewType == 0 || viewType == 4) {
            return SettingsBooleanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_setting_boolean, parent, false))
        }
        val view = if (viewType == 5 || viewType == 6) {
            View(parent.context).apply {
                // Type 6 is 8dp and type 5 is 1dp, converted to pixels and truncated to a whole
                // number.
                val height = DisplayUtils.dpToPx(parent.context, if (viewType == 6) 8f else 1f).toInt()
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_settings_row, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SettingsBooleanViewHolder) {
            // The holder gets the theme before bind, so the colors it sets during bind match the
            // current theme.
            holder.setPosition(theme)
            holder.bind(item as TypedItem, position)
            return
        }
        val view = holder.itemView
        val context = view.context
        if (item.type == 5 || item.type == 6) {
            view.setBackgroundColor(ThemeColors.getDelimiterColor(context, theme))
            return
        }
        view.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme))
        // An item that is not a TypedItem keeps its background but gets no text and no click
        // listener.
        val row = item as? TypedItem ?: return
        val name = view.findViewById<TextView>(R.id.settings_row_name)
        val description = view.findViewById<TextView>(R.id.settings_row_description)
        val value = view.findViewById<TextView>(R.id.settings_row_value)
        // Fields map crosswise: the name shows subtitle, the middle line shows url, and the value
        // shows description.
        name.text = row.subtitle
        name.setTextColor(ThemeColors.getTextColor(context, theme))
        description.text = row.url
        // An empty or null text hides its view with GONE, so it leaves no blank gap in the row.
        description.visibility = if (row.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        value.text = row.description
        value.visibility = if (row.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The tag is how the shared listener finds the tapped row, since a single listener serves
        // every row.
        view.tag = row
        view.setOnClickListener(clickListener)
    }
}
