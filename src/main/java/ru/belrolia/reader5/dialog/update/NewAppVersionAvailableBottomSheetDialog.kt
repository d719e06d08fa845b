/*
 * Presents the app-update offer as a bottom sheet and reports the user's choice. Construction
 * fixes the sheet's texts and height from its UpdateDialogType and notes the showing in the
 * Koin-provided AutoUpdateInfoProvider. onViewCreated then fills the layout from those stored
 * resource ids. The two buttons and collapsing the sheet all end in installApp or nextTime, which
 * send a NewVersion analytics event, call the external listener and finish in closeInternal. For
 * update types the install button first runs a connectivity check in a main-thread coroutine
 * scope, and onDestroy cancels that scope.
 */
package ru.belrolia.reader5.dialog.update

import ru.belrolia.reader5.util.update.UpdateHelperKt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.DeviceUtils
import com.ErrorLogger
import com.Analytics
import com.AnalyticsEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.context.GlobalContext

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.listener.IUpdateAppDialogListener
import ru.belrolia.reader5.ui.base.DialogSettingsBase
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader5.util.update.Updater
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider

/**
 * Bottom sheet offering an update or an APK install; its texts, height and analytics labels all
 * depend on the dialog type. A sheet that the fragment manager recreates (rotation, restore) has
 * no type and closes.
 */
class NewAppVersionAvailableBottomSheetDialog(private val updDialogType: UpdateDialogType? = null) : DialogSettingsBase() {

    /**
     * These are string resource ids set by processDialogType. For a null type they stay 0, but
     * onViewCreated dismisses before reading them.
     */
    private var titleStringId = 0
    private var explainTextStringId = 0
    /**
     * This holds a dimension resource id, not pixels. getPeekHeight resolves it to pixels on each
     * call, so it needs an attached context.
     */
    private var peekHeight = 0
    private var buttonOkStringId = 0
    private var buttonCancelStringId = 0

    /**
     * The caller sets this after construction and closeInternal clears it. A sheet recreated by
     * the fragment manager gets none back.
     */
    var externalListener: IUpdateAppDialogListener? = null

    /**
     * Width in dp for the image and install button on tablets (isTablet false); it is converted to
     * pixels in onViewCreated.
     */
    private var widthLimit = 413f

    /**
     * This scope runs the connectivity check on the main thread. onDestroy cancels it, so a check
     * that finishes late neither installs nor shows a Snackbar on a destroyed view.
     */
    private val uiScope = MainScope()

    companion object {
        val TAG: String = NewAppVersionAvailableBottomSheetDialog::class.java.simpleName
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so the fields above
     * are set before this runs and do not overwrite processDialogType's values. Update types mark
     * the update dialog as shown before, while INSTALL_APK stores the current time in
     * milliseconds. A null type records nothing.
     */
    init {
        // This default gives getPeekHeight a real dimension even for a null type, which
        // processDialogType leaves untouched.
        peekHeight = R.dimen.new_app_version_dialog_height
        processDialogType()
        if (updDialogType == UpdateDialogType.FIRST_TIME_UPDATE || updDialogType == UpdateDialogType.REGULAR_UPDATE) {
            GlobalContext.get().get<AutoUpdateInfoProvider>().setUpdateDialogShownBefore(true)
        } else if (updDialogType == UpdateDialogType.INSTALL_APK) {
            GlobalContext.get().get<AutoUpdateInfoProvider>().timeInstallApkDialog(System.currentTimeMillis())
        }
    }

    /**
     * Clearing the listener first means any later installApp or nextTime call on this instance
     * reaches no listener. The decision time is saved for both the install and the later choice.
     */
    private fun closeInternal() {
        externalListener = null
        UpdateHelperKt.saveUpdateDecisionTime()
        dismiss()
    }

    private fun installApp() {
        sendAn(if (updDialogType == UpdateDialogType.INSTALL_APK) "Install" else "GetUpdate")
        // If the listener throws, the error is logged and swallowed, so the sheet still closes and
        // the decision time is still saved.
        try {
            externalListener?.onClickInstallApp()
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }

        closeInternal()
    }

    private fun nextTime() {
        // The label pairs with installApp: INSTALL_APK sends LaterInstall and the update types
        // send LaterGetUpdate.
        sendAn(if (updDialogType == UpdateDialogType.INSTALL_APK) "LaterInstall" else "LaterGetUpdate")
        try {
            externalListener?.onClickNextTime()
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
        closeInternal()
    }

    /**
     * Each non-null type sets all five fields. FIRST_TIME_UPDATE is the only type with an
     * explanation text. INSTALL_APK gets its own title, button texts and a height resource for the
     * layout without an image.
     */
    private fun processDialogType() {
        when (updDialogType) {
            UpdateDialogType.FIRST_TIME_UPDATE -> {
                titleStringId = R.string.app_new_version_available_header_text
                explainTextStringId = R.string.app_new_version_available_explain_text
                peekHeight = R.dimen.new_app_version_dialog_height
                buttonOkStringId = R.string.app_new_version_available_update_text
                buttonCancelStringId = R.string.app_new_version_available_next_time_text
            }

            UpdateDialogType.REGULAR_UPDATE -> {
                titleStringId = R.string.app_new_version_available_header_text
                explainTextStringId = 0
                peekHeight = R.dimen.new_app_version_dialog_height_regular
                buttonOkStringId = R.string.app_new_version_available_update_text
                buttonCancelStringId = R.string.app_new_version_available_next_time_text
            }

            UpdateDialogType.INSTALL_APK -> {
                titleStringId = R.string.app_new_version_available_header_text_install
                explainTextStringId = 0
                peekHeight = R.dimen.new_app_version_dialog_height_no_image
                buttonOkStringId = R.string.app_new_version_available_install_text
                buttonCancelStringId = R.string.app_new_version_available_later_text
            }

            null -> {}
        }
    }

    private fun sendAn(action: String) {
        // Each event carries one parameter, keyed by the action label with the value Press, and is
        // sent under the name NewVersion with the application instance as context.
        val builder = AnalyticsEvent.Builder().addParam(action, "Press").build()
        Analytics.getInstance().sendEvent(ReaderApp.getInstance(), "NewVersion", builder!!)
    }

    override fun getPeekHeight(): Int = requireContext().resources.getDimensionPixelSize(peekHeight)

    /**
     * Collapsing the sheet counts as choosing later, with the same analytics event, listener call
     * and close.
     */
    override fun onCollapsed() {
        nextTime()
    }

    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.new_app_version_available_dialog, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by a rotation or a restore, the sheet has lost its type and the listener that
        // its screen gave it, so it closes; the recreated screen decides again whether to offer it.
        if (updDialogType == null) return dismiss()

        val installTextView = view.findViewById<TextView>(R.id.installTextView)
        installTextView.text = getString(buttonOkStringId)
        installTextView.setOnClickListener {
            // Update types call installApp only when Updater reports a connection. Otherwise a
            // short Snackbar shows and the sheet stays open. INSTALL_APK installs at once without
            // the check.
            if (updDialogType != UpdateDialogType.INSTALL_APK) {
                // Waits for the connectivity check before deciding
                uiScope.launch {
                    // The connectivity check runs off the main thread, so the UI stays responsive.
                    val hasInternet = withContext(Dispatchers.IO) { Updater.hasInternetConnection() }
                    if (hasInternet) {
                        installApp()
                    } else {
                        val message = view.context.getString(R.string.no_internet)
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
                    }
                }
            } else {
                installApp()
            }
        }

        val headerTextView = view.findViewById<TextView>(R.id.headerTextView)
        headerTextView.text = getString(titleStringId)
        val explainTextView = view.findViewById<TextView>(R.id.explainTextView)

        // A zero id means there is no explanation, and GONE hides the view along with its space.
        // Only FIRST_TIME_UPDATE reaches the else branch.
        if (explainTextStringId == 0) {
            explainTextView.visibility = View.GONE
        } else {
            explainTextView.text = getString(explainTextStringId)
            explainTextView.visibility = View.VISIBLE
        }

        val headerImageView = view.findViewById<ReaderImageView>(R.id.headerImageView)
        // The install sheet shows no image, and its header is set to exactly two lines of text.
        if (updDialogType == UpdateDialogType.INSTALL_APK) {
            headerImageView.visibility = View.GONE
            headerTextView.setLines(2)
        }
        val nextTimeTextView = view.findViewById<TextView>(R.id.nextTimeTextView)
        nextTimeTextView.text = getString(buttonCancelStringId)
        nextTimeTextView.setOnClickListener { nextTime() }

        // On tablets, the image and install button are given a fixed width instead of following the
        // layout.
        if (!DeviceUtils.isTablet()) {
            // This block runs when DeviceUtils.isTablet() returns false. The image is resized only
            // when it is shown, but the install button is resized for every type.
            if (this@NewAppVersionAvailableBottomSheetDialog.updDialogType != UpdateDialogType.INSTALL_APK) {
                (headerImageView.layoutParams as RelativeLayout.LayoutParams).apply {
                    // Assigning layoutParams back to the view, rather than only changing the width
                    // field, makes the view request a new layout with the new width.
                    width = ScreenUtils.pxFromDp(headerImageView.context, widthLimit).toInt()
                }.apply {
                    headerImageView.layoutParams = this
                }
            }
            (installTextView.layoutParams as RelativeLayout.LayoutParams).apply {
                width = ScreenUtils.pxFromDp(installTextView.context, widthLimit).toInt()
            }.apply {
                installTextView.layoutParams = this
            }
        }
    }
}
