/*
 * Ad data holding at most one media option, built only through create(); getCount reports 1 when
 * an option is set and 0 otherwise.
 */
package com;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectionItem extends AdData {
    @Nullable
    private AbstractMediaItem option;

    private SelectionItem() {
    }

    @NonNull
    public static SelectionItem create() {
        return new SelectionItem();
    }

    @Override
    public int getCount() {
        return this.option == null ? 0 : 1;
    }

    public void setOption(@Nullable AbstractMediaItem option) {
        this.option = option;
    }

    @Nullable
    public AbstractMediaItem getOption() {
        return this.option;
    }
}
