/*
 * Holds one DropManager per holder, created lazily, and hands it out through the drop holder of a
 * given TracerLite instance.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import com.DropManager
import com.FileUtils
import com.StorageDirs
import ru.ok.tracer.lite.TracerLite

class TracerDropHolder(context: Context, libraryPackageName: String) {

    companion object {

        fun from(tracerLite: TracerLite): DropManager {
            return tracerLite.dropHolder.dropManager
        }
    }

    /**
     * The storage directory and the drops.json path are resolved only on first access, not when
     * the holder is constructed.
     */
    private val dropManager by lazy {
        val storageFolder = StorageDirs.getDirectory(context, libraryPackageName)
        DropManager(FileUtils.resolve(storageFolder, "drops.json"))
    }
}
