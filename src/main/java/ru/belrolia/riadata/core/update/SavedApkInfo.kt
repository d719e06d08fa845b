/*
 * Gson-mapped record of a saved APK with its version, cache file name, source, time and error
 * text. Its checks report a set error, a version older than the running one, or a set file name,
 * and removeFileIfExists deletes that file from the app cache directory.
 */
package ru.belrolia.riadata.core.update

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.File

data class SavedApkInfo(
    @SerializedName("version")
    var version: Int = 0,
    @SerializedName("fileName")
    var fileName: String? = null,
    @SerializedName("loadedFrom")
    var loadedFrom: String? = null,
    @SerializedName("time")
    var time: Long? = null,
    @SerializedName("errorDesc")
    var errorDesc: String? = null) {

    fun hasError(): Boolean {
        return !errorDesc.isNullOrEmpty()
    }

    fun isObsolete(currentVersion: Int): Boolean {
        return version < currentVersion
    }

    fun hasFileName(): Boolean {
        return !fileName.isNullOrEmpty()
    }

    fun removeFileIfExists(ctx: Context) {
        // The second null test lets the compiler smart-cast fileName to a non-null String for
        // File(...).
        if (hasFileName() && fileName != null) {
            val file = File(ctx.cacheDir, fileName)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
