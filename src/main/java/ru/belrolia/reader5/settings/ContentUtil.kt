/*
 * Turns the Uri a picker returns into a file path: a file Uri gives its own path, a content Uri
 * the DATA column the content resolver holds for it (null when it holds none).
 */
package ru.belrolia.reader5.settings

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import ru.belrolia.reader4.ReaderApp

object ContentUtil {
    @JvmStatic
    fun getPath(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        ReaderApp.getInstance().contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) return cursor.getString(column)
        }
        return null
    }
}
