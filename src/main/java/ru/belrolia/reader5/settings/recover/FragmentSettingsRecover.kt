/*
 * Runs a two-step password recovery screen. Step one takes an email and enables the continue
 * button only while the text passes isValidEmail. Step two confirms that a recovery message was
 * sent. Pressing continue attaches an observer to the user view model's loading state and then
 * requests recovery. A SUCCESS state swaps the containers, and the email field supplies the
 * address for both the first request and any retry.
 */
package ru.belrolia.reader5.settings.recover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView

import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.BestSettingsActivity
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.data.view.LoadingState
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegEditText
import ru.belrolia.reader5.ui.view.RegTextView

class FragmentSettingsRecover : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_scr_pass_recover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new view starts on step one, even if the previous view had reached step two.
        requireView().findViewById<RelativeLayout>(R.id.containerStep2).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.containerStep1).visibility = View.VISIBLE
        requireView().findViewById<RegEditText>(R.id.editEmail).requestFocus()
        ScreenUtils.showKeyboard(requireView().findViewById<RegEditText>(R.id.editEmail))
        // Because of skipInitialValue, validation waits for the first edit, so the button keeps
        // its layout state until the user types. An error in the stream disables the button.
        val emailListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editEmail)).skipInitialValue().subscribe({
            enableContinueButton(isValidEmail(it))
        }, {
            enableContinueButton(false)
        })
        this.compositeDisposable?.add(emailListener)
        requireView().findViewById<MediumTextView>(R.id.continueButton).setOnClickListener {
            ScreenUtils.hideKeyboard(it)
            // Clearing earlier observers stops repeated clicks from stacking several observers
            // that would each call showSuccessView.
            userViewModel().getLoadingState().removeObservers(viewLifecycleOwner)
            // The observer is attached before accountRecover is called, so it is in place when
            // that request reports its state. States other than SUCCESS are ignored here.
            userViewModel().getLoadingState().observe(viewLifecycleOwner, { state ->
                if (state.status == LoadingState.Status.SUCCESS) {
                    showSuccessView()
                }
            })
            userViewModel().accountRecover(requireView().findViewById<RegEditText>(R.id.editEmail).text.toString())
        }
    }

    /**
     * The same flag feeds both showError on the email layout and the button's enabled state, so
     * the two always change together.
     */
    private fun enableContinueButton(enable: Boolean) {
        val emailInputLayout = requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)
        emailInputLayout.showError(enable, ru.ria.ria.R.string.error_wrong_email_format)
        requireView().findViewById<MediumTextView>(R.id.continueButton).isEnabled = enable
    }

    private fun showSuccessView() {
        // This only acts when isResumedState holds. A SUCCESS delivered while it is false leaves
        // the screen on step one.
        if (isResumedState) {
            requireView().findViewById<RelativeLayout>(R.id.containerStep1).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.containerStep2).visibility = View.VISIBLE
            val contentView = requireView().findViewById<RegTextView>(R.id.settingsRecoverCheckEmailContent)
            contentView.text = String.format(getString(ru.ria.ria.R.string.settings_recover_check_email_content),
                                             requireView().findViewById<RegEditText>(R.id.editEmail).text)
            requireView().findViewById<MediumTextView>(R.id.tryAgainButton).setOnClickListener {
                // Retries with the field's current text. The observer from the continue click
                // stays registered, so a further SUCCESS runs this method again and rebinds these
                // listeners.
                userViewModel().accountRecover(requireView().findViewById<RegEditText>(R.id.editEmail).text.toString())
            }
            requireView().findViewById<MediumTextView>(R.id.okButton).setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

}
