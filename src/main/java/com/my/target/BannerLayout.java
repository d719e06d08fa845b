/*
 * Indexed layout contract: per-index visibility, a selected index, and value-array change
 * callbacks.
 */
package com.my.target;

import com.NonNull3;

public interface BannerLayout
{
    boolean isVisibleAt(int index);

    void setSelectedIndex(int index);

    void setListener(@NonNull3 ValuesListener listener);

    interface ValuesListener {
        void onValuesChanged(@NonNull3 int[] values);
    }
}
