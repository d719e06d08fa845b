/*
 * Holds an app lifecycle state and announcement text, mapped by Gson from "state" and
 * "announcement", and tells whether the state marks the app as deprecated or discontinued.
 * Equality, hash and text form all cover both fields.
 */
package ru.belrolia.reader5.data

import com.google.gson.annotations.SerializedName

data class AppLifeCycleExtra(
    @SerializedName("state")
    var state: String,
    @SerializedName("announcement")
    var announcement: String
) {

    /**
     * The match ignores case, so "Deprecated" and "DEPRECATED" both count. The literals equal the
     * companion constants.
     */
    fun isDeprecatedApp() = "deprecated".equals(state, true)
    fun isDiscontinuedApp() = "discontinued".equals(state, true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppLifeCycleExtra
        if (state != other.state) return false
        if (announcement != other.announcement) return false
        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + announcement.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppLifeCycleExtra(state='$state', announcement='$announcement')"
    }

    companion object {
        const val Deprecated = "deprecated"
        const val Discontinued = "discontinued"
    }
}
