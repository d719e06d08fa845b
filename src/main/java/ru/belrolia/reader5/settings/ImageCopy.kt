/*
 * Bundles three plane buffers with the image width and height into one value.
 */
package ru.belrolia.reader5.settings

import java.nio.ByteBuffer

/**
 * Generated equals compares the buffers by their remaining bytes, so moving a buffer's position
 * changes equality.
 */
data class ImageCopy(
    val yBuffer: ByteBuffer,
    val uBuffer: ByteBuffer,
    val vBuffer: ByteBuffer,
    val width: Int,
    val height: Int
)

// yBuffer: копия данных из Y-плоскости
// uBuffer: копия данных из U-плоскости
// vBuffer: копия данных из V-плоскости
