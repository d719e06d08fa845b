/*
 * Declares a RecyclerView adapter for language editions, built from a Context. Besides the usual
 * adapter overrides, it offers setters for a list of EditionWrapper items with a position, an
 * initial position, a selected edition and a display mode, and it exposes a placeholder lookup by
 * position.
 */
package com

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.belrolia.reader5.data.language.Edition
import ru.belrolia.reader5.data.language.EditionWrapper

class EditionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                TODO("Not yet implemented")
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                TODO("Not yet implemented")
        }

        override fun getItemCount(): Int {
                TODO("Not yet implemented")
        }

        fun setPosition(initialPosition: Int) {}

        /**
         * The list may hold null wrappers and arrives together with a position.
         */
        fun setData(pDataList: ArrayList<EditionWrapper?>, pPosition: Int) {}

        fun getPlaceholderAt(position: Int): PlaceholderItem {
                TODO("Not yet implemented")
        }

        /**
         * The getter always returns null.
         */
        val edition: Edition?
                get() = null

        fun setEdition(pEdition: Edition) {}

        fun setDisplayMode(mode: Int) {}
}
