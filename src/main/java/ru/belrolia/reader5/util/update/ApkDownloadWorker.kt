/*
 * A WorkManager worker that downloads an update APK from the URL in its input data. It records a
 * self-update attempt, blocks on Updater.loadApk, and stores the returned info through the
 * AutoUpdateInfoProvider taken from Koin.
 */
package ru.belrolia.reader5.util.update

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider

class ApkDownloadWorker(ctx: Context, parameters: WorkerParameters) : Worker(ctx, parameters) {
    companion object {
        const val URL_KEY = "URL_KEY"
        private var tag = "javaClass"
    }

    /**
     * Success is returned once the download finishes, with its result saved; a download that
     * throws is retried. A missing URL still reports success.
     */
    override fun doWork(): Result {
        val url = inputData.getString(URL_KEY)
        url?.run {
            // The attempt is recorded before the download, so every retried run adds another
            // attempt.
            UpdateHelperKt.addSelfUpdateAttempt(this)
            try {
                // doWork is synchronous, so runBlocking holds the worker thread until the suspend
                // download finishes.
                runBlocking {
                    val info =
                        Updater.loadApk(ReaderApp.getInstance(), url)
                    GlobalContext.get().get<AutoUpdateInfoProvider>().setLastSavedApkInfo(info)
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }
        return Result.success()
    }
}
