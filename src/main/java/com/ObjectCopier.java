/*
 * Copies a value by writing it to an in-memory byte stream and reading it back as a new object
 * graph.
 */
package com;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Deep copies of Serializable values, so callers never share the cached instances; null when a copy fails. */
public final class ObjectCopier {
    private ObjectCopier() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T copy(T value) {
        // A null value also fails this test and gives null.
        if (!(value instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The stream is closed before the bytes are read, so the whole object is already
                // in the array.
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            // Any failure, such as a field that cannot be serialized, is logged and gives null.
            ErrorLogger.log(e);
            return null;
        }
    }
}
