/*
 * Room entity for the comment_reaction_data table. Each row holds the reaction a user chose for
 * one comment, as an Int, together with its issuer, article, comment ids and last update time. The
 * complex_comment_id column is indexed for lookups, and a null id lets Room generate the key on
 * insert.
 */
package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 *  This class stores info which reaction was chosen by user for comment with [complexCommentId] id.
 */
@Entity(tableName = "comment_reaction_data", indices = [Index(value = ["complex_comment_id"])])
data class CommentReactionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,

    @ColumnInfo(name = "complex_comment_id")
    val complexCommentId: String,

    @ColumnInfo(name = "issuer")
    var issuer: String,

    @ColumnInfo(name = "article_id")
    var articleId: String,

    @ColumnInfo(name = "comment_id")
    var commentId: String,

    @ColumnInfo(name = "selected_reactions")
    var selectedReaction: Int,

    @ColumnInfo(name = "last_update")
    var lastUpdate: Long
) {
    override fun toString(): String {
        return "ReactionsCommentEntity(id=$id, complexCommentId=$complexCommentId, issuer=$issuer, articleId=$articleId, commentId=$commentId, selectedReaction=$selectedReaction, lastUpdate=$lastUpdate)"
    }
}
