/*
 * Deep-copies a Serializable value by serializing it into an in-memory byte buffer and reading a
 * new object back; null yields null.
 */
package com

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object DataUtils {
    @JvmStatic
    fun deepCopy(value: Serializable?): Serializable? {
        if (value == null) {
            return null
        }

        val bos = ByteArrayOutputStream()

        val out = ObjectOutputStream(bos)
        out.writeObject(value)
        // Closing flushes the stream so the buffer is complete.
        out.close()

        val bis = ByteArrayInputStream(bos.toByteArray())
        val ois = ObjectInputStream(bis)
        return ois.readObject() as Serializable
    }
}
