/*
 * Defines a closeable writer that emits bytes, doubles, 64-bit fixed values, strings and tags,
 * each under an integer index.
 */
package com;

import java.io.Closeable;

public interface ProtoWriter extends Closeable {
    void writeBytes(int index, byte[] value);

    void writeDouble(int index, double value);

    void writeFixed64(int index, long value);

    void writeString(int index, String value);

    void writeTag(int index);
}
