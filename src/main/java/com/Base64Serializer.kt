/*
 * Converts any value to a Base64 string through Java object serialization and back again.
 * serialize writes the value with an ObjectOutputStream into an in-memory buffer and
 * Base64-encodes those bytes; deserialize Base64-decodes the string and reads one object back with
 * an ObjectInputStream. Both public entry points are synchronized on this object, so only one runs
 * at a time.
 */
package com

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object Base64Serializer {

    @JvmStatic
    @Synchronized
    fun <T> serialize(value: T): String? {
        val bytes = serializeToBytes(value)
        // A failed write yields null bytes, which pass straight through as a null result instead
        // of being encoded.
        val base64 = if (bytes != null) encodeBase64(bytes) else null
        return base64
    }

    private fun <T> serializeToBytes(value: T): ByteArray? {
        val bytes: ByteArray

        val byteArrayStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null

        try {
            objectOutputStream = ObjectOutputStream(byteArrayStream)
            objectOutputStream.writeObject(value)
            bytes = byteArrayStream.toByteArray()
        } catch (ioe: IOException) {
            // Returning here still runs the finally block, so both streams are closed on failure
            // too.
            return null
        } finally {
            try {
                objectOutputStream?.close()
            } catch (ignored: IOException) {
            }

            try {
                byteArrayStream?.close()
            } catch (ignored: IOException) {
            }

        }
        return bytes
    }

    private fun encodeBase64(bytes: ByteArray): String {
        // DEFAULT adds padding and line breaks, which decodeBase64 accepts because it uses the
        // same flag.
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)

        return base64
    }

    @JvmStatic
    @Synchronized
    fun <T> deserialize(pInputString: String, pClazz: Class<T>): T? {
        val bytes = decodeBase64(pInputString)
        val value = deserializeBytes(bytes, pClazz)

        return value
    }

    private fun decodeBase64(pInputString: String): ByteArray {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here and reaches the caller.
        val bytes = Base64.decode(pInputString, Base64.DEFAULT)

        return bytes
    }

    private fun <T> deserializeBytes(bytes: ByteArray?, pClazz: Class<T>): T? {
        if (bytes == null) {
            return null
        }

        var serializedObject: T? = null
        val byteArrayStream = ByteArrayInputStream(bytes)
        var objectInputStream: ObjectInputStream? = null

        try {
            objectInputStream = ObjectInputStream(byteArrayStream)
            // Class-lookup, cast and I/O failures during the read are all turned into a null
            // result below.
            serializedObject = objectInputStream.readObject() as T
        } catch (cnfe: ClassNotFoundException) {
            return null
        } catch (cce: ClassCastException) {
            return null
        } catch (ioe: IOException) {
            return null
        } finally {
            try {
                byteArrayStream.close()
            } catch (ignored: IOException) {
            }

            try {
                objectInputStream?.close()
            } catch (ignored: IOException) {
            }

        }

        return serializedObject
    }

}
