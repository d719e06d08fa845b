/*
 * Room data access for the search_suggestion_data table: find a suggestion by query text, insert
 * one, delete all rows or read them all. Every method is marked for a background thread.
 */
package com;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.annotation.WorkerThread;

@Dao
public interface SearchSuggestionDao {
    /**
     * LIMIT 1 returns at most one matching row, even when a query text repeats.
     */
    @WorkerThread
    @Query("SELECT * from search_suggestion_data WHERE search_query = :searchQuery LIMIT 1")
    @NotNull
    SearchSuggestion findByQuery(@NotNull String searchQuery);

    @androidx.room.Insert(onConflict = 1)
    @WorkerThread
    void insert(@NotNull SearchSuggestion searchSuggestion);

    @Query("DELETE from search_suggestion_data")
    @WorkerThread
    void deleteAll();

    @WorkerThread
    @NotNull
    @Query("SELECT * from search_suggestion_data")
    List<SearchSuggestion> getAll();
}
