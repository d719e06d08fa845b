/*
 * Gson-mapped pair of issuer and id strings, either of which may be null.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ArticleIssuerId (
		@Expose @SerializedName("issuer") val issuer: String?,
		@Expose @SerializedName("id") val id: String?)
