@file:JvmName("DataUtils")

package ru.belrolia.reader5.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Makes deep copy of Serializable types.
 *
 * @param source Object to copy as Serializable source.
 * @return Copy of source object.
 */
fun <T: Serializable> deepCopy(source: T?): T? {
    if (source == null) {
        return null
    }

    // Write the object out to byte array
    val bos = ByteArrayOutputStream()
    // Every object reachable from source must itself be Serializable, or writeObject throws.
    val out = ObjectOutputStream(bos)
    out.writeObject(source)
    out.close()

    // Make an input stream from the byte array and read
    // a copy of the object back in.
    val `in` = ObjectInputStream(ByteArrayInputStream(bos.toByteArray()))
    // The copy is rebuilt from the bytes, so it shares no mutable state with source; the cast is
    // unchecked.
    return `in`.readObject() as T
}
