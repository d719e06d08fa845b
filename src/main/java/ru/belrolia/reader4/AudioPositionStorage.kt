/*
 * Keeps playback positions for audio URLs in memory and persists them as JSON in private shared
 * preferences. The in-memory map is filled lazily on first access from the stored JSON, and that
 * load also sets positionsCache. savePosition then updates both the map and that cache and
 * rewrites the whole JSON string.
 */
package ru.belrolia.reader4

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import ru.belrolia.reader4.data.AudioPositionsCache

object AudioPositionStorage {

    private val preferences: SharedPreferences =
        ReaderApp
            .getInstance()
            .getSharedPreferences("audio_pref", Context.MODE_PRIVATE)

    private var positionsCache: AudioPositionsCache? = null

    /**
     * If parsing throws, the exception is swallowed, positionsCache stays null and the map starts
     * empty.
     */
    private val positionStorage: MutableMap<Int, Long> by lazy {
        val positionsStr = preferences.getString("audio_pos_key", null)
        if (positionsStr != null) {
            try {
                positionsCache = Gson().fromJson(
                    positionsStr,
                    AudioPositionsCache::class.java
                )

            } catch (e: Exception) {
                // skip
            }
        }

        val map = mutableMapOf<Int, Long>()

        positionsCache?.position?.let {
            map.putAll(it)
        }

        map
    }

    fun getPositionMap() = positionStorage

    @Synchronized
    fun getPosition(url: String): Long {
        return getPositionMap()[url.hashCode()] ?: 0
    }

    @Synchronized
    fun savePosition(url: String, position: Long) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Non-positive positions are ignored, so a stored position is never reset to 0 here, and
        // getPosition returns 0 for unknown URLs.
        if (position <= 0) {
            return
        }
        // Touching the map first runs the lazy load, so positionsCache has been read from
        // preferences before the null check below.
        getPositionMap()[url.hashCode()] = position

        if (positionsCache == null) {
            positionsCache = AudioPositionsCache()
            positionsCache?.position = mutableMapOf()
        }
        positionsCache?.position?.put(url.hashCode(), position)
        val jsonStr = Gson().toJson(positionsCache)

        val editor = preferences.edit()
        editor.putString("audio_pos_key", jsonStr)
        editor.apply()
    }
}
