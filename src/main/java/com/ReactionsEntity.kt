/*
 * Room entity for a row of table reaction_data, holding an article's reactions as JSON with its
 * issuer, URL, selected reaction and last update time.
 */
package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on complex_article_id is not unique, so duplicate values are allowed; passing a null
 * id lets Room generate the key on insert.
 */
@Entity(tableName = "reaction_data", indices = [Index("complex_article_id")])
data class ReactionsEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "complex_article_id") val complexArticleId: String,
    @ColumnInfo(name = "article_id") var articleId: String,
    @ColumnInfo(name = "issuer") var issuer: String,
    @ColumnInfo(name = "article_url") var articleUrl: String?,
    @ColumnInfo(name = "reactions_json") var reactionsJson: String,
    @ColumnInfo(name = "selected_reactions") var selectedReaction: Int,
    @ColumnInfo(name = "last_update") var lastUpdate: Long
)
