/*
 * Hosts the settings screens in one activity. The integer extra set by runBestSettingsActivity
 * picks the first fragment and title in setupHomeFragment. Later screens stack in the
 * R.id.settings container, and the toolbar title is recomputed from the top fragment whenever the
 * back stack changes. The activity observes the user view model's profile, auth and loading
 * streams and reacts according to the fragment currently on top. Sign-in and sign-up launches are
 * started for result and end through setRequestResultAndFinish, while onActivityResult routes
 * social-SDK, gallery and camera results to their handlers.
 */
package ru.belrolia.reader5.settings

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.vk.sdk.VKServiceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.settings.account.FragmentSettingsAccount
import ru.belrolia.reader5.settings.account.FragmentSettingsAccountDetails
import ru.belrolia.reader5.settings.account.social.FaceBookSdkWrapper
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper
import ru.belrolia.reader5.settings.account.social.VkSdkWrapper
import ru.belrolia.reader5.settings.data.view.LoadingState
import ru.belrolia.reader5.settings.font.FragmentSettingsFont
import ru.belrolia.reader5.settings.login.FragmentSettingsLogin
import ru.belrolia.reader5.settings.main.FragmentSettingsAbout
import ru.belrolia.reader5.settings.main.FragmentSettingsPrivacy
import ru.belrolia.reader5.settings.main.FragmentSettingsTerms
import ru.belrolia.reader5.settings.main.FragmentSettingsUserLoggedOut
import ru.belrolia.reader5.settings.notification.FragmentSettingsNotificationNews
import ru.belrolia.reader5.settings.passchange.FragmentSettingsPassChange
import ru.belrolia.reader5.settings.recover.FragmentSettingsRecover
import ru.belrolia.reader5.settings.register.FragmentSettingsRegisterFinal
import ru.belrolia.reader5.settings.register.FragmentSettingsRegisterStep1
import ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport
import ru.belrolia.reader5.settings.update.FragmentSettingsInfoUpdate
import ru.belrolia.reader5.ui.fragment.SelectViewModeFragment
import ru.belrolia.reader5.ui.utils.addFragment
import ru.belrolia.reader5.ui.utils.setBestToolBarFont
import ru.belrolia.utils.social.GoogleAuthSdkWrapper
import ru.belrolia.riadata.settings.consts.ProviderId

class BestSettingsActivity : ProfileProviderActivity(){
    private val signInJob = Job()
    /**
     * Read from the launching intent on every access. It is 0 when the extra is absent, and 0
     * matches no branch in setupHomeFragment.
     */
    private val intentCode: Int
        get(){
           return intent.getIntExtra(REQUEST_CODE, 0)
    }


    /**
     * Callers need at least one attached fragment, because last() throws on an empty list.
     * setupTitle checks for this before calling.
     */
    private fun lastFragment(): Fragment = supportFragmentManager.fragments.last()

    /**
     * Maps the top fragment's type to a toolbar title. Fragment types not listed here, such as
     * SelectViewModeFragment or FragmentSettingsPassChange, leave the current title unchanged.
     */
    private fun setupTitle() {
        if (supportFragmentManager.fragments.isNotEmpty()) {
            lastFragment().run {
                when (this) {
                    is FragmentSettingsTechSupport -> setTitle(R.string.settings_title_support)
                    is FragmentSettingsFont -> setTitle(R.string.settings_title_font)
                    is FragmentSettingsNotificationNews -> setTitle(R.string.setting_name_notification_title)
                    is FragmentSettingsTerms -> setTitle(R.string.settings_agreement_title)
                    is FragmentSettingsAbout -> setTitle(R.string.settings_about_title)
                    is FragmentSettingsInfoUpdate -> setTitle(R.string.settings_social_account_info_update)
                    is FragmentSettingsRegisterStep1 -> title =
                        this@BestSettingsActivity.getString(R.string.settings_register_step_title)
                    is FragmentSettingsRecover -> setTitle(R.string.settings_recover_title)
                    is FragmentSettingsRegisterFinal -> setTitle(R.string.settings_register_title)
                    is FragmentSettingsAccount, is FragmentSettingsAccountDetails ->
                        setTitle(R.string.settings_social_account_control_account_title)
                    is FragmentSettingsUserLoggedOut -> setTitle(R.string.settings_title)
                    is FragmentSettingsLogin -> setTitle(R.string.settings_login_title)
                    is FragmentSettingsPrivacy -> setTitle(R.string.settings_privacy_title)
                }
            }
        }
    }

    private fun isSignInRequest(): Boolean = intentCode == REQUEST_SIGN_IN

    /**
     * True only when the activity was launched with REQUEST_SIGN_UP. This overrides the base
     * activity's hook.
     */
    override fun isSignUpRequest(): Boolean = intentCode == REQUEST_SIGN_UP

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results other than RESULT_OK are ignored entirely. Within the when, the first matching
        // request code wins, and any unmatched code falls through to FaceBookSdkWrapper.
        if (resultCode == Activity.RESULT_OK) {
            when {
                2020 == requestCode -> GoogleAuthSdkWrapper.onActivityResult(
                    requestCode,
                    resultCode,
                    intent!!
                )
                OkSdkWrapper.ok.isActivityRequestOAuth(requestCode) -> OkSdkWrapper.onActivityResult(
                    this,
                    requestCode,
                    resultCode,
                    intent!!
                )
                VKServiceActivity.VKServiceType.Authorization.outerCode == requestCode ->
                    VkSdkWrapper.vkAuthResProcess(
                        requestCode,
                        resultCode,
                        intent
                    )
                // For the gallery request, the returned intent's data Uri is the picked image and
                // is handed to the view model as the new avatar.
                requestCode == GALLERY_REQUEST_CODE -> userViewModel().userUpdateAvatar(
                    intent!!.data!!
                )
                // For the camera request, the Bitmap is read from the "data" extra. If the intent,
                // its extras or that value is missing, the avatar is left unchanged.
                requestCode == REQUEST_CAPTURE_IMAGE -> {
                    if(intent!=null &&  intent.extras!=null){
                    var o = intent.extras!!.get("data")
                    if(o!=null){
                        userViewModel().userUpdateAvatar(o as Bitmap)
                    }
                    }
                }
                else -> FaceBookSdkWrapper.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * Re-registers the toolbar as the action bar, then reapplies the title and font. This is
     * needed because the activity handles this configuration change itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setSupportActionBar(findViewById(ru.belrolia.reader.R.id.toolbar))
        setupTitle()
        findViewById<Toolbar>(ru.belrolia.reader.R.id.toolbar).setBestToolBarFont()
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // reset the pending social network attachment request
        prefs().getBoolean("social_netw_attach_req_flag", false).let {
            if(it) prefs().set("social_netw_attach_req_flag", false)
        }
        setContentView(R.layout.activity_settings_best)
        // Hides the loading indicator before any loadingState emission arrives.
        showLoading(false)
        setSupportActionBar(findViewById(ru.belrolia.reader.R.id.toolbar))
        findViewById<Toolbar>(ru.belrolia.reader.R.id.toolbar).setBestToolBarFont()
        // On each profile emission, the top fragment decides the reaction. Password-change and
        // info-update screens are popped as if Back were pressed. Account screens finish with
        // true, but only in a sign-in launch. Register step 1 is swapped for the account screen.
        // Any other fragment ignores the emission.
        userViewModel().getProfileLive().observe(this) { resp ->
            lastFragment().run {
                when (this) {
                    is FragmentSettingsPassChange -> onBackPressed()
                    is FragmentSettingsInfoUpdate -> onBackPressed()
                    is FragmentSettingsAccount, is FragmentSettingsAccountDetails ->
                        if (isSignInRequest()) setRequestResultAndFinish(true)
                    is FragmentSettingsRegisterStep1 -> {
                        // Replacing first and adding second leaves the register-final screen on
                        // top of the account screen.
                        replaceFragment(R.id.settings, FragmentSettingsAccount())
                        this@BestSettingsActivity.addFragment(R.id.settings, FragmentSettingsRegisterFinal())
                    }
                }

            }
        }
        // A non-empty error list shows the first error's code and status, and in a sign-in or
        // sign-up launch it finishes with false. An empty list does nothing. Null errors count as
        // success and are handled according to the top fragment.
        userViewModel().getAuthLive().observe(this) {
            if (it.errors != null)
                if (it.errors!!.isNotEmpty()) {
                    showErrMessage("code = ${it.errors?.get(0)?.code} status = ${it.errors?.get(0)?.status}")
                    if (isSignInRequest() || isSignUpRequest()) setRequestResultAndFinish(false)
                }
                else {
                }
            else    lastFragment().run {
                when (this) {
                    is FragmentSettingsAccountDetails -> setRequestResultAndFinish(false)
                    is FragmentSettingsRegisterStep1 -> {
                        // The names stored under first_user_name and second_user_name are sent,
                        // with empty strings when missing. The activity then finishes with true
                        // without waiting for the update.
                        userViewModel().userUpdateInfo(prefs().getString("first_user_name", "")!!,
                            prefs().getString("second_user_name", "")!!, null)
                        setRequestResultAndFinish(true)
                    }
                    else -> if (isSignInRequest() || isSignUpRequest()) {
                        // Runs on the main dispatcher, and only the profile fetch moves to IO. An
                        // empty token skips the fetch and finishes with false.
                        CoroutineScope(Dispatchers.Main + signInJob).launch {
                            val res = if (it.token.isNotEmpty())
                                withContext(Dispatchers.IO) { userViewModel().fetchUserProfileSynch() }
                            else false
                            // Analytics are sent only when the profile fetch reported success.
                            if (res)    // login success
                                sendAnalyticsEventAuthWith()
                            setRequestResultAndFinish(res)
                        }
                    }
                }
            }
        }
        userViewModel().getLoadingState().observe(this) {
            // The indicator is visible only while the status is RUNNING. On FAILED, msg is shown
            // and must be non-null here.
            showLoading(it.status == LoadingState.Status.RUNNING)
            if (it.status == LoadingState.Status.FAILED) {
                showErrMessage(it.msg!!)
            }
        }

        // Non-null because setSupportActionBar was called above.
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayUseLogoEnabled(true)


        }
        // The home fragment is set only on first creation. After recreation, the fragment manager
        // restores the existing fragments.
        if (savedInstanceState == null)
            setupHomeFragment()
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Keeps the title in sync after every push or pop of the back stack.
        supportFragmentManager.addOnBackStackChangedListener { setupTitle() }
    }

    override fun onDestroy() {
        signInJob.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Makes the toolbar's up arrow behave exactly like the Back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps the launch code to a title and a first fragment. The code is either a sign-in or
     * sign-up constant or the view id of the button that opened settings. For example,
     * R.id.fontChangeButton shows FragmentSettingsFont titled settings_title_font. Any other
     * value, including the 0 from a missing extra, throws.
     */
    override fun setupHomeFragment() {
        val (title, fragment) = when (intentCode) {
            REQUEST_SIGN_IN -> R.string.settings_login_title to FragmentSettingsLogin()
            REQUEST_SIGN_UP -> R.string.settings_register_sign_up to FragmentSettingsRegisterStep1()
            R.id.accountDetailsBtn -> R.string.settings_social_account_control_account_title to FragmentSettingsAccountDetails()
            R.id.fontChangeButton -> R.string.settings_title_font to FragmentSettingsFont()
            R.id.viewChangeButton -> R.string.settings_title_view_kind to SelectViewModeFragment()
            R.id.notificationNewsButton -> R.string.setting_name_notification_title to FragmentSettingsNotificationNews()
            R.id.settingsAgreementMenuButton -> R.string.settings_agreement_title to FragmentSettingsTerms()
            R.id.settingsAboutMenuButton -> R.string.settings_about_title to FragmentSettingsAbout()
            R.id.settingsSupportMenuButton -> R.string.settings_title_support to FragmentSettingsTechSupport()
            R.id.settingsPrivacyButton -> R.string.settings_privacy_title to FragmentSettingsPrivacy()
            else -> throw Exception("fix it $intentCode !!!")
        }
        replaceFragment(R.id.settings,fragment)
        this@BestSettingsActivity.setTitle(title)
    }

    internal fun sendAnalyticsEventAuthWith() {
        // Does nothing when no provider was stored by the login screen. A provider without an
        // entry below is logged with an empty "AuthorizedWith" value.
        FragmentSettingsLogin.providerId?.run {
            val with = when (this) {
                ProviderId.facebook -> "AuthFB"
                ProviderId.vkontakte -> "AuthVK"
                ProviderId.google -> "AuthGoogle"
                ProviderId.odnoklassniki -> "AuthOK"
                else -> ""
            }
            AnalyticsTracker.getInstance().logEvent(
                ReaderApp.getInstance(),
                "SettingsScreen",
                AnalyticsEvent.Builder().putExtra("AuthorizedWith", with)
                    .build()
            )
            // Clearing the stored provider keeps a later login from being logged under this
            // provider.
            FragmentSettingsLogin.providerId = null
        }
    }

    /**
     * The result is always RESULT_OK, and success travels in the REQUEST_RESULT_CODE boolean
     * extra. For example, a failed sign-in returns RESULT_OK with result_code=false.
     */
    internal fun setRequestResultAndFinish(res: Boolean) {
        Intent().apply { putExtra(REQUEST_RESULT_CODE, res) }
            .also { setResult(Activity.RESULT_OK, it) }
        finish()
    }

    companion object {
        /**
         * REQUEST_SIGN_IN and REQUEST_SIGN_UP serve as both the intent extra value and the
         * startActivityForResult request code. A caller therefore sees 1027 or 1028 in its own
         * onActivityResult.
         */
        const val REQUEST_SIGN_IN = 1027
        const val REQUEST_SIGN_UP = 1028
        /**
         * Request codes this activity expects back from the gallery and camera pickers;
         * onActivityResult compares against them.
         */
        const val GALLERY_REQUEST_CODE = 1046
        const val REQUEST_CAPTURE_IMAGE = 1047
        private const val REQUEST_CODE = "req_code"
        const val REQUEST_RESULT_CODE = "result_code"

        /**
         * Run activity and generate layout of nested fragment depending from child ID
         * @param parent parent activity to start new activity
         * @param fragmentId child fragment id, or sign-in / sign-up request code
         */

        fun runBestSettingsActivity(parent: Activity, fragmentId: Int) {
            val intent = Intent(parent, BestSettingsActivity::class.java)
            // The code is stored under req_code, which intentCode reads back.
            intent.putExtra(REQUEST_CODE, fragmentId)
            // sign-in and sign-up requests return a result to the caller
            if (REQUEST_SIGN_IN != fragmentId && fragmentId != REQUEST_SIGN_UP) {
                parent.startActivity(intent)
            } else {
                // The request code equals the launch code, so the caller can tell a sign-in result
                // from a sign-up result.
                parent.startActivityForResult(intent, fragmentId)
            }
        }
    }
}
