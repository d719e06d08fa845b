/*
 * Read-write delegate: getValue comes from wr6, and setValue takes the same object and e34
 * property plus a new value.
 */
package com;

public interface ValueDelegate extends wr6 {
    @Override
    Object getValue(Object obj, e34 property);

    void setValue(Object obj, e34 property, Object obj2);
}
