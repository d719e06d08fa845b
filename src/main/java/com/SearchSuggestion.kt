/*
 * Room entity for a row of table search_suggestion_data: one search query the user ran, kept so
 * the search screen can suggest it again. A null id lets Room generate the key on insert.
 */
package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "search_suggestion_data", indices = [Index("search_query")])
data class SearchSuggestion(
    @PrimaryKey(autoGenerate = true)
    var id: Int?,

    @ColumnInfo(name = "search_query")
    var searchQuery: String
)
