/*
 * Base for a titled setting holding an optional typed value plus priority and size ints. The title
 * is fixed at construction and the value starts null. Priority and size start at 0, and they are
 * public fields as well as settable.
 */
package com;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SettingItem<T> {
    public int priority;
    public int size;
    @NonNull
    public final String title;
    @Nullable
    private T value;

    public SettingItem(@NonNull String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public void setValue(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
