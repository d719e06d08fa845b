/*
 * Buffer of shorts backed by a ShortArray that starts at the given capacity and grows as needed,
 * relying on GrowableBuffer for sizing and copying.
 */
package com

class ShortBuffer2(capacity: Int) : GrowableBuffer<ShortArray>(capacity)
{
	private var buffer: ShortArray

	init
	{
		buffer = ShortArray(capacity)
	}

	fun add(value: Short)
	{
		val size = size()
		ensureCapacity(size + 1)
		if (buffer.size <= size) buffer = buffer.copyOf(maxOf(size + 1, capacity()))
		val array = buffer
		array[size] = value
		position = size + 1
	}

	override fun sizeOf(array: ShortArray): Int = array.size

	fun toArray(): ShortArray = toArray(buffer, ShortArray(totalSize()))
}
