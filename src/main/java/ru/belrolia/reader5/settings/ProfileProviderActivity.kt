/*
 * Base activity for the profile and settings screens. It picks back navigation from the fragment
 * on top, sends feedback off the main thread and reports the result in a snackbar. Subclasses
 * supply the home-fragment setup and the sign-up flag. Fragments reach the shared UserViewModel
 * through the provider interface.
 */
package ru.belrolia.reader5.settings

import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.AppSettings
import com.SnackbarDecorator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.settings.account.FragmentSettingsAccount
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.settings.login.FragmentSettingsLogin
import ru.belrolia.reader5.settings.main.FragmentSettingsUserLoggedOut
import ru.belrolia.reader5.settings.register.FragmentSettingsRegisterFinal
import ru.belrolia.reader5.settings.support.FeedbackSender
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.radioSp21.views.ProgressViewBest

open class ProfileProviderActivity : NavigationBaseActivity(), UserProfileApiProvider {

    /**
     * Koin creates this lazily on first access, and it is the same instance for the life of the
     * activity.
     */
    private val userViewModel by viewModel<UserViewModel>()

    /**
     * Needs at least one attached fragment, since last() throws on an empty list.
     */
    private fun lastFragment(): Fragment {
        return supportFragmentManager.fragments.last()
    }

    override fun onBackPressed() {
        // On these closing screens the stack is popped and the activity is finished together, so
        // back never lands on an earlier step. FragmentSettingsRegisterFinal counts only when the
        // subclass reports a sign-up request.
        if (lastFragment() is FragmentSettingsRegisterFinal && isSignUpRequest()
            || lastFragment() is FragmentSettingsAccount
            || lastFragment() is FragmentSettingsUserLoggedOut
        ) {
            supportFragmentManager.popBackStack()
            finish()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    open fun setupHomeFragment() {}

    /**
     * The default is false, so FragmentSettingsRegisterFinal is popped like any other fragment.
     */
    open fun isSignUpRequest(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action-bar up button follows the same rules as the system back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun sendFeedback(email: String, msg: String) {
        // UI calls stay on Main and only the send moves to IO. res is the Boolean success result.
        // The send is bound to the activity's lifecycle, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            showLoading(true)
            val res = withContext(Dispatchers.IO) {
                FeedbackSender().sendMessage(email, msg)
            }
            showLoading(false)
            val message = if (res) getString(ru.ria.ria.R.string.settings_feedback_successful)
            else getString(ru.ria.ria.R.string.settings_feedback_failed)
            // On success the screen steps back before the success text shows. On failure the user
            // stays on the form. The message is shown either way, once the screen is resumed, so
            // a send that ends while the screen is stopped does both when the user returns.
            withResumed {
                if (res) onBackPressed()
                showErrMessage(message)
            }
        }
    }

    override fun showErrMessage(errorParam: String) {
        // While the activity is not resumed the message is dropped.
        if (isResumedState) {
            val snackbar = Snackbar.make(
                findViewById<RelativeLayout>(
                    R.id.coordinatorLayout
                ),
                errorParam, 0
            )
                .setActionTextColor(resources.getColor(ru.ria.ria.R.color.main_blue))
                .setAction(
                    "Ok"
                ) {
                    // Drops a pending social network attach request when the user is not logged in
                    if (AppSettings.getLoginToken().isNullOrEmpty() && lastFragment() !is FragmentSettingsLogin) {
                        // The flag is cleared only when it is set, so confirming a message outside
                        // login while logged out cancels a pending attach.
                        if (prefs().getBoolean("social_netw_attach_req_flag", false)) {
                            prefs()["social_netw_attach_req_flag"] = false
                        }
                    }
                }
            SnackbarDecorator.INSTANCE.decorate(this, snackbar)
            snackbar.show()
        }
    }

    override fun showLoading(b: Boolean) {
        // If the layout has no such view, the ?. call makes showing or hiding do nothing.
        val progressViewBest = findViewById<ProgressViewBest>(R.id.loadingProgressView)
        progressViewBest?.changeVisibility(b)
    }

    override fun userViewModel(): UserViewModel {
        return userViewModel
    }
}
