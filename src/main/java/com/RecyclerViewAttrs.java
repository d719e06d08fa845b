/*
 * Holds a fixed int for each of ten named RecyclerView attributes, as public static fields. The
 * fields are not final, so their values are read at run time and any code can reassign them.
 */
package com;

public abstract class RecyclerViewAttrs {
    public static int layoutManager = 2130969293;
    public static int reverseLayout = 2130969651;
    public static int spanCount = 2130969750;
    public static int stackFromEnd = 2130969771;
    public static int recyclerViewStyle = 2130969640;
    public static int fastScrollEnabled = 2130969108;
    public static int fastScrollHorizontalThumbDrawable = 2130969109;
    public static int fastScrollHorizontalTrackDrawable = 2130969110;
    public static int fastScrollVerticalThumbDrawable = 2130969111;
    public static int fastScrollVerticalTrackDrawable = 2130969112;
}
