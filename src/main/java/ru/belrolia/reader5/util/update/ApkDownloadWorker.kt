package ru.belrolia.reader5.util.update

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider

class ApkDownloadWorker(ctx: Context, parameters: WorkerParameters) : Worker(ctx, parameters) {
    companion object {
        const val URL_KEY = "URL_KEY"
        private var tag = "javaClass"
    }

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Success is returned at once, before the download finishes. The coroutine outlives doWork,
     * and a missing URL still reports success.
     */
    override fun doWork(): Result {
        val url = inputData.getString(URL_KEY)
        url?.run {
            UpdateHelperKt.addSelfUpdateAttempt(this)
            scope.launch {
                val info =
                    Updater.loadApk(ReaderApp.getInstance(), url)
                GlobalContext.get().get<AutoUpdateInfoProvider>().setLastSavedApkInfo(info)
            }
        }
        return Result.success()
    }
}
