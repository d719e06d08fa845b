/*
 * Indexed layout contract: per-index visibility, a selected index, and value-array change
 * callbacks.
 */
package com.my.target;

import androidx.annotation.NonNull;

public interface BannerLayout
{
    boolean isVisibleAt(int index);

    void setSelectedIndex(int index);

    void setListener(@NonNull ValuesListener listener);

    interface ValuesListener {
        void onValuesChanged(@NonNull int[] values);
    }
}
