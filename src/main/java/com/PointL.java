/*
 * A mutable point with public long coordinates. Points are compared by value and changed in place
 * through set and offset.
 */
package com;

/**
 * {@code PointL} is a class containing a small set of helper functions for
 * working with 64-bit precision point.
 */
public class PointL
{
    public PointL()
    {
        x = 0;
        y = 0;
    }

    public PointL(long x, long y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the coordinates of src. src must be non-null, because set reads its fields directly.
     */
    public PointL(PointL src)
    {
        set(src);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof PointL)
        {
            PointL r = (PointL)obj;
            // Equal only when both x and y match, so PointL(1, 2) equals PointL(1, 2) but not
            // PointL(2, 1).
            return (x == r.x) && (y == r.y);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int result = (int)(x ^ (x >>> 32));
        result = 31 * result + (int)(y ^ (y >>> 32));
        return result;
    }

    /**
     * Returns a string containing a concise, human-readable description of this
     * PointL.
     * @return a String representation of this PointL.
     */
    @Override
    public String toString()
    {
        return "PointL(" + x + ", " + y + ")";
    }

    /**
     * Set the point's x and y coordinates
     */
    public void set(long x, long y)
    {
        this.x = x;
        this.y = y;
    }


    /**
     * Set the point's x and y coordinates to the coordinates of p
     */
    public void set(PointL p)
    {
        this.x = p.x;
        this.y = p.y;
    }

    /**
     * Offset the point's coordinates by dx, dy
     */
    public final void offset(long dx, long dy)
    {
        // Adds in place using long arithmetic, which wraps around silently on overflow. Because
        // offset is final, subclasses cannot override it.
        x += dx;
        y += dy;
    }

    public long x;
    public long y;
}
