/*
 * Room builds the queries from these annotations; the lookups by id or url each return one row or
 * null, and getAll returns the whole table.
 */
package ru.belrolia.reader5.data.tag;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the tag table of TagEntityDatabase; TagEntityDao_Impl carries the queries out.
 */
@Dao
public interface TagEntityDao {

    /**
     * With REPLACE, an insert that conflicts with a stored row overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagEntity tagData);

    @Delete
    void delete(TagEntity tagData);

    @Query("SELECT * FROM tag WHERE tag_id = :id LIMIT 1")
    TagEntity findById(String id);

    @Query("SELECT * FROM tag WHERE url = :url LIMIT 1")
    TagEntity findByUrl(String url);

    @Query("SELECT * FROM tag")
    List<TagEntity> getAll();
}
