/*
 * Splash screen that shows a ripple progress animation, starts a SplashLoadTask on every resume
 * and waits for a DoFinish event that EventBus delivers on the main thread. Status 2 starts the
 * OneSignal tags task and runs the update checks. An APK already on the device gets an install
 * dialog. Otherwise the update info can start a WorkManager download or show an update dialog. Any
 * other status shows an error panel whose button restarts loading. The update paths end in
 * continueLoading, which opens MainActivity with the widget extras or with the feed id and
 * breaking item taken from the launch or new intent.
 */
package ru.belrolia.reader5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.ContextCompatHelper
import com.DependencyGraph
import com.DeviceUtils
import de.greenrobot.event.EventBus
import com.ErrorLogger
import com.ExternalLinkOpener
import com.FontManager
import com.FontScaler
import com.HandshakeManager
import com.OneSignalTagsTask
import com.PendingExtras
import com.SplashLoadTask
import ru.AppState
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.DoFinish
import ru.belrolia.reader5.data.update.UpdateAppInfo
import ru.belrolia.reader5.dialog.update.NewAppVersionAvailableBottomSheetDialog
import ru.belrolia.reader5.dialog.update.UpdateDialogType
import ru.belrolia.reader5.listener.IUpdateAppDialogListener
import ru.belrolia.reader5.ui.activity.AnimationOverriddenActivityBase
import ru.belrolia.reader5.ui.view.RippleBackground
import ru.belrolia.reader5.util.onAppStart
import ru.belrolia.reader5.util.update.ApkDownloadWorker
import ru.belrolia.reader5.util.update.Updater
import ru.belrolia.reader5.util.update.UpdateHelperKt
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs

import kotlinx.coroutines.runBlocking

@SuppressLint("CustomSplashScreen")
class SplashActivity : AnimationOverriddenActivityBase() {

    /**
     * Breaking item read from the "BreakingObject" extra; while it is non-null, both update checks
     * go straight to continueLoading, which passes it on to MainActivity.
     */
    private var mBreaking: Breaking? = null
    /**
     * Feed id from the "feed_id" extra, with an empty string stored as null.
     */
    private var mFeedId: String? = null
    private lateinit var mRoot: View
    private lateinit var mSplashImageBgView: AppCompatImageView
    private var mSplashImage: Drawable? = null

    private lateinit var mTag: TextView
    /**
     * Tag text size in pixels after font scaling, saved to settings as "settings_tag".
     */
    private var tagTextSize: Int = 0

    /**
     * Widget intent received through onNewIntent; openFromWidget checks it before the launch
     * intent, and onStop clears it.
     */
    private var isFromWidgetIntent: Intent? = null

    /**
     * Dialog waiting for the user; while it is set, the dialog checks show nothing more, and each
     * button clears it.
     */
    private var newAppVersionDlgOnScreen: NewAppVersionAvailableBottomSheetDialog? = null
    /**
     * Update info loaded only when no downloaded APK is found; null sends
     * showUpdateAppDialogIfNeed to continueLoading.
     */
    private var showNewAppVersionDlgInfo: UpdateAppInfo? = null

    private lateinit var errorGroupView: View
    private lateinit var errorGroupTextView: TextView
    private lateinit var errorButtonGroupView: View
    private lateinit var errorButtonGroupTextView: TextView

    /**
     * Stops the ripple first; if openFromWidget did not start MainActivity, a starter with
     * NEW_TASK and CLEAR_TOP is built and posted to the app's main handler with a 100 ms delay.
     */
    private fun continueLoading() {
        hideProgress()
        if (!openFromWidget()) {
            StarterActivity.StarterActivityBuilder(MainActivity::class.java).let {
                it.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mBreaking?.let { b ->
                    it.addSerializableExtra("BreakingObject", b)
                }
                // Added even when mFeedId is null.
                it.addStringExtra("feed_id", mFeedId)
                val r = it.build()
                ReaderApp.getInstance().mainHandler.postDelayed(r, 100)
            }
        }
    }

    private fun hideProgress() {
        findViewById<RippleBackground>(R.id.content)!!.let {
            it.stopRippleAnimation()
        }
    }

    /**
     * Returns null for a null intent, so callers compare the result with true.
     */
    private fun isFromWidget(intent: Intent?): Boolean? {
        return intent?.getBooleanExtra("isFromWidget", false)
    }

    /**
     * Chooses the extras source in this order: the intent saved by onNewIntent, the launch intent,
     * then PendingExtras.bundle wrapped in a blank Intent. For example, a launch intent without
     * the flag plus a pending bundle takes the third branch. When a source is found, MainActivity
     * starts with its extras and true tells continueLoading to skip its own start.
     */
    private fun openFromWidget(): Boolean {
        val intent = when {
            isFromWidget(isFromWidgetIntent) == true -> isFromWidgetIntent
            isFromWidget(getIntent()) == true -> getIntent()
            else -> PendingExtras.bundle?.let { Intent().apply { putExtras(it) } }
        }

        if (intent != null) {
            // Cleared so the same pending extras do not open MainActivity again on a later load.
            PendingExtras.bundle = null
            val targetIntent = Intent(this, MainActivity::class.java).apply {
                putExtras(intent.extras!!)
            }
            startActivity(targetIntent)
            return true
        }
        return false
    }

    override fun finish() {
        super.finish()
        // Reset after finishing so that a later onResume of a splash screen loads instead of
        // finishing straight away.
        AppState.isExit = false
    }

    override val isRotated: Boolean
        get() = false

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones follow the sensor; tablets keep their default orientation.
        if (!DeviceUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        onAppStart(DependencyGraph.get().get<RiaRatingPrefs>())

        // Checked because greenrobot EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        intent?.let { intent ->
            val id = intent.getStringExtra("feed_id")
            val brk = intent.getSerializableExtra("BreakingObject")
            mFeedId = if (id.isNullOrEmpty()) null else id
            // A missing extra or one of another type yields null.
            mBreaking = brk as? Breaking
        }

        setContentView(R.layout.activity_splash_the_b)

        mRoot = findViewById<View>(R.id.activity_splash_root_layout)!!
        mSplashImageBgView = findViewById<AppCompatImageView>(R.id.image_activity_splash)!!
        mSplashImage = ContextCompatHelper.getDrawable(this, R.drawable.splash_bg_gradient)
        mSplashImageBgView.setImageDrawable(mSplashImage)

        mTag = findViewById<TextView>(R.id.tag_text_view_symbol)!!
        val defaultTagTextSize = resources.getDimension(R.dimen.tags_default_typeface_size)
        // The user's font-size setting, 100 when unset, scales the default tag dimension.
        val tagCurrentScale = ApiEngineHelper.getSettings().getIntValue("settings_font_size", 100)
        val tagTextSizeScaled = FontScaler.scaleSize(tagCurrentScale, defaultTagTextSize)

        mTag.typeface = FontManager.getInstance().regular
        mTag.setTextSize(tagTextSizeScaled)
        // textSize reads back in pixels and is truncated to Int before being stored.
        tagTextSize = mTag.textSize.toInt()
        ApiEngineHelper.getSettings().putIntValue("settings_tag", tagTextSize)
        ApiEngineHelper.getSettings().commitIntDutyValues()

        errorGroupView = findViewById<View>(R.id.error_group)!!
        // Hidden until showError makes it visible.
        errorGroupView.visibility = View.INVISIBLE

        errorGroupTextView = findViewById<TextView>(R.id.error_group_description)!!
        errorButtonGroupTextView = findViewById<TextView>(R.id.error_button_group_text)!!
        // Needs both error text views assigned above, and it assigns errorButtonGroupView itself.
        setupLoadingError()

        setupFirebaseMessaging()
    }

    private fun setupFirebaseMessaging() {
        FirebaseMessagingWrapperImpl.INSTANCE.setAppFamily(HandshakeManager.getHsFamily())
        FirebaseMessagingWrapperImpl.INSTANCE.setAppPackageName("com.example.reader")
        FirebaseMessagingWrapperImpl.INSTANCE.setBuildType("release")
    }

    private fun setupLoadingError() {
        errorButtonGroupTextView.setText(R.string.hs_loading_error_button)
        errorGroupTextView.setText(R.string.hs_loading_error_text)
        errorButtonGroupView = findViewById<View>(R.id.error_button_group)!!.apply {
            setOnClickListener(object : View.OnClickListener {
                // Retry hides the panel and calls startLoading, which restarts the ripple and runs
                // a new SplashLoadTask.
                override fun onClick(v: View) {
                    errorGroupView.visibility = View.INVISIBLE
                    startLoading()
                }
            })
        }
    }

    private fun showError() {
        // Stops the ripple so the error panel is not shown beside a running progress animation.
        hideProgress()
        errorGroupView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Releases the splash drawable before the view is destroyed.
        mSplashImageBgView.setImageDrawable(null)
        mSplashImageBgView.destroyDrawingCache()
        super.onDestroy()
    }

    /**
     * EventBus calls this on the main thread. Status 2 continues to the update checks, any other
     * status shows the error panel, and a null event finishes the activity unless it is already
     * finishing.
     */
    fun onEventMainThread(event: DoFinish?) {
        if (event != null) {
            if (event.statusCode == 2) {
                // The task gets a null parameter.
                OneSignalTagsTask().executeOnThreadCustomExecutor(OneSignalTagsTask::class.java.simpleName, null as? Void)
                showInstallAppDialogIfNeed()
            } else {
                showError()
            }
        } else {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * getIntent is not replaced here. A widget intent is therefore kept in isFromWidgetIntent, and
     * any other intent overwrites the feed id and breaking item.
     */
    override fun onNewIntent(pIntent: Intent) {
        super.onNewIntent(pIntent)
        if (isFromWidget(pIntent) == true) {
            isFromWidgetIntent = pIntent
        } else {
            val id = pIntent.getStringExtra("feed_id")
            val brk = pIntent.getSerializableExtra("BreakingObject")
            mFeedId = if (id.isNullOrEmpty()) null else id
            mBreaking = brk as? Breaking
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so loading restarts unless the app is flagged to
        // exit.
        if (AppState.isExit) {
            finish()
        } else {
            startLoading()
        }
    }

    /**
     * Drops all widget state, so a later resume does not reopen the widget target: the saved
     * intent, the pending bundle and the flag on the launch intent.
     */
    override fun onStop() {
        super.onStop()
        isFromWidgetIntent = null
        PendingExtras.bundle = null
        intent?.removeExtra("isFromWidget")
    }

    /**
     * Checks run in this order. A breaking item continues at once, and a dialog already on screen
     * stops here. If installing is allowed and a downloaded APK URI exists, the install dialog is
     * shown. If installing is allowed but no APK exists, the update info is loaded for
     * showUpdateAppDialogIfNeed. Otherwise loading continues.
     */
    private fun showInstallAppDialogIfNeed() {
        if (mBreaking != null) {
            continueLoading()
        } else {
            if (newAppVersionDlgOnScreen == null) {
                if (DependencyGraph.get().get<AutoUpdateInfoProvider>().canShowInstallDlg()) {
                    val context = ReaderApp.getInstance()
                    val apkUri = Updater.getFileUri(context)
                    if (apkUri != null) {
                        NewAppVersionAvailableBottomSheetDialog(UpdateDialogType.INSTALL_APK).apply {
                            newAppVersionDlgOnScreen = this
                            externalListener = object : IUpdateAppDialogListener {
                                override fun onClickInstallApp() {
                                    newAppVersionDlgOnScreen = null
                                    // An installer failure is logged, and loading continues either
                                    // way.
                                    try {
                                        Updater.startApkUpd(ReaderApp.getInstance(), apkUri)
                                    } catch (e: Exception) {
                                        ErrorLogger.log(e)
                                    }
                                    continueLoading()
                                }

                                override fun onClickNextTime() {
                                    newAppVersionDlgOnScreen = null
                                    continueLoading()
                                }
                            }
                            show(supportFragmentManager, NewAppVersionAvailableBottomSheetDialog.TAG)
                        }
                    } else {
                        showNewAppVersionDlgInfo = UpdateHelperKt.getUpdateAppInfo()
                        showUpdateAppDialogIfNeed()
                    }
                } else {
                    continueLoading()
                }
            }
        }
    }

    private fun showProgress() {
        findViewById<RippleBackground>(R.id.content)!!.let {
            it.startRippleAnimation()
        }
    }

    /**
     * runBlocking holds the calling thread until the attempt is recorded, then
     * ExternalLinkOpener.install receives the URL.
     */
    internal fun userUpdateAttempt(url: String) {
        runBlocking {
            UpdateHelperKt.addUserUpdateAttempt(url)
        }
        ExternalLinkOpener.install(ReaderApp.getInstance(), url)
    }

    private fun showStartApkLoadingMessage() {
        Toast.makeText(ReaderApp.getInstance(), R.string.app_new_version_loading_is_started, Toast.LENGTH_SHORT).show()
    }

    /**
     * Off Wi-Fi, roaming or disabled metered auto-update skips updating. With a dialog already on
     * screen nothing happens. Without internet, or with info that is disallowed or has an empty
     * URL, loading continues.
     */
    private fun showUpdateAppDialogIfNeed() {
        if (mBreaking != null) {
            continueLoading()
        } else {
            if (!Updater.isWiFi(this)) {
                if (Updater.isRoaming(this) || !DependencyGraph.get().get<RiaCorePrefs>().isMeteredAutoUpdate) {
                    continueLoading()
                    return
                }
            }

            if (newAppVersionDlgOnScreen == null) {
                var hasInternet = false
                // Blocks the main thread until the connectivity check returns.
                runBlocking {
                    hasInternet = Updater.hasInternetConnection()
                }

                if (!hasInternet) {
                    continueLoading()
                    return
                }

                showNewAppVersionDlgInfo?.let { info ->
                    if (info.isAllowed && info.url.length > 0) {
                        val dialogType = UpdateHelperKt.getUpdateDialogType()
                        val autoUpdateEnabled = DependencyGraph.get().get<RiaCorePrefs>().isAutoUpdate
                        val hasConsent = DependencyGraph.get().get<AutoUpdateInfoProvider>().hasConsent()
                        when {
                            // Auto-update downloads silently for every dialog type except
                            // FIRST_TIME_UPDATE. For example, auto-update on with
                            // FIRST_TIME_UPDATE and no consent falls through to the dialog.
                            autoUpdateEnabled && dialogType != UpdateDialogType.FIRST_TIME_UPDATE -> {
                                try {
                                    startUpdate(info.url)
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                                continueLoading()
                                return
                            }
                            // Earlier consent also downloads without asking.
                            hasConsent -> {
                                try {
                                    startUpdate(info.url)
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                                continueLoading()
                                return
                            }
                            else -> {
                                NewAppVersionAvailableBottomSheetDialog(dialogType).apply {
                                    newAppVersionDlgOnScreen = this
                                    externalListener = object : IUpdateAppDialogListener {
                                        override fun onClickInstallApp() {
                                            newAppVersionDlgOnScreen = null
                                            // hasConsent is always false in this branch, so
                                            // consent is saved whenever auto-update is off.
                                            if (!hasConsent && !autoUpdateEnabled) {
                                                DependencyGraph.get().get<AutoUpdateInfoProvider>().setConsent(
                                                    true,
                                                )
                                            }
                                            showStartApkLoadingMessage()
                                            try {
                                                startUpdate(info.url)
                                            } catch (e: Exception) {
                                                ErrorLogger.log(e)
                                            }
                                            continueLoading()
                                        }

                                        override fun onClickNextTime() {
                                            // The download is not started and consent stays
                                            // unchanged.
                                            continueLoading()
                                            newAppVersionDlgOnScreen = null
                                        }
                                    }
                                    show(supportFragmentManager, NewAppVersionAvailableBottomSheetDialog.TAG)
                                }
                            }
                        }
                    } else {
                        continueLoading()
                    }
                } ?: continueLoading()
            }
        }
    }

    private fun startLoading() {
        // Each call creates a fresh SplashLoadTask with cache clearing on, after the ripple
        // starts.
        showProgress()
        SplashLoadTask().apply {
            setClearCache(true)
            executeOnThreadCustomExecutor(SplashLoadTask::class.java!!.getSimpleName(), null as? Void)
        }
    }

    private fun startUpdate(url: String) {
        // The APK download runs in ApkDownloadWorker under WorkManager, with the URL under
        // "URL_KEY", so it is not tied to this activity's lifetime.
        WorkManager.getInstance(this).enqueue(
            OneTimeWorkRequest.Builder(ApkDownloadWorker::class.java).setInputData(
                Data.Builder().putString("URL_KEY", url).build(),
            ).build(),
        )
    }

    companion object {
        private val tag = SplashActivity::class.java.simpleName
        private const val IS_SHOW_ERROR: Boolean = false
        private fun startLoadingCallback(
            activity: SplashActivity
        ) {
            activity.showError()
        }
    }
}
