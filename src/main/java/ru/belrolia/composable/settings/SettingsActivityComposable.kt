/*
 * Shows one settings screen picked by an enum ordinal carried in the launching intent: onCreate
 * puts the matching fragment into the container and sets its title. The companion start() writes
 * that ordinal and, only for sign-in and sign-up, launches for a result with the same ordinal as
 * request code. While the screen is open, the user view model's loading state drives the progress
 * indicator and error messages. Successful results go to the auth handler first, then the
 * secondary one. Back and Up take their own path on API 29 and below.
 */
package ru.belrolia.composable.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.ActivitySettingsBinding
import com.AuthResultHandler
import com.ResourceId
import com.SecondaryResultHandler
import com.SettingsFragments
import com.WindowInsetsHelper
import org.koin.android.ext.android.inject
import ru.belrolia.radioSp21.views.boldToolbarTitles
import ru.belrolia.riadata.core.model.LoadingState
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.reader5.ui.utils.replaceFragment

internal class SettingsActivityComposable : ToastAndProgressShowerActivity() {
    /**
     * Resolved lazily through Koin on first access, which happens in onCreate when the loading
     * state is observed.
     */
    val userViewModel: UserViewModel by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped. The auth handler is checked first, so a code
        // both handlers accept reaches only the auth handler.
        if (resultCode == Activity.RESULT_OK) {
            if (AuthResultHandler.canHandle(requestCode)) {
                // VK's authorization answers RESULT_OK with no data: its SDK keeps the token.
                AuthResultHandler.handle(this, requestCode, resultCode, data)
            } else if (SecondaryResultHandler.canHandle(requestCode)) {
                SecondaryResultHandler.handle(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Back goes on only if it closed the soft keyboard, otherwise the screen is finished
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = currentFocus
            // With no focused view this is false, so the screen finishes rather than passing Back
            // on.
            val isKeyBoardHidden = view != null && inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            if (isKeyBoardHidden) {
                super.onBackPressed()
            } else {
                super.finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        val contentView = binding.getRoot()
        WindowInsetsHelper.applyInsets(contentView)
        setContentView(binding.getRoot())
        setSupportActionBar(binding.toolbar)
        // Progress stays hidden until the view model reports RUNNING.
        showLoading(false)

        binding.toolbar.boldToolbarTitles()

        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        userViewModel.loadingState.observe(this, Observer<LoadingState> { loadingState ->
            when(loadingState.status) {
                LoadingState.Status.RUNNING -> showLoading(true)
                LoadingState.Status.FAILED -> {
                    showLoading(false)
                    // A FAILED state must carry a message; a null msg throws here.
                    showErrMessage(loadingState.msg!!)
                }
                else -> showLoading(false)
            }
        })

        // This is non-null only because setSupportActionBar ran above; moving that call below this
        // line would throw.
        supportActionBar!!.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        // The "req_code" extra holds the ordinal of a SettingsFragmentId written by start(), so
        // reordering the enum breaks any intent already built; a missing extra opens NONE and
        // an out-of-range value throws.
        val fragmentId = SettingsFragmentId.values()[intent.getIntExtra("req_code", 0)]
        // This runs on every creation, including recreation after a configuration change.
        replaceFragment(ResourceId.container_settings, SettingsFragments.create(fragmentId))
        setTitle(SettingsFragments.getTitle(fragmentId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // On API 29 and below Up finishes at once and skips the keyboard check in
                // onBackPressed; later versions send it through the back dispatcher. Returning
                // true marks the item as handled.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    this.finish()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(parent: Activity, requestCode: SettingsFragmentId) {
            val settingsIntent = Intent(parent, SettingsActivityComposable::class.java)
            settingsIntent.putExtra("req_code", requestCode.ordinal)
            // The request code is the enum ordinal, so the parent's onActivityResult sees it. For
            // example, if REQUEST_SIGN_IN has ordinal 3, the result comes back with requestCode 3.
            if (requestCode == SettingsFragmentId.REQUEST_SIGN_IN ||
                requestCode == SettingsFragmentId.REQUEST_SIGN_UP) {
                parent.startActivityForResult(settingsIntent, requestCode.ordinal)
            } else {
                parent.startActivity(settingsIntent)
            }
        }
    }
}
