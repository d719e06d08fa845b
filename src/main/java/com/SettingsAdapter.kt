package com

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen
import ru.ria.ria.R

/**
 * The rows of the legacy settings list (SettingsFragment): a setting's name with its description
 * and value (type 2, which opens its screen), a switch showing a setting's state (types 0 and 4),
 * and thin or thick separators (types 5 and 6). A tapped row opens the settings screen that
 * SettingsFragment.showScreen titles with the row's name.
 */
class SettingsAdapter(private val activity: Activity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<PlaceholderItem>()
    private var theme = 0

    /** The screen numbers of SettingsFragment.showScreen, by the title it shows for them. */
    private val screens = mapOf(
        R.string.settings_sections_title to 1,
        R.string.settings_text_size_title to 2,
        R.string.settings_notifications_title to 3,
        R.string.settings_storage_title to 4,
        R.string.settings_agreement_title to 5,
        R.string.settings_about_title to 7,
        R.string.settings_privacy_title to 8,
        R.string.setting_feedback to 9,
        R.string.settings_edition_title to 10,
        R.string.settings_impressum_title to 11,
        R.string.settings_personal_office_title to 12,
        R.string.gdpr_feedback to 13,
        R.string.gdpr_cookie_policy to 14
    )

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
        val view = if (viewType == 5 || viewType == 6) {
            View(parent.context).apply {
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
        val view = holder.itemView
        val context = view.context
        if (item.type == 5 || item.type == 6) {
            view.setBackgroundColor(ThemeColors.getDelimiterColor(context, theme))
            return
        }
        view.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme))
        val row = item as? TypedItem ?: return
        val name = view.findViewById<TextView>(R.id.settings_row_name)
        val description = view.findViewById<TextView>(R.id.settings_row_description)
        val value = view.findViewById<TextView>(R.id.settings_row_value)
        val switch = view.findViewById<CompoundButton>(R.id.settings_row_switch)
        name.text = row.subtitle
        name.setTextColor(ThemeColors.getTextColor(context, theme))
        description.text = row.url
        description.visibility = if (row.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        value.text = row.description
        value.visibility = if (row.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        switch.visibility = if (row.type == 0 || row.type == 4) View.VISIBLE else View.GONE
        switch.isChecked = row.isSelected
        val screen = if (row.id == "SHOW_FEED") 1 else screens.entries.firstOrNull { context.getString(it.key) == row.subtitle }?.value
        view.setOnClickListener(if (row.type == 2 && screen != null) View.OnClickListener { DoShowAnotherSettingsScreen(screen).post() } else null)
    }
}
