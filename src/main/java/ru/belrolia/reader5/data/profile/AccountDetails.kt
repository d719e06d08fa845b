/*
 * Holds the outcome of a profile lookup (a success flag, the user's display name, email and avatar
 * URL, or an error message) and lets it travel between Android components as a Parcel. The fields
 * are written to the parcel and read back in one fixed order.
 */
package ru.belrolia.reader5.data.profile

import android.os.Parcel
import android.os.Parcelable

data class AccountDetails(
    val isSuccessful: Boolean = false,
    val displayName: String,
    val email: String,
    val avatarUrl: String,
    val errorMessage: String
): Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. Any nonzero byte counts
     * as true, and each of the four strings that follow must be non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as a single byte, 1 or 0, because the parcel constructor reads it
        // back with readByte.
        parcel.writeByte(if (isSuccessful) 1 else 0)
        parcel.writeString(displayName)
        parcel.writeString(email)
        parcel.writeString(avatarUrl)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares all five fields, so two separately built results with the same flag and
     * strings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountDetails) return false
        
        if (isSuccessful != other.isSuccessful) return false
        if (displayName != other.displayName) return false
        if (email != other.email) return false
        if (avatarUrl != other.avatarUrl) return false
        if (errorMessage != other.errorMessage) return false
        
        return true
    }

    override fun hashCode(): Int {
        // Example: with isSuccessful true and four empty strings, result starts at 1 and each step
        // multiplies by 31 and adds 0. That gives 31, 961, 29791 and finally 923521.
        var result = if (isSuccessful) 1 else 0
        result = 31 * result + displayName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + errorMessage.hashCode()
        return result
    }

    /**
     * The Android framework looks up this object under the name CREATOR when unparceling. newArray
     * returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<AccountDetails> {
        override fun createFromParcel(parcel: Parcel): AccountDetails {
            return AccountDetails(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetails?> {
            return arrayOfNulls(size)
        }
    }
}
