/*
 * Room entity holding one progress Data value per work spec. work_spec_id is both the primary key
 * and a foreign key to WorkSpec.id with cascading delete and update. A work spec therefore has at
 * most one progress row, and that row goes with it when the spec is deleted or re-keyed.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;
import androidx.annotation.NonNull;

/**
 * WorkProgress класс данных, используемый для представления прогресса работы.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(
        foreignKeys = @ForeignKey(
                entity = WorkSpec.class,
                parentColumns = "id",
                childColumns = "work_spec_id",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE))
public class WorkProgress {

    @PrimaryKey
    @ColumnInfo(name = "work_spec_id")
    @NonNull
    public final String workSpecId;

    @ColumnInfo(name = "progress")
    @NonNull
    public final Data progress;

    public WorkProgress(@NonNull String workSpecId, @NonNull Data progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
