/*
 * Keeps a most-recent-first list of search queries in memory and persists it as one comma-joined
 * string in a private preferences file whose name also serves as the key. getHistory loads from
 * storage only while the list is empty, putHistory changes only the list in memory, and
 * saveHistory writes it back, so getHistory must run before the first putHistory for stored
 * entries to be kept.
 */
package ru.belrolia.reader5.data.search

import android.content.Context
import android.content.SharedPreferences
import java.util.LinkedList
import ru.belrolia.reader4.ReaderApp

class SearchCache(
    private val historySize: Int,
    val pref: String
) {
    private val queryHistory = LinkedList<String>()
    private val queryHistoryPrefKey = "search_history_$pref";
    private val mPrefs: SharedPreferences by lazy {
        ReaderApp.getInstance().getSharedPreferences(
            queryHistoryPrefKey,
            Context.MODE_PRIVATE
        )
    }

    private fun getStringList(
        preferences: SharedPreferences,
        s: String?,
        list: List<String>
    ): List<String> {
        // A blank or missing stored value returns the fallback list instead of a list holding one
        // empty string.
        preferences.getString(s, null)?.takeIf { it.isNotBlank() }?.let {
            return it.split(",")
        }
        return list
    }

    private fun putStringArrayList(
        editor: SharedPreferences.Editor,
        s: String?,
        list: List<String>?
    ): SharedPreferences.Editor {
        val d: String = list?.joinToString(
            separator = ","
        ) ?: ""
        editor.putString(s, d)
        return editor
    }

    fun getHistory(): List<String> {
        if (queryHistory.isEmpty()) {
            val queryHistoryList = getStringList(mPrefs, queryHistoryPrefKey, ArrayList())
            if (queryHistoryList.isNotEmpty()) {
                queryHistory.addAll(queryHistoryList)
            }
        }
        return queryHistory
    }

    fun putHistory(suggestion: String) {
        // A repeated query keeps its position; with historySize 3, adding d to [c, b, a] gives [d,
        // c, b].
        if (!queryHistory.contains(suggestion)) {
            queryHistory.addFirst(suggestion)
            if (queryHistory.size > historySize) queryHistory.removeLast()
        }
    }

    fun saveHistory() {
        val editor = mPrefs.edit()
        putStringArrayList(
            editor, queryHistoryPrefKey, queryHistory
        ).apply()
    }

}
