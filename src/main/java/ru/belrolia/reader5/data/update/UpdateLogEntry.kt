/*
 * Gson-mapped record of one update log item; any field missing from the JSON stays null.
 */
package ru.belrolia.reader5.data.update

import com.google.gson.annotations.SerializedName

data class UpdateLogEntry(
	@SerializedName("version")
	var version: Int? = null,
	@SerializedName("url")
	var url: String? = null,
	@SerializedName("time")
	var time: Long? = null,
	@SerializedName("method")
	var method: String? = null
)
