/*
 * Holds one public static int field that is not final.
 */
package com;

public abstract class ViewTreeIds {
public static int view_tree_lifecycle_owner = 2131363839;
}
