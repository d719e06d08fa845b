/*
 * Contract for a component that exposes an article RecyclerView, an article type string and a hook
 * to remove scrolling.
 */
package ru.belrolia.reader5.util;

import androidx.recyclerview.widget.RecyclerView;

public interface BottomSheetListProvider {

    RecyclerView articleListView();

    String articleType();

    void removeScroll();
}
