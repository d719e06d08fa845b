/*
 * Holds an update download URL and whether the update is permitted.
 */
package ru.belrolia.reader5.data.update

data class UpdateAppInfo(
	val url: String,
	val isAllowed: Boolean,
)
