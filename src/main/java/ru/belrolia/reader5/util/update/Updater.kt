/*
 * Downloads an APK from a URL into the app's cache directory and hands it to the system package
 * installer through a FileProvider content URI, alongside standalone connectivity checks. update
 * downloads and immediately launches the installer, returning an empty string on success or a
 * formatted error text. loadApk only downloads and returns a SavedApkInfo recording the file name,
 * source URL, time and any error. getFileUri later takes the last such record from the Koin-held
 * AutoUpdateInfoProvider and rebuilds the URI only when that record and its file are still usable.
 */
package ru.belrolia.reader5.util.update

import ru.belrolia.shared.log.ProdLogKt
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import androidx.core.content.FileProvider
import com.ErrorLogger
import com.HandshakeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.koin.core.context.GlobalContext
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider
import ru.belrolia.riadata.core.update.SavedApkInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.URL

object Updater {

    const val hasUpdateProductionLog = true
    /**
     * Copy buffer of 4096 bytes, used by both download loops.
     */
    private const val bufferSize = 1024 * 4
    val tag = Updater::class.simpleName
    private const val LOOKUP_TIMEOUT_MS = 500

    /**
     * Every message goes through the production verbose log under the "Updater" tag.
     */
    internal fun log(msg: String) {
        ProdLogKt.prodLogV(tag, msg)
    }

    /**
     * Returns null unless the last saved record exists, has no error, has a file name, is not
     * judged obsolete by isObsolete(80), and its file is still in the cache directory with a
     * resolvable FileProvider URI.
     */
    fun getFileUri(ctx: Context): Uri? {
        val autoUpd: AutoUpdateInfoProvider = GlobalContext.get().get<AutoUpdateInfoProvider>()
        val apk: SavedApkInfo? = autoUpd.lastSavedApkInfo
        if (apk == null) {
            return null
        }
        if (apk.hasError()) {
            return null
        }
        if (!apk.hasFileName()) {
            return null
        }
        if (apk.isObsolete(80)) {
            return null
        }
        // fileName is non-null here because hasFileName() passed above; the path must match how
        // loadApk built it, in ctx.cacheDir.
        val f = File(ctx.cacheDir, apk.fileName!!)
        var uri: Uri? = null
        if (f.exists()) {
            try {
                val packageName = ctx.packageName
                uri = getURI(ctx, packageName, f)
            } catch (e: Exception) {
                // no uri for the file: null is returned
            }
        }

        return uri
    }

    /**
     * Result is true only when the handshake source host resolves within LOOKUP_TIMEOUT_MS to a
     * non-wildcard address; a null or empty source URL, a failed lookup or a timeout all leave it
     * false.
     */
    suspend fun hasInternetConnection(): Boolean {
        var res = false
        val start = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            val srcUrl: String? = HandshakeManager.sourceUrl(40)
            if (srcUrl != null && srcUrl.isNotEmpty()) {
                val hostName = URL(srcUrl).host
                var addr: InetAddress? = null
                try {
                    addr = TimedNameLookup.getByNameWithTimeout(hostName, LOOKUP_TIMEOUT_MS)
                    res = !addr.isAnyLocalAddress
                } catch (e: Exception) {
                    // lookup failed: no connection
                }
                val diff = System.currentTimeMillis() - start
                // Logged only when a source URL exists, so a missing URL returns false silently.
                log("ping-pong result:$res time:${diff}ms with :$addr")
            }
        }
        return res
    }

    /**
     * Defaults to true, so a missing ConnectivityManager or no active network counts as roaming.
     */
    fun isRoaming(ctx: Context): Boolean {
        var cm: ConnectivityManager? = null
        try {
            cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            // without a ConnectivityManager the device is treated as roaming
        }

        var isRoaming = true
        if (cm != null) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

            // Not roaming when an active network exists and is either unmetered or not roaming;
            // for example, a metered network that is roaming leaves the result true, while an
            // unmetered roaming one gives false.
            if (activeNetwork !== null && !cm.isActiveNetworkMetered || activeNetwork !== null && !activeNetwork.isRoaming) {
                isRoaming = false
            }
        }

        return isRoaming
    }

    /**
     * True only for a connected active network whose legacy type name is exactly "WIFI".
     */
    fun isWiFi(ctx: Context): Boolean {
        var isWiFi = false
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val ni = cm?.activeNetworkInfo
        if (ni != null && ni.isConnected) {
            if (ni.typeName == "WIFI") isWiFi = true
            if (ni.typeName == "MOBILE") {
            }
        }
        return isWiFi
    }

    @SuppressLint("SetWorldReadable")
    suspend fun update(ctx: Context, url: String): String {
        if (!url.endsWith(".apk")) {
            return String.format(errInfoTemplate, "apk-file expected")
        }
        val packageName: String = ctx.packageName
        // The timestamp marker gives each download its own name, so a stale file from an earlier
        // call is never overwritten.
        val fName: String = getFileName(packageName, System.currentTimeMillis())
        val f = File(ctx.cacheDir, fName)
        // The URI is resolved before any network access, so a FileProvider misconfiguration aborts
        // the call without downloading.
        val uri: Uri = try {
            getURI(ctx, ctx.packageName, f)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            return@update String.format(errInfoTemplate, e.message)
        }
        if (f.exists()) {
            f.delete()
        }
        log("Загружаем:\n$url")

        var ins: InputStream? = null
        var ous: OutputStream? = null
        var resp: Response? = null
        var errDesc = ""
        var hasError = false
        try {
            val client = OkHttpClient()
            val request: Request =
                Request.Builder()
                    .url(url)
                    .build()
            log("request is ready:$request")

            withContext(Dispatchers.IO
            ) {
                log("calling client.newCall(request).execute()")
                // execute() blocks, hence the IO dispatcher; resp is a captured var so the checks
                // below can read it.
                resp = client.newCall(request).execute()
            }
            if (resp == null) throw IOException("Unexpected code - response is null")
            // Non-2xx responses become IOExceptions and end up in errDesc through the catch below.
            if (!resp!!.isSuccessful) throw IOException("Unexpected code:$resp")

            val responseBody: ResponseBody? = resp!!.body
            if (resp!!.body == null) throw IOException("Unexpected response body: null")

            withContext(Dispatchers.IO) {
                log("download the file")
                val buff: ByteArray = ByteArray(bufferSize)
                var length = 0
                ins = responseBody!!.byteStream()
                ous = FileOutputStream(f)
                // also stores each read count in length; read returns -1 at end of stream, which
                // ends the loop.
                while (ins?.read(buff)?.also { length = it } != -1) {
                    ous?.write(buff, 0, length)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            errDesc = String.format(errInfoTemplate, e.message)
            hasError = true

        } finally {
            // Streams and the response body are closed whether or not the download succeeded.
            try {
                ous?.close()
                ins?.close()
                resp?.body?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        log("Результат загрузки:$url")
        try {
            if (hasError) {
                log(errDesc)
            } else {
                log("Апк загружено\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (hasError) {
            return errDesc
        }
        // Only a fully written file reaches the installer.
        return startApkUpd(ctx, uri)
    }

    @SuppressLint("SetWorldReadable")
    suspend fun loadApk(ctx: Context, url: String): SavedApkInfo? {
        val nowTime = System.currentTimeMillis()
        // the version the handshake offers, which getFileUri compares with this app's
        val result = SavedApkInfo(version = HandshakeManager.getSelfUpdateInfo()?.versionNumber() ?: 0, loadedFrom = url, time = nowTime)
        if (!url.endsWith(".apk")) {
            result.errorDesc = String.format(errInfoTemplate, "apk-file expected")
            return result
        }
        val packageName = ctx.packageName
        val fName = getFileName(packageName, System.currentTimeMillis())
        // Set before the download, so a failed result still names the file; getFileUri rejects it
        // through hasError().
        result.fileName = fName
        val f = File(ctx.cacheDir, fName)

        if (f.exists()) {
            f.delete()
        }
        log("Загружаем:\n$url")
        var ins: InputStream? = null
        var ous: OutputStream? = null
        var resp: Response? = null
        var hasError = false
        try {
            val client = OkHttpClient()
            val request: Request = Request.Builder()
                .url(url)
                .build()
            log("request is ready:$request")
            withContext(Dispatchers.IO) {
                log("calling client.newCall(request).execute()")
                resp = client.newCall(request).execute()
            }
            if (resp == null) throw IOException("Unexpected code - response is null")
            if (!resp!!.isSuccessful) throw IOException("Unexpected code:$resp")
            val responseBody = resp!!.body
            if (resp!!.body == null) throw IOException("Unexpected response body: null")

            withContext(Dispatchers.IO) {
                log("download the file")
                val buff = ByteArray(bufferSize)
                var length = 0
                ins = responseBody!!.byteStream()
                ous = FileOutputStream(f)
                while (ins?.read(buff)?.also { length = it } != -1) {
                    ous?.write(buff, 0, length)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The error stays inside the record rather than being returned as a string as in
            // update.
            result.errorDesc = String.format(errInfoTemplate, e.message)
            hasError = true

        } finally {
            try {
                ous?.close()
                ins?.close()
                resp?.body?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        log("Результат загрузки:$url")
        try {
            if (hasError) {
                result.errorDesc?.let { log(it) }
            } else {
                log("Апк загружено\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI; returns an empty
     * string on success.
     */
    fun startApkUpd(ctx: Context, uri: Uri): String {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        try {
            log("startActivity with intent:$intent")
            ctx.startActivity(intent)
            return ""

        } catch (e: Exception) {
            e.printStackTrace()
            return String.format(errInfoTemplate, e.message)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getURI(ctx: Context, packageName: String, f: File): Uri {
        // The authority must equal the FileProvider authority declared for the app, and
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(ctx, "$packageName.provider", f)
    }

    private fun getFileName(packageName: String, marker: Long): String {
        // Dots become underscores: package "a.b" with marker 123 gives
        // "app_new_release_a_b_123.apk".
        return "app_new_release_${packageName.replace('.', '_')}_$marker.apk"
    }

    /**
     * Format string used for every error result; %s receives the exception message or a short
     * reason.
     */
    private const val errInfoTemplate =
        "Проблема при загрузке апк:\n %s"
}
