/*
 * Database access interface for two tables, reaction_data for article reactions and
 * comment_reaction_data for comment reactions. Each table has a replacing insert, a read-all, a
 * delete-all and a lookup by ID, with the SQL given in each annotation.
 */
package com;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.annotation.WorkerThread;

@Dao
public interface ReactionDao {

    /**
     * With REPLACE, a row whose key clashes with an existing one replaces it instead of failing
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @WorkerThread
    void insertReaction(@NotNull ReactionsEntity cacheDependency);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @WorkerThread
    void insertCommentReaction(@NotNull CommentReactionEntity cacheDependency);

    @Query("SELECT * from comment_reaction_data")
    @WorkerThread
    @NotNull
    List<CommentReactionEntity> getAllCommentReactions();

    @Query("DELETE from reaction_data")
    @WorkerThread
    void deleteAllReactions();

    @Query("SELECT * from reaction_data")
    @WorkerThread
    @NotNull
    List<ReactionsEntity> getAllReactions();

    /**
     * LIMIT 1 returns at most the first matching row when several share complex_article_id; null
     * when the article has no stored reactions.
     */
    @Query("SELECT * from reaction_data WHERE complex_article_id = :taskId LIMIT 1")
    @WorkerThread
    @Nullable
    ReactionsEntity getReactionByArticleId(@NotNull String taskId);

    @Query("DELETE from comment_reaction_data")
    @WorkerThread
    void deleteAllCommentReactions();

    /**
     * Same as the article lookup, but matched on complex_comment_id in the comment table; null when
     * the comment has no stored reaction.
     */
    @Query("SELECT * from comment_reaction_data WHERE complex_comment_id = :taskId LIMIT 1")
    @WorkerThread
    @Nullable
    CommentReactionEntity getCommentReactionByCommentId(@NotNull String taskId);
}
