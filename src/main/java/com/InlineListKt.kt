package com

import java.util.ArrayList

public fun Any?.box(): Any? = this

// Bit 0 of mask means the holder argument was omitted and defaults to null
public fun Any?.boxDefault(mask: Int, marker: DefaultArgsMarker?): Any? =
    (if ((mask and 1) != 0) null else this).box()

// Holds no element as null, one element as itself, and more elements in an ArrayList
@Suppress("UNCHECKED_CAST")
public fun Any?.plus(right: Any?): Any? {
    if (this == null) {
        return right.box()
    }

    // A list receiver is changed in place, so callers must use the returned value.
    if (this is ArrayList<*>) {
        (this as ArrayList<Any?>).add(right)
        return this.box()
    }

    val list = ArrayList<Any?>(4)
    list.add(this)
    list.add(right)
    return list.box()
}
