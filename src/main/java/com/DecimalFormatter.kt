/*
 * Formats doubles as plain decimal strings with half-up rounding. Formats for 0 to 3 fixed
 * decimals are built once per thread and reused, because DecimalFormat is not thread-safe; larger
 * counts and the max-decimals variant build a new format on every call.
 */
package com

import java.math.RoundingMode
import java.text.DecimalFormat

object DecimalFormatter
{
	// One cached format per thread for 0 to 3 decimals
	private val formatCache = Array(4) { ThreadLocal<DecimalFormat>() }
	val enabled = false

	private fun createFormat(seperatorCount: Int): DecimalFormat
	{
		val formatter = DecimalFormat("0")

		// With zero, the pattern gives no fraction digits, so 2.5 prints as "3".
		if (seperatorCount > 0)
		{
			formatter.minimumFractionDigits = seperatorCount
		}

		formatter.roundingMode = RoundingMode.HALF_UP

		return formatter
	}

	fun formatValue(value: Double, decimals: Int): String
	{
		val format = if (decimals < formatCache.size)
		{
			val format = formatCache[decimals]
			var imp = format.get()

			if (imp == null)
			{
				imp = createFormat(decimals)
				format.set(imp)
			}

			imp
		}
		else
		{
			createFormat(decimals)
		}

		return format.format(value)
	}

	fun formatWithMaxDecimals(value: Double, maxDecimals: Int): String
	{
		val format = createFormat(0)
		// The minimum stays zero, so trailing zeros drop: 1.50 with max 2 prints "1.5".
		format.maximumFractionDigits = maxDecimals
		return format.format(value)
	}
}
