/*
 * Shows the closing screen of registration. When the view is created, it logs a registration
 * success event and tells the user to check the address saved under user_email, which the sign-up
 * click in FragmentSettingsRegisterStep1 writes. The try-again button calls accountConfirm on the
 * user view model, and the OK button leaves through the activity's back handling.
 */
package ru.belrolia.reader5.settings.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegTextView

class FragmentSettingsRegisterFinal : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_scr_register_final, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a recreated view logs the event again.
        sendAnalyticsEventRegistrationSuccess()
        val contentView = requireView().findViewById<RegTextView>(ru.belrolia.reader.R.id.settingsRecoverCheckEmailContent)
        // Falls back to the given default when no email has been saved under user_email.
        contentView.text = String.format(getString(R.string.settings_register_check_email_content), prefs().getString("user_email", "") as String)
        requireView().findViewById<MediumTextView>(ru.belrolia.reader.R.id.tryAgainButton).setOnClickListener {
            userViewModel().accountConfirm()
        }
        requireView().findViewById<MediumTextView>(ru.belrolia.reader.R.id.okButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun sendAnalyticsEventRegistrationSuccess() {
        // The event carries a single Registration extra set to Success and is logged under the
        // SettingsScreen name.
        val event = AnalyticsEvent.Builder().putExtra("Registration", "Success").build()
        AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "SettingsScreen", event)
    }

}
