/*
 * Pool of prebuilt RecyclerView view holders grouped by view type, shared through INSTANCE with
 * every method synchronized on it. Callers add holders, take them back out with getHolder, and ask
 * isNeedMore whether a type's pool is below its cap of 28.
 */
package ru.belrolia.reader5.util;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NewsHolderStorage {
    public static final NewsHolderStorage INSTANCE = new NewsHolderStorage();
    public static final int $stable = 8;
    private static final Map<Integer, ArrayList<RecyclerView.ViewHolder>> holderArraysMap;

    private NewsHolderStorage() {
    }

    static {
        holderArraysMap = new LinkedHashMap<>();
    }

    public synchronized void addHolder(int viewType, RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<RecyclerView.ViewHolder> listHolders = holderArraysMap.get(viewType);

        if (listHolders == null) {
            listHolders = new ArrayList<>();
            holderArraysMap.put(viewType, listHolders);
        }

        listHolders.add(holder);
    }

    public synchronized void clear() {
        holderArraysMap.clear();
    }

    public synchronized RecyclerView.ViewHolder getHolder(int viewType) {
        ArrayList<RecyclerView.ViewHolder> listHolders = holderArraysMap.get(viewType);

        if (listHolders != null) {
            if (!listHolders.isEmpty()) {
                // Hands out the most recently added holder and removes it, so each pooled holder
                // is returned at most once; a missing or empty list yields null.
                return listHolders.remove(listHolders.size() - 1);
            }
        }

        return null;
    }

    public synchronized boolean isNeedMore(int viewType) {
        ArrayList<RecyclerView.ViewHolder> listHolders = holderArraysMap.get(viewType);

        if (listHolders != null) {
            if (!listHolders.isEmpty()) {
                // With 27 pooled holders this is true, and at 28 it turns false; an absent or
                // empty list also reports true.
                return listHolders.size() < 28;
            }
        }

        return true;
    }
}
