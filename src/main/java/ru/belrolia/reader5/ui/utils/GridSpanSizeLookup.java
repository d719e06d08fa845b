/*
 * Tells a GridLayoutManager how many columns each adapter position spans. Items whose view type is
 * in a fixed set fill the whole row, and every other item takes a single column.
 */
package ru.belrolia.reader5.ui.utils;

import androidx.recyclerview.widget.GridLayoutManager;

import ru.belrolia.reader5.adapter.NewsAdapter;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public static final int $stable = 8;
    private final NewsAdapter adapter;
    private final int maxNumberColumns;

    public GridSpanSizeLookup(NewsAdapter adapter, int maxNumberColumns) {
        super();
        this.adapter = adapter;
        this.maxNumberColumns = maxNumberColumns;
    }

    @Override
    public int getSpanSize(int position) {
        // these view types take the full row
        switch (adapter.getItemViewType(position)) {
            case 20:
            case 30:
            case 35:
            case 110:
            case 200:
            case 220:
                // Returning the configured column count stretches the item across the row only
                // when it equals the grid's span count.
                return maxNumberColumns;
        }
        return 1;
    }
}
