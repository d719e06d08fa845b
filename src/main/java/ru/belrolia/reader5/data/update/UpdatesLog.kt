/*
 * Gson-mapped wrapper for the list of update log entries read from "updates".
 */
package ru.belrolia.reader5.data.update

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UpdatesLog(
	@SerializedName("updates")
	var updates: ArrayList<UpdateLogEntry> = arrayListOf()
)
