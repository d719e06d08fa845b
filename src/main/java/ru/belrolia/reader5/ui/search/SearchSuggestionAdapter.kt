/*
 * Shows search suggestion rows from a cursor as list items titled with each row's first suggestion
 * text column. newView inflates the row and stores a holder in its tag, bindView reads the holder
 * back, and getSuggestionText reads the same column at a given position.
 */
package ru.belrolia.reader5.ui.search

import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cursoradapter.widget.CursorAdapter
import com.LayoutResources
import com.ResourceIds2

class SearchSuggestionAdapter(
    context: Context,
    cursor: Cursor?,
    flags: Int
) : CursorAdapter(context, cursor, flags) {

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.search_suggestion_item, parent, false)
        // The holder is kept as the view's tag so bindView can cast it back on reuse without
        // repeating the view lookups.
        val viewHolder = ViewHolder(view)
        view.tag = viewHolder
        return view
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val viewHolder = view.tag as ViewHolder
        val text = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
        viewHolder.mTitle.text = text
    }

    /**
     * Returns null for positions outside 0 to count - 1, so position 3 on a three-row cursor gives
     * null; otherwise it moves the adapter's cursor to that row, leaving it there.
     */
    fun getSuggestionText(position: Int): String? {
        if (position < 0 || position >= cursor.count) return null
        cursor.moveToPosition(position)
        val text = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
        return text
    }

    class ViewHolder(view: View) {
        var mTitle: TextView = view.findViewById(ResourceIds2.suggestionItemTitle)
        var mIcon: ImageView = view.findViewById(ResourceIds2.iv_suggestion_item_icon)
    }
}
