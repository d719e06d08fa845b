/*
 * Abstract serializable base for items with a required id and an optional title. Equality and
 * hashing use both fields, and equals also requires the exact same runtime class, so instances of
 * two different subclasses never compare equal even with identical fields.
 */
package ru.belrolia.widget.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class BaseData implements Serializable {

    public static final int $stable = 0;

    @NonNull
    private final String id;
    private final String title;

    @NonNull
    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public BaseData(@NonNull String id, String title) {
        // A null id throws here, so id is never null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(id, "id");

        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Intrinsics.areEqual(this.getClass(), obj.getClass())) {
            BaseData other = (BaseData)obj;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else {
                // Intrinsics.areEqual treats two null titles as equal.
                if (!Intrinsics.areEqual(this.title, other.title)) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The result is 31 times the id hash plus the title hash, with a null title counting as 0;
        // id "a" (hash 97) with a null title gives 3007.
        int idHash = this.id.hashCode() * 31;
        String title = this.title;
        int titleHash = 0;
        if (title != null) {
            titleHash = title.hashCode();
        }

        return idHash + titleHash;
    }

    private static final long serialVersionUID = -2951203770271826152L;

    public static final BaseData.Companion Companion = new BaseData.Companion(null);

    public static final class Companion {

        public Companion() {
        }

        public Companion(@Nullable DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
