/*
 * Receives list updates, each given as a starting position and an item count.
 */
package com;
import androidx.annotation.Nullable;

public interface ListUpdateCallback {
    void onChanged(int position, int count, @Nullable Object payload);

    void ʻ(int position, int count);

    void ʼ(int position, int count);

    void ʾˆˆˆʾ(int position, int count);
}
