/*
 * Computes a difflib Patch that turns an old sequence into a new one, from either lists or arrays.
 */
package com;

import difflib.Patch;

import java.util.List;

public interface DiffGenerator<T> {
    Patch<T> diffLists(List<T> oldList, List<T> newList);

    Patch<T> diffArrays(T[] oldList, T[] newList);
}
