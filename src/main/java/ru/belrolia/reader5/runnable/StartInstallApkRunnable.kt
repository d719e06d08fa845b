/*
 * Offers to install a downloaded APK through a bottom sheet. The sheet appears only when ctx is a
 * FragmentActivity, both companion flags are true, the injected provider allows the dialog, and
 * Updater returns a file URI. Tapping install hands that URI to Updater.
 */
package ru.belrolia.reader5.runnable

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ErrorLogger
import org.koin.core.context.GlobalContext
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.dialog.update.NewAppVersionAvailableBottomSheetDialog
import ru.belrolia.reader5.dialog.update.UpdateDialogType
import ru.belrolia.reader5.listener.IUpdateAppDialogListener
import ru.belrolia.reader5.util.update.Updater
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider

class StartInstallApkRunnable(private var ctx: Context) : Runnable {
    companion object {
        const val DELAY_TIME = 5000L
        private val tag: String = "javaClass"
        /**
         * These are companion state, so they are shared by every instance and set from outside
         * this class.
         */
        var isActivityResumed = false
        var wasActivityPaused = false
    }

    override fun run() {
        if (ctx is FragmentActivity && isActivityResumed && wasActivityPaused && GlobalContext.get().get<AutoUpdateInfoProvider>().canShowInstallDlg()) {
            // When no URI is returned, nothing is shown.
            val fileUri = Updater.getFileUri(ctx)

            if (fileUri != null) {
                val dialog = NewAppVersionAvailableBottomSheetDialog(UpdateDialogType.INSTALL_APK)
                dialog.externalListener = object : IUpdateAppDialogListener {
                    override fun onClickInstallApp() {
                        try {
                            // Installation uses the application instance rather than ctx. Failures
                            // are logged rather than thrown.
                            Updater.startApkUpd(ReaderApp.getInstance(), fileUri)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }

                    // Declining takes no action here.
                    override fun onClickNextTime() {

                    }
                }
                dialog.show(
                    (ctx as FragmentActivity).supportFragmentManager,
                    NewAppVersionAvailableBottomSheetDialog.TAG
                )
            }
        }
    }
}
