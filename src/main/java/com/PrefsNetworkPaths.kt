/*
 * Supplies the account host, path, scheme and port, derived from a source URL taken from
 * HandshakeRepository. When the URL parses, host, path and scheme are each stored in shared
 * preferences; when it does not, each is read back from there, with an empty stored value turned
 * into null.
 */
package com

import android.content.SharedPreferences
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider
import ru.belrolia.shared.log.klog.KLog

class PrefsNetworkPaths(
    private val appPrefsProvider: AppPrefsProvider
) : NetworkPathsProvider {

    // The configured value is cached; without a configured URL the cached value is used.
    override fun accountHost(): String? {
        val host = accountUrl()?.host
        return if (host != null) {
            prefs().putPreference("account_host_cache", host)
            host
        } else {
            prefs().getPreference<String>("account_host_cache", "").takeIf { it.isNotEmpty() }
        }.apply {
            KLog.debugLog("accountHost $this")
        }
    }

    override fun accountPath(): String? {
        val url = accountUrl()
        // A root path "/" becomes an empty string and "/api" becomes "/api/", so a non-empty
        // result always ends with a slash.
        val urlPath = url?.encodedPath?.let {
            if (it.length == 1)
                ""
            else if (!it.endsWith("/"))
                "$it/"
            else
                it
        }
        return if (urlPath != null) {
            prefs().putPreference("account_path_cache", urlPath)
            urlPath
        } else {
            // An empty string stored for a root path reads back as null, so a cached root path
            // cannot be told apart from no cache.
            prefs().getPreference<String>("account_path_cache", "").takeIf { it.isNotEmpty() }
        }.apply {
            KLog.debugLog("accountPath $this")
        }
    }

    fun accountUrl(): HttpUrl? {
        val urlStr = accountUrlText()
        return if (urlStr != null)
            urlStr.toHttpUrlOrNull()
        else
            null
    }

    override fun accountScheme(): String? {
        val scheme = accountUrl()?.scheme
        return if (scheme != null) {
            prefs().putPreference("account_scheme_cache", scheme)
            scheme
        } else {
            prefs().getPreference<String>("account_scheme_cache", "").takeIf { it.isNotEmpty() }
        }.apply {
            KLog.debugLog("accountScheme $this")
        }
    }

    // The port is the third part of the URL split at "://", ":" and "/".
    override fun accountSourcePort(): Int? {
        val accountUrl = accountUrlText() ?: return null
        val parts = accountUrl.split("://", ":", "/")

        return try {
            parts[2].toInt()
        } catch (e: Exception) {
            null
        }
    }

    fun accountUrlText(): String? {
        return HandshakeRepository.getSourceUrl(340)
    }

    fun prefs(): SharedPreferences = appPrefsProvider.prefs()
}
