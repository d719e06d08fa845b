/*
 * Settings menu shown to a signed-out user. The login-and-register entry opens DialogSignInSignUp
 * through the parent fragment manager. Every other entry passes its own view id to
 * runSettingsActivity from BaseSettingsFragment, so the tapped id alone selects the target. Both
 * switches are handed to base-class setup helpers, and all wiring happens in onViewCreated once
 * the layout exists.
 */
package ru.belrolia.reader5.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import ru.ria.ria.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.ui.view.RegTextView

class FragmentSettingsUserLoggedOut : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unlike the sibling screens, this screen does not call super.onCreateView, so the
        // inflated layout is the only view it creates.
        return inflater.inflate(R.layout.fragment_settings_scr_logged_out, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.loginAndRegister).setOnClickListener {
            // A new dialog instance is created on every tap and shown under
            // DialogSignInSignUp.TAG.
            val dialog = DialogSignInSignUp()
            dialog.show(parentFragmentManager, DialogSignInSignUp.TAG)
        }

        // v.id is the resource id of the tapped view, for example viewChangeButton's id here. The
        // entries below reuse the same lambda and differ only in that id.
        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.viewChangeButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.fontChangeButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.settingsSupportMenuButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.notificationNewsButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.settingsAboutMenuButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.settingsAgreementMenuButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.settingsPrivacyButton).setOnClickListener { v ->
            runSettingsActivity(v.id)
        }

        // The switches are only looked up here; how they are configured is left to
        // setupDarkModeSwitch and setupLoadingImageSwitch.
        val switchDarkTheme = requireView().findViewById<SwitchCompat>(ru.belrolia.reader.R.id.switchDarkTheme)
        setupDarkModeSwitch(switchDarkTheme)

        val switchLoadingImage = requireView().findViewById<SwitchCompat>(ru.belrolia.reader.R.id.switchLoadingImage)
        setupLoadingImageSwitch(switchLoadingImage)
    }
}
