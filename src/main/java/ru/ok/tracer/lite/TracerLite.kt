/*
 * Holds one library's tracing state: a Configuration built through a builder block, a manifest
 * read lazily on first use, and storage and upload holders made at construction. The app token
 * comes from the configured provider first and falls back to the manifest. isTracingDisabled sets
 * a stopped flag once the manifest is missing or disabled, and putCustomAttribute ignores calls
 * after that.
 */
package ru.ok.tracer.lite

import android.content.Context
import com.AppInfo
import com.CustomAttributes
import com.EventStorage
import com.LiteManifest
import com.ObservableWrapper
import com.SessionIdProvider
import com.SessionStorage
import com.ValueProvider
import java.util.concurrent.Executor
import kotlin.LazyThreadSafetyMode
import ru.ok.tracer.base.manifest.TracerLiteManifestUtils
import ru.ok.tracer.lite.upload.TracerDropHolder
import ru.ok.tracer.lite.upload.TracerLiteHttpClientHolder

public class TracerLite(
    context: Context,
    internal val libraryPackageName: String,
    internal val configuration: Configuration,
) {

    public class Configuration private constructor(builder: Builder) {

        // Read from the provider on every access
        public val apiUrl: String
            get() = this.apiUrlProvider.get() as String

        private val apiUrlProvider: ValueProvider = builder.apiUrlProvider

        internal val tokenProvider: ValueProvider = builder.tokenProvider

        internal val maxStorageSize: Int = builder.maxStorageSize

        internal val timeoutSeconds: Int = builder.timeoutSeconds

        internal val executor: Executor? = builder.executor

        public class Builder internal constructor() {
            internal var apiUrlProvider: ValueProvider = ObservableWrapper.wrapValue("https://sdk-api.apptracer.ru")

            internal var tokenProvider: ValueProvider = ObservableWrapper.wrapValue(null)

            /**
             * Left at -1 unless the configure block sets it; it is passed unchanged to the HTTP
             * client holder.
             */
            internal var maxStorageSize: Int = -1

            /**
             * A val, so a configure block cannot change it and every Configuration gets 30, which
             * is then passed to CustomAttributes.
             */
            internal val timeoutSeconds: Int = 30

            internal var executor: Executor? = null

            public fun build(): Configuration {
                return Configuration(this)
            }
        }

        public companion object {
            /**
             * Builder's constructor is internal, so this is how outside code builds a
             * Configuration: the block changes a fresh builder, then build copies its fields.
             */
            public fun configure(block: Builder.() -> Unit): Configuration {
                val builder = Builder()
                block(builder)
                return builder.build()
            }
        }
    }

    /**
     * Volatile, so a stop set by one thread is seen by putCustomAttribute on another. Once true it
     * is never reset.
     */
    @Volatile
    private var stopped: Boolean

    internal val appContext: Context = context.applicationContext

    /**
     * With PUBLICATION, threads racing on the first read may each call read, and the first result
     * is kept. Any exception becomes null.
     */
    internal val manifest: LiteManifest? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        try {
            TracerLiteManifestUtils.read(libraryPackageName)
        } catch (e: Exception) {
            null
        }
    }
    internal val libraryInfo: AppInfo by lazy(LazyThreadSafetyMode.PUBLICATION) {
        AppInfo(libraryPackageName, manifest?.versionName() ?: "NA", manifest?.buildUuid(), manifest?.environment())
    }

    internal val appToken: String?
        get() {
            // A non-null configured token wins. Otherwise the manifest token is used only if the
            // manifest exists and is not disabled; if not, the result is null.
            return configuration.tokenProvider.get() as String? ?: manifest?.takeIf { !it.isDisabled }?.appToken()
        }

    internal val isTracingDisabled: Boolean
        get() {
            if (stopped) {
                return true
            }
            // The check is true both for a null manifest and for isDisabled being true.
            if (manifest?.isDisabled != false) {
                stopped = true
                return true
            }
            return false
        }

    internal val customAttributes: CustomAttributes = CustomAttributes(configuration.timeoutSeconds)

    internal val dropHolder: TracerDropHolder = TracerDropHolder(context, libraryPackageName)
    internal val httpClientHolder: TracerLiteHttpClientHolder = TracerLiteHttpClientHolder(
        context,
        libraryPackageName,
        configuration.maxStorageSize
    )

    internal val eventStorage: EventStorage
    internal val sessionStorage: SessionStorage

    internal val sessionId: String
        get() {
            return SessionIdProvider.currentId()
        }

    init {
        stopped = false
        this.eventStorage = EventStorage(configuration.executor, libraryPackageName)
        this.sessionStorage = SessionStorage(context, libraryPackageName)
    }

    public fun putCustomAttribute(key: String, value: String?) {
        // Checks only the flag, so attributes are still stored until some caller reads
        // isTracingDisabled and sets it.
        if (stopped) {
            return
        }
        customAttributes.put(key, value)
    }
}
