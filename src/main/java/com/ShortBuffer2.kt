/*
 * Buffer of shorts backed by a ShortArray of the given capacity, relying on GrowableBuffer for
 * sizing and copying.
 */
package com

class ShortBuffer2(capacity: Int) : GrowableBuffer<ShortArray>(capacity)
{
	private val buffer: ShortArray

	init
	{
		buffer = ShortArray(capacity)
	}

	fun add(value: Short)
	{
		val array = buffer
		val size = size()
		ensureCapacity(size + 1)
		array[size] = value
	}

	override fun sizeOf(array: ShortArray): Int = array.size

	fun toArray(): ShortArray = toArray(buffer, ShortArray(totalSize()))
}
