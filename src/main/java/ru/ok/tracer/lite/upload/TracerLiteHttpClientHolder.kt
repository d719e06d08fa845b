/*
 * Holds one HTTP client per holder, built lazily from the stored context, library package name and
 * client option.
 */
package ru.ok.tracer.lite.upload

import android.content.Context
import com.HttpClientFactory
import ru.ok.tracer.lite.TracerLite

class TracerLiteHttpClientHolder(
    private val context: Context,
    private val libraryPackageName: String,
    private val clientOption: Int,
) {

    companion object {

        fun from(tracer: TracerLite): TracerLiteHttpClientHolder {
            return tracer.httpClientHolder
        }
    }

    /**
     * Built on first read; later reads return the same instance, since Kotlin's lazy synchronizes
     * initialization by default.
     */
    val httpClient by lazy {
        HttpClientFactory.create(context, libraryPackageName, clientOption)
    }
}
