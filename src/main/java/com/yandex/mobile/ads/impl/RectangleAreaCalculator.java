/*
 * Finds the area covered by a set of rectangles through coordinate compression: all edges go into
 * sorted x and y lists, each Rect is rewritten in place to index into those lists, a grid of cells
 * is marked, and the real widths and heights of marked cells are summed.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

class RectangleAreaCalculator {
    /**
     * Compressing coordinate algorithm
     */
    public int computeCoveredArea(@NonNull final Rect adBounds, @NonNull final List<Rect> otherBounds) {
        final List<Integer> xs = new ArrayList<>();
        final TreeSet<Integer> xSet = new TreeSet<>();

        xSet.add(adBounds.left);
        xSet.add(adBounds.right);
        for (Rect rect : otherBounds) {
            xSet.add(rect.left);
            xSet.add(rect.right);
        }
        // The TreeSet removes duplicate edges and sorts them, which the binary search below needs.
        xs.addAll(xSet);

        final List<Integer> ys = new ArrayList<>();
        final TreeSet<Integer> ySet = new TreeSet<>();

        ySet.add(adBounds.top);
        ySet.add(adBounds.bottom);
        for (Rect rect : otherBounds) {
            ySet.add(rect.top);
            ySet.add(rect.bottom);
        }
        ys.addAll(ySet);

        // Every coordinate was put into the lists above, so each search finds an exact index and
        // never returns a negative insertion point.
        compressCoordinates(adBounds, xs, ys);
        for (Rect rect : otherBounds) {
            compressCoordinates(rect, xs, ys);
        }

        final int xsSize = xs.size() - 1;
        final int ysSize = ys.size() - 1;

        // Cell i by j spans xs[i] to xs[i+1] and ys[j] to ys[j+1]; with no other rectangles
        // nothing is marked and the result is 0.
        final byte[][] field = new byte[xsSize][ysSize];

        for (Rect rect : otherBounds) {
            for (int i = rect.left; i < rect.right; ++i) {
                for (int j = rect.top; j < rect.bottom; ++j) {
                    field[i][j] = 1;
                }
            }
        }

        int area = 0;
        for (int i = 0; i < xs.size() - 1; ++i) {
            for (int j = 0; j < ys.size() - 1; ++j) {
                if (field[i][j] == 1) {
                    area += (xs.get(i + 1) - xs.get(i)) * (ys.get(j + 1) - ys.get(j));
                }
            }
        }

        return area;
    }

    private void compressCoordinates(@NonNull final Rect bounds,
                                     @NonNull final List<Integer> xs,
                                     @NonNull final List<Integer> ys) {
        bounds.left = Collections.binarySearch(xs, bounds.left);
        bounds.top = Collections.binarySearch(ys, bounds.top);
        bounds.right = Collections.binarySearch(xs, bounds.right);
        bounds.bottom = Collections.binarySearch(ys, bounds.bottom);
    }
}
