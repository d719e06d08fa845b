/*
 * Dialog with a register button and a login button; each tap closes the dialog and then starts
 * BestSettingsActivity with an integer code specific to that button.
 */
package ru.belrolia.reader5.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ru.ria.ria.R
import ru.belrolia.reader5.settings.BestSettingsActivity
import ru.belrolia.reader5.settings.base.DialogSettingsBase

class DialogSignInSignUp : DialogSettingsBase() {

    companion object {
        val TAG = "DialogSignInSignUp"
    }

    override fun getPeekHeight(): Int {
        // The dimension resource is returned already converted to pixels, as the peek height the
        // base class asks for.
        return requireContext().resources.getDimensionPixelSize(R.dimen.bottom_dialog_signin_signup_height)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Whatever super.onCreateView returns is discarded, and this inflated layout becomes the
        // dialog's content.
        return inflater.inflate(R.layout.fragment_settings_dialog_signin_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(ru.belrolia.reader.R.id.registerButton).setOnClickListener {
            // dismiss() runs before the launch, so the dialog is already closing when the activity
            // starts. The two buttons differ only in the code they pass.
            dismiss()
            BestSettingsActivity.runBestSettingsActivity(requireActivity(), 1028)
        }

        requireView().findViewById<LinearLayout>(ru.belrolia.reader.R.id.loginButton).setOnClickListener {
            dismiss()
            BestSettingsActivity.runBestSettingsActivity(requireActivity(), 1027)
        }
    }
}
